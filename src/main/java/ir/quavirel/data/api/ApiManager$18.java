package ir.quavirel.data.api;

import android.content.Context;

import ir.quavirel.data.model.DailySentence;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Daily sentence download. Failures and non-success responses are ignored.
 */
public class ApiManager$18 implements Callback<List<DailySentence>> {
    public final Context val$context;

    public ApiManager$18(ApiManager this$0, Context context) {
        this.val$context = context;
    }

    @Override
    public void onFailure(Call<List<DailySentence>> call, Throwable t) {
        
    }

    @Override
    public void onResponse(Call<List<DailySentence>> call, Response<List<DailySentence>> response) {
        if (response.isSuccessful()) {
            // An empty list starts no thread, so nothing is written for it.
            if (response.body().size() > 0) {
                new Thread(new ApiManager$18$1(this, response)).start();
            }
        }
    }
}
