/*
 * Applies a name change after the server accepts it. The new name is written to preferences under
 * UserName, and the profile's name view is refreshed from that stored value. An unsuccessful
 * status closes the fragment's progress dialog, and a transport failure goes to OnFail.
 */
package ir.quavirel.data.api;

import ir.quavirel.App;
import ir.quavirel.fragment.profile.UserProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUserNameCallback implements Callback<Void> {

    public final ApiCallBack.ProfilePage profilePage;
    /**
     * The name sent in the request, kept so it is stored only once the server confirms it.
     */
    public final String userName;

    public ProfileUserNameCallback(ApiManager apiManager, ApiCallBack.ProfilePage profilePage, String user_name) {
        this.profilePage = profilePage;
        this.userName = user_name;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            App.prefManager.setString("UserName", userName);
            ((UserProfileFragment) profilePage).txt_user_name.setText(App.prefManager.pref.getString("UserName", null));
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
