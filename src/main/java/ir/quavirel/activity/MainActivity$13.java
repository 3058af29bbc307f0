package ir.quavirel.activity;

import ir.quavirel.data.api.ApiCallBack;

/**
 * Hands GoogleAuthObserver the activity whose Google sign-in it finishes.
 */
public class MainActivity$13 implements ApiCallBack.GoogleAuthVerify {
    public final MainActivity this$0;

    public MainActivity$13(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }
}
