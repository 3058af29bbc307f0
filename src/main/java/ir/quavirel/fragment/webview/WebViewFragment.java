/*
 * Shows the web page passed in the "url" argument inside a WebView, with a loading panel while it
 * loads and a retry panel when a load fails. onCreateView reads the "url" and "name" arguments,
 * binds the views into the public fields, wires the buttons and then calls getData. getData
 * configures the WebView and picks a WebViewClient based on connectivity at the moment of the
 * call. The retry button runs getData again. The anonymous clients' callbacks share the view
 * fields with onCreateView.
 */
package ir.quavirel.fragment.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;

public class WebViewFragment extends BaseFragment {
    public String url;
    public LinearLayout loading;
    public WebView webView;
    public LinearLayout panel_retry;
    public TextView message;

    public Button retry_button;

    public void getData() {
        // The loading panel is shown before anything else, and the client callbacks are what hide
        // it again when the page finishes or fails.
        loading.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Connectivity is checked on every call, so a retry after reconnecting installs the online
        // client in place of the cache-only one.
        if (Methods.CheckInternetAccess(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The online client only handles finished pages: it shows the WebView and hides both
            // panels, clearing a retry panel left by an earlier failed offline attempt.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, final String url) {
                    webView.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    panel_retry.setVisibility(View.GONE);
                }
            });
        } else {
            // offline: serve pages from the cache only
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, final String url) {

                    // Offline, a finished page only hides the loading panel and leaves the
                    // WebView's visibility as it was.
                    loading.setVisibility(View.GONE);
                }

                // A load error, such as a page missing from the cache, hides the WebView and the
                // loading panel and shows the retry panel with its message.
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    webView.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    panel_retry.setVisibility(View.VISIBLE);
                    message.setText("مشکلی در بارگزاری اطلاعات پیش آمده است، لطفا اینترنت خود را وصل کنید تا اطلاعات را دریافت کنید." );
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // A link no installed app can open is ignored.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    // Returning true stops the WebView from following the link itself, so offline
                    // every clicked link goes to an ACTION_VIEW intent instead.
                    return true;
                }

            });
        }

        // The client is set before loading so this load's callbacks reach the client chosen above.
        webView.loadUrl(url);
    }

    public View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments, because getArguments() returns null
        // otherwise and this line throws.
        url = this.getArguments().getString("url");
        String name = this.getArguments().getString("name");
        view = inflater.inflate(R.layout.fragment_web_view, container, false);
        loading = view.findViewById(R.id.loading);
        SetUpToolBar(view, name);
        webView = view.findViewById(R.id.webView);
        panel_retry = view.findViewById(R.id.panel_retry);
        retry_button = view.findViewById(R.id.retry_button);
        message = view.findViewById(R.id.message);
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });


        final LinearLayout panel_offline = view.findViewById(R.id.panel_offline);
        final Button btn_retry_request = view.findViewById(R.id.btn_retry_request);
        // This button hands the retry to MainActivity rather than calling getData here.
        btn_retry_request.setOnClickListener(v -> MainActivity.RetryWebViewRequest(getActivity()));

        getData();

        return view;
    }

}
