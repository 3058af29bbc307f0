/*
 * Asks for a mobile number, sends it to the server, and later takes the verification code. A
 * non-blank number opens a modal progress dialog and enqueues the login request. The code button
 * is handled by a shared click listener that receives this fragment. OnFail closes the progress
 * dialog and shows an error, so the user can retry.
 */
package ir.quavirel.fragment.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.LoginMobileCallback;
import ir.quavirel.util.base.BaseFragment;

/**
 * Mobile login: the number goes to login_mobile (LoginMobileCallback then shows the code panel), the code
 * goes to confirm_activation_mobile_code through MainActivityClickListener kind 10.
 */
public class LoginFragment extends BaseFragment implements ApiCallBack.LoginPage {

    public View view;
    /**
     * Input fields for the number and the code. The click listener given this fragment reads them
     * through these public fields.
     */
    public TextInputEditText input_mobile, input_verify_mobile;
    /**
     * Holds the progress dialog opened by the send button; it stays null until a request has
     * started, so OnFail must check it.
     */
    public ProgressDialog loadingdialog;
    /**
     * The trimmed number that was last sent, kept for the later code step.
     */
    public String phone_number;
    /**
     * The number panel and the code panel; which one is visible decides which step the user sees.
     */
    public View panel_get_phone_number, panel_check_verify_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        // Wires the layout's back button through BaseFragment.
        setUpBtnBack(view);

        panel_get_phone_number = view.findViewById(R.id.panel_get_phone_number);
        panel_check_verify_code = view.findViewById(R.id.panel_check_verify_code);
        input_mobile = view.findViewById(R.id.input_mobile);
        input_verify_mobile = view.findViewById(R.id.input_verify_mobile);

        view.findViewById(R.id.btn_send_mobile).setOnClickListener(v -> {
            // A blank number is refused the way kind 10 refuses a blank code.
            if (input_mobile.getText().toString().trim().length() > 0) {
                phone_number = input_mobile.getText().toString().trim();
                // An indeterminate dialog with an empty title. It is stored in the field so that
                // the failure path can close it.
                loadingdialog = ProgressDialog.show(getActivity(), "", "در حال ارتباط با سرور، لطفا صبر کنید ...", true);
                ApiManager apiManager = App.apiManager;
                // The request is asynchronous; the callback receives both the manager and this
                // fragment to report back through ApiCallBack.LoginPage.
                apiManager.apiService.login_mobile(phone_number).enqueue(new LoginMobileCallback(apiManager, this));
            } else {
                ShowDialogMessage("ابتدا شماره موبایل خود را وارد کنید.", "warning");
            }
        });
        // The code step is delegated to a listener that is handed this fragment.
        view.findViewById(R.id.btn_check_verify_code).setOnClickListener(new MainActivityClickListener(this));

        return view;
    }

    @Override
    public void OnFail(String error) {
        if (loadingdialog != null) {
            loadingdialog.dismiss();
        }
        // Shown on every failure; the error text passed in is not displayed.
        ShowDialogMessage("خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.", "error");
    }
}
