package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.util.Methods;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * Holds the one HTTP client and Retrofit instance that every ApiManager shares.
 */
public class RetrofitService {

    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    /**
     * Fails a request before it is sent when the device has no network, so callers can tell
     * "offline" from other failures.
     */
    public static class NetworkConnectionInterceptor implements Interceptor {

        private final Context context;

        public NetworkConnectionInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (!Methods.CheckInternetAccess(context)) {
                throw new NoConnectivityException();
            }
            return chain.proceed(chain.request());
        }
    }

    public static class NoConnectivityException extends IOException {

        @Override
        public String getMessage() {
            return "No internet connection";
        }
    }
}
