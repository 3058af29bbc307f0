package ir.quavirel.activity.payment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zarinpal.ewallets.purchase.ZarinPal;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.util.MethodsListener;
import ir.quavirel.util.base.BaseActivity;

public class ZarinpalPurchaseActivity extends BaseActivity {
    // R8 leftover, only read.
    public static int $r8$clinit;

    public TextView result_message,des;

    public ImageView result_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zarinpal_purchase_activity);
        result_message = findViewById(R.id.result_message);
        result_image = findViewById(R.id.result_image);
        des = findViewById(R.id.des);
        // With back disabled, this button is the way to leave the screen.
        findViewById(R.id.btn_finish).setOnClickListener(new MainActivityClickListener(this));

        if (this.getIntent() != null) {
            // The data URI comes from the intent that opened this screen and is passed to
            // verificationPayment as is; MethodsListener receives the outcome.
            Uri uri = this.getIntent().getData();
            ZarinPal purchase = ZarinPal.getPurchase(this);
            purchase.verificationPayment(uri, new MethodsListener(this));
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

}
