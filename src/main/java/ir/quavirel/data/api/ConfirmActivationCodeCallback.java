/*
 * Handles the reply to the activation-code confirmation for the login fragment. On success it
 * stores the returned user's token and profile fields in App.prefManager, dismisses the loading
 * dialog, starts a purchase-data request, shows a toast, pops the back stack and loads the home
 * fragment on MainActivity. A non-success reply dismisses the dialog and shows an error dialog,
 * and a transport failure passes the throwable's message to the page's OnFail.
 */
package ir.quavirel.data.api;

import android.app.ProgressDialog;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.model.User;
import ir.quavirel.fragment.login.LoginFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmActivationCodeCallback implements Callback<User> {
    public final ApiCallBack.LoginPage loginPage;

    public ConfirmActivationCodeCallback(ApiManager apiManager, ApiCallBack.LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        // The cast assumes the page passed in is a LoginFragment; any other LoginPage
        // implementation throws ClassCastException here.
        LoginFragment fragment = (LoginFragment) loginPage;
        if (response.isSuccessful()){
            // A successful reply is expected to carry a body, since each getter below is called on
            // it directly.
            User body = response.body();
            App.prefManager.setApiToken(body.getApi_token());
            App.prefManager.setString("UserName", body.getName());
            App.prefManager.setInt("UserId", body.getId());
            App.prefManager.setString("UserEmail", body.getEmail());
            App.prefManager.setString("UserMobile", body.getMobile());
            // UserProfileImage is rewritten later by ProfileImageCallback after an image upload.
            App.prefManager.setString("UserProfileImage", body.getProfile_image());
            ProgressDialog loadingdialog = fragment.loadingdialog;
            if (loadingdialog != null) {
                loadingdialog.dismiss();
            }
            // Fetch the user's purchases right after logging in
            ApiManager apiManager = App.apiManager;
            // The purchase request uses the application-wide App.apiManager, and its result goes
            // to TransactionsCallback rather than back to this page.
            apiManager.apiService.get_user_purchase_data().enqueue(new TransactionsCallback(apiManager));
            // getActivity is cast to MainActivity below, so the fragment must be hosted there; the
            // back stack is popped before the home fragment is loaded.
            Toasty.success(fragment.getActivity(),
                    "\u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0648\u0627\u0631\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0634\u062f\u06cc\u062f.")
                    .show();
            ((MainActivity) fragment.getActivity()).fragmentManager.popBackStack();
            ((MainActivity) fragment.getActivity()).LoadHomeFragment();
        }else {
            ProgressDialog loadingdialog = fragment.loadingdialog;
            if (loadingdialog != null) {
                loadingdialog.dismiss();
            }
            // The raw HTTP status decides the message: 402 gets its own text, and every other
            // non-success status gets the general one.
            if (response.raw().code() == 402) {
                fragment.ShowDialogMessage("\u06a9\u062f \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a.", "error");
            }else {
                fragment.ShowDialogMessage("\u062e\u0637\u0627\u06cc\u06cc \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc\u062c\u0627\u062f \u0634\u062f\u0647 \u0627\u0633\u062a.", "error");
            }
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        // Failures go through the LoginPage interface without the fragment cast, and the loading
        // dialog is not dismissed here.
        loginPage.OnFail(t.getMessage());
    }
}
