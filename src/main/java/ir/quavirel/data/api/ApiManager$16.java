package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.PackageData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the package catalog. Non-success responses and failures are ignored without any notice.
 */
public class ApiManager$16 implements Callback<PackageData> {
    public final ApiManager this$0;
    public final Context val$context;

    public ApiManager$16(ApiManager this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void onResponse(Call<PackageData> call, Response<PackageData> response) {
        if (response.isSuccessful()) {
            try {
                // Retrofit calls back on the main thread on Android, so the database writes run on
                // a new thread.
                new Thread(new ApiManager$16$$ExternalSyntheticLambda0(this, val$context, response)).start();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFailure(Call<PackageData> call, Throwable t) {
    }
}
