/*
 * Handles the reply to the phone-number login request: on success the page switches from the
 * phone-number panel to the verification-code panel, and otherwise it reports failure. loginPage
 * must be a LoginFragment.
 */
package ir.quavirel.data.api;

import android.view.View;

import ir.quavirel.fragment.login.LoginFragment;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginMobileCallback implements Callback<Void> {
    public final ApiCallBack.LoginPage loginPage;

    public LoginMobileCallback(final ApiManager apiManager, final ApiCallBack.LoginPage loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onFailure(@NotNull final Call<Void> call, @NotNull final Throwable t) {
        ((LoginFragment)this.loginPage).OnFail(t.getMessage());
    }

    @Override
    public void onResponse(@NotNull final Call<Void> call, @NotNull final Response<Void> response) {
        // A network failure passes its message to OnFail, but an error status passes null. The
        // loading dialog is dismissed only if one exists.
        if (response.isSuccessful()) {
            if (((LoginFragment)this.loginPage).loadingdialog != null) {
                ((LoginFragment)this.loginPage).loadingdialog.dismiss();
            }
            ((LoginFragment)this.loginPage).panel_get_phone_number.setVisibility(View.GONE);
            ((LoginFragment)this.loginPage).panel_check_verify_code.setVisibility(View.VISIBLE);
        } else {
            ((LoginFragment)this.loginPage).OnFail(null);
        }
    }
}
