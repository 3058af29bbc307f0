/*
 * On a successful package-data response, starts a new thread that runs ApiManagerTaskRunnable with
 * this callback, the context and the whole Response. Non-success replies and failures lead to no
 * action.
 */
package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.PackageData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesDownloadCallback implements Callback<PackageData> {
    public final ApiManager apiManager;
    public final Context context;

    public PackagesDownloadCallback(ApiManager apiManager, Context context) {
        this.apiManager = apiManager;
        this.context = context;
    }

    @Override
    public void onResponse(Call<PackageData> call, Response<PackageData> response) {
        if (response.isSuccessful()) {
            try {
                // FreeStudiesDownloadObserver uses the same runnable type but passes a
                // FreeStudyData instead of a Response.
                new Thread(new ApiManagerTaskRunnable(this, context, response)).start();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFailure(Call<PackageData> call, Throwable t) {
    }
}
