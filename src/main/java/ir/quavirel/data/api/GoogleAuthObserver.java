/*
 * Handles the result of the Google sign-in request. On success it saves the returned user's token
 * and profile fields in App.prefManager and starts a fetch of the user's purchase data. It then
 * closes the login progress dialog and returns the activity to its home fragment. On error it
 * shows a message dialog and closes the same progress dialog.
 */
package ir.quavirel.data.api;

import android.app.ProgressDialog;

import es.dmoral.toasty.Toasty;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import ir.quavirel.App;
import ir.quavirel.activity.MainActivityGoogleAuthVerify;
import ir.quavirel.data.model.User;

/**
 * Completes Google sign-in. googleAuthVerify must be a MainActivityGoogleAuthVerify, since both callbacks cast
 * to it.
 */
public class GoogleAuthObserver implements SingleObserver<User> {

    public final ApiCallBack.GoogleAuthVerify googleAuthVerify;

    public GoogleAuthObserver(ApiManager apiManager, ApiCallBack.GoogleAuthVerify googleAuthVerify) {
        this.googleAuthVerify = googleAuthVerify;
    }

    @Override
    public void onSuccess(User user) {

        String token = user.getApi_token();
        App.prefManager.setApiToken(token);

        App.prefManager.setApiToken(user.getApi_token());
        // Profile fields go under fixed preference keys. ProfileUserNameCallback later rewrites
        // and reads back the UserName key.
        App.prefManager.setString("UserName" , user.getName());
        App.prefManager.setInt("UserId"     ,   user.getId() );
        App.prefManager.setString("UserEmail" , user.getEmail());
        App.prefManager.setString("UserMobile" , user.getMobile());
        App.prefManager.setString("UserProfileImage" , user.getProfile_image());

        ApiManager apiManager = App.apiManager;
        // Purchase data is requested asynchronously. The UI steps below do not wait for
        // TransactionsCallback.
        apiManager.apiService.get_user_purchase_data().enqueue(new TransactionsCallback(apiManager));

        MainActivityGoogleAuthVerify googleSignIn = (MainActivityGoogleAuthVerify) googleAuthVerify;
        Toasty.success(googleSignIn.activity, "با موفقیت وارد برنامه شدید.").show();
        ProgressDialog progressDialog = googleSignIn.activity.progressDialogGoogleLogin;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The sign-in screen is popped off the back stack before home is loaded, so Back does not
        // return to it.
        googleSignIn.activity.fragmentManager.popBackStack();
        googleSignIn.activity.LoadHomeFragment();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        MainActivityGoogleAuthVerify googleSignIn = (MainActivityGoogleAuthVerify) googleAuthVerify;
        // On failure only the dialog and the message change; the stored preferences are left as
        // they were.
        googleSignIn.activity.ShowDialogMessage("احراز هویت با شکست مواجه شد. لطفا با پشتیبانی تماس بگیرید.", "error");
        ProgressDialog progressDialog = googleSignIn.activity.progressDialogGoogleLogin;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
