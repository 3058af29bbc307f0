package ir.quavirel.data.api;

import ir.quavirel.data.local.LocalDatabase;

import java.util.List;

import retrofit2.Response;

public class ApiManager$18$1 implements Runnable {
    public final ApiManager$18 this$1;
    public final Response val$response;

    public ApiManager$18$1(ApiManager$18 this$1, Response response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override
    public void run() {
        // Runs on a thread started by ApiManager$18, which only starts it after checking the list
        // is not empty.
        LocalDatabase.getInstance(this$1.val$context).maindoa().insertSents((List) val$response.body());
    }
}
