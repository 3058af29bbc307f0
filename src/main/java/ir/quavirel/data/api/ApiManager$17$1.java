package ir.quavirel.data.api;

import retrofit2.Response;

public class ApiManager$17$1 implements Runnable {
    public final ApiManager$17 this$1;
    public final Response val$response;

    public ApiManager$17$1(ApiManager$17 this$1, Response response) {
        this.this$1 = this$1;
        this.val$response = response;
    }

    @Override
    public void run() {
        // Id 1 selects the grammar branch of ApiManager$19$$ExternalSyntheticLambda0, not the
        // story insert.
        new Thread(new ApiManager$19$$ExternalSyntheticLambda0(this$1.val$context, val$response, 1)).start();
    }
}
