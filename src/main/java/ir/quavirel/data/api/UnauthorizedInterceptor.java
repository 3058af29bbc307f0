package ir.quavirel.data.api;

import ir.quavirel.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A 401 means the server no longer accepts the stored token, so the user is signed out.
 */
public class UnauthorizedInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            App.prefManager.setApiToken(null);
        }
        return response;
    }
}
