package ir.quavirel.activity;

import ir.quavirel.data.api.ApiCallBack$GoogleAuthVerify;

/**
 * Hands GoogleAuthObserver the activity whose Google sign-in it finishes.
 */
public class MainActivityGoogleAuthVerify implements ApiCallBack$GoogleAuthVerify {
    public final MainActivity this$0;

    public MainActivityGoogleAuthVerify(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }
}
