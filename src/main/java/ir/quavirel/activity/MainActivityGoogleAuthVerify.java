package ir.quavirel.activity;

import ir.quavirel.data.api.ApiCallBack;

/**
 * Hands GoogleAuthObserver the activity whose Google sign-in it finishes.
 */
public class MainActivityGoogleAuthVerify implements ApiCallBack.GoogleAuthVerify {
    public final MainActivity activity;

    public MainActivityGoogleAuthVerify(MainActivity activity) {
        this.activity = activity;
    }
}
