package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.Grammar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grammar download. Non-success responses and failures are dropped silently.
 */
public class ApiManager$17 implements Callback<List<Grammar>> {
    public final Context val$context;

    public ApiManager$17(ApiManager this$0, Context context) {
        this.val$context = context;
    }

    @Override
    public void onResponse(Call<List<Grammar>> call, Response<List<Grammar>> response) {
        if (response.isSuccessful()) {
            // ApiManager$17$1 starts one more thread for the writes, so two threads are created
            // per response.
            new Thread(new ApiManager$17$1(this, response)).start();
        }
    }

    @Override
    public void onFailure(Call<List<Grammar>> call, Throwable t) {
        
    }
}
