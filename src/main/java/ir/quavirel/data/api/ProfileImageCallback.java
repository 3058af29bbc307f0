/*
 * Handles the reply to a profile image upload for UserProfileFragment. On success it dismisses the
 * fragment's progress dialog, shows the fragment's selectedImage in its image view, shows a toast
 * and saves uploaded_image_name under the UserProfileImage preference key. Transport failures go
 * to the page's OnFail.
 */
package ir.quavirel.data.api;

import android.app.ProgressDialog;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.fragment.profile.UserProfileFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileImageCallback implements Callback<Void> {
    public final ApiCallBack.ProfilePage profilePage;

    public ProfileImageCallback(ApiManager apiManager, ApiCallBack.ProfilePage profilePage) {
        this.profilePage = profilePage;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            UserProfileFragment fragment = (UserProfileFragment) profilePage;
            // Unlike the else branch, this dismiss has no null check, so the upload path must set
            // progressDialog before the call completes.
            fragment.progressDialog.dismiss();
            fragment.user_image_profile.setImageBitmap(fragment.selectedImage);
            Toasty.success(fragment.getActivity(),
                    "\u0622\u067e\u0644\u0648\u062f \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.")
                    .show();
            // This overwrites the value ConfirmActivationCodeCallback stored at login, keeping the
            // preference in step with the image now shown.
            App.prefManager.setString("UserProfileImage", fragment.uploaded_image_name);
        }else{
            // A non-success response dismisses the upload dialog, if it is set, and reports
            // nothing else to the page.
            ProgressDialog progressDialog = ((UserProfileFragment) profilePage).progressDialog;
            if (progressDialog != null){
                progressDialog.dismiss();
            }
        }

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        profilePage.OnFail(t.getMessage());
    }
}
