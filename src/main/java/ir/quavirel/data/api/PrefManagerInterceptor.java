/*
 * OkHttp interceptor that puts PrefManager's stored token into a bearer Authorization header
 * before passing the request down the chain.
 */
package ir.quavirel.data.api;

import ir.quavirel.data.sharedPrefrence.PrefManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored API token with every request, so the server knows the signed-in user.
 */
public class PrefManagerInterceptor implements Interceptor {

    private final PrefManager prefManager;

    public PrefManagerInterceptor(PrefManager prefManager) {
        this.prefManager = prefManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = prefManager.getApiToken();
        if (token != null) {
            // header() replaces any Authorization header already on the request. After
            // UnauthorizedInterceptor clears the token on a 401, later requests go out without it.
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
