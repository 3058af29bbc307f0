/*
 * Shows one grammar entry whose title and body arrive as a two-string list in the intent's
 * "bundle" extra, then posts a StoryFragmentRunnable 100 ms later. The nested WebView client keeps
 * the loading view up until a page finishes, then swaps it for the web view, and sends each
 * followed link to an outside viewer.
 */
package ir.quavirel.activity.grammar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import ir.quavirel.R;
import ir.quavirel.fragment.story.StoryFragmentRunnable;
import ir.quavirel.util.base.BaseActivity;

import java.util.ArrayList;

public class ShowGrammarContent extends BaseActivity {
    public String title, content;
    public WebView webView;
    public LinearLayout loading;

    public ShowGrammarContent() {
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_grammar_content);
        loading = findViewById(R.id.loading);
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        // Index 0 must be the title and index 1 the content; a missing bundle or a shorter list
        // throws here.
        ArrayList<String> list = (ArrayList<String>) bundle.getSerializable("data");
        title = list.get(0);
        content = list.get(1);
        new Handler().postDelayed(new StoryFragmentRunnable(this), 100);

    }


    public class AppWebViewClients extends WebViewClient {
        public LinearLayout loading;

        public AppWebViewClients(LinearLayout loading) {
            this.loading = loading;
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            // Returning true keeps the WebView from loading the link itself.
            return true;
        }
    }
}
