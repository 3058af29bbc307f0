/*
 * Handles the logout response for the profile screen. Every branch casts the screen to
 * UserProfileFragment, and the success branch also casts its activity to MainActivity. A
 * successful status clears the stored api token, confirms with a toast and returns to the home
 * fragment. Any other status only closes the progress dialog, and a network failure is passed to
 * the fragment's OnFail.
 */
package ir.quavirel.data.api;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.fragment.profile.UserProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileLogoutCallback implements Callback<Void> {

    public final ApiCallBack.ProfilePage profilePage;

    public ProfileLogoutCallback(ApiManager apiManager, ApiCallBack.ProfilePage profilePage) {
        this.profilePage = profilePage;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            if (((UserProfileFragment) profilePage).mProgressDialog != null) {
                ((UserProfileFragment) profilePage).mProgressDialog.dismiss();
            }
            // Setting the token to null marks the user as signed out. GoogleAuthObserver sets it
            // again at the next sign-in.
            App.prefManager.setApiToken(null);
            Toasty.success(((UserProfileFragment) profilePage).getActivity(), "با موفقیت از حساب کاربری خارج شدید.").show();
            ((MainActivity) ((UserProfileFragment) profilePage).getActivity()).fragmentManager.popBackStack();
            ((MainActivity) ((UserProfileFragment) profilePage).getActivity()).LoadHomeFragment();
        } else {
            if (((UserProfileFragment) profilePage).mProgressDialog != null) {
                ((UserProfileFragment) profilePage).mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        ((UserProfileFragment) profilePage).OnFail(t.getMessage());
    }
}
