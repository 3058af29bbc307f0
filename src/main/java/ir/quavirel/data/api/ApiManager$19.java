package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.Story;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Story download. Non-success responses and failures are ignored.
 */
public class ApiManager$19 implements Callback<List<Story>> {
    public final Context val$context;

    public ApiManager$19(ApiManager this$0, Context context) {
        this.val$context = context;
    }

    @Override
    public void onResponse(Call<List<Story>> call, Response<List<Story>> response) {
        if (response.isSuccessful()) {
            // Id 0 selects the story insert. The insert gets its own thread, away from the
            // main-thread callback.
            new Thread(new ApiManager$19$$ExternalSyntheticLambda0(val$context, response, 0)).start();
        }
    }

    @Override
    public void onFailure(Call<List<Story>> call, Throwable t) {
        
    }
}
