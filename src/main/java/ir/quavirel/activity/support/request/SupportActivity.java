/*
 * Lists the user's support tickets, always read from the local support_requests table. When
 * online, the activity first asks the API for the tickets and reads the table again once that call
 * returns. When offline, it reads the table directly. Pull-to-refresh makes the same choice. The
 * floating button opens BottomSheetRequestSupport with a listener that reloads the list after a
 * successful send, and a RESULT_OK result for LAUNCH_MESSAGE_ACTIVITY also reloads it.
 */
package ir.quavirel.activity.support.request;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.dmoral.toasty.Toasty;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.local.SupportRequestListCallable;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.util.List;

public class SupportActivity extends BaseActivity implements ApiCallBack.SupportRequestPage, SupportRequestAdapter.SupportRequestClickListener {


    public LinearLayout empty_view;
    public RecyclerView supportRequestRecyclerView;
    public ProgressBar progress_bar;
    public SwipeRefreshLayout refresh_layout;
    /**
     * This request code is checked in onActivityResult. A matching result with RESULT_OK reloads
     * the list. FragmentActivity takes only the lower 16 bits of a request code, hence the mask.
     */
    public int LAUNCH_MESSAGE_ACTIVITY = 145869 & 0xFFFF;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        Handler handler = new Handler(getMainLooper());
        // This calls the class's own no-arg startActivity(), not Context.startActivity(Intent).
        // Posting it to the main looper makes it run after onCreate has returned.
        handler.post(() -> startActivity());

    }


    public void startActivity() {

        //views
        empty_view = findViewById(R.id.empty_view);
        progress_bar = findViewById(R.id.progress_bar);

        refresh_layout = findViewById(R.id.refresh_layout);
        // When online, the API's success and failure callbacks both end in getDataFromDatabase,
        // which stops the refresh indicator. When offline, the table is read at once.
        refresh_layout.setOnRefreshListener(() -> {

            if (Methods.CheckInternetAccess(SupportActivity.this))
                App.apiManager.getSupportRequests(SupportActivity.this);
            else
                getDataFromDatabase();

        });

        supportRequestRecyclerView = findViewById(R.id.supportRequestRecyclerView);
        supportRequestRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        FloatingActionButton floatingActionButtonRequestSupport = findViewById(R.id.floatingActionButtonRequestSupport);
        floatingActionButtonRequestSupport.setOnClickListener((view) -> {
                    // Each tap creates a new sheet whose listener is bound to this activity. The
                    // tag names the fragment in the FragmentManager.
                    new BottomSheetRequestSupport(new SupportActivityRequestSentListener(SupportActivity.this))
                            .show(getSupportFragmentManager(), "BottomSheetRequestSupport");
                }
        );

        if (Methods.CheckInternetAccess(this)) {

            // Only the online first load shows the progress bar here, because getDataFromDatabase
            // sets it itself on the offline path.
            supportRequestRecyclerView.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);

            App.apiManager.getSupportRequests(this);

        } else {
            getDataFromDatabase();

        }

    }


    @Override
    public void SuccessGetSupportRequests(List<SupportRequest> supportRequests) {
        getDataFromDatabase();
    }

    @Override
    public void FailedGetSupportRequests(String errorMessage) {

        progress_bar.setVisibility(View.GONE);
        Toasty.error(SupportActivity.this, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
        // The stored requests are shown, which also stops the refresh indicator.
        getDataFromDatabase();

    }

    public final void getDataFromDatabase() {

        //startAnim
        supportRequestRecyclerView.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);

        //get support requests from database: answered first, then requested, then the rest, newest first
        LocalDatabase db = LocalDatabase.getInstance(SupportActivity.this);
        MainDoa_Impl dao = (MainDoa_Impl) db.maindoa();
        // For example, tickets (id 4, answered), (id 9, requested), (id 7, closed) and (id 2,
        // answered) come out as 4, 2, 9, 7. Any other status, including NULL, falls into group 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM support_requests order by CASE status WHEN 'answered' THEN 1  WHEN 'requested' THEN 2  ELSE 3 END , id DESC", 0);

        // observeOn comes before subscribeOn here, but the query still runs on the io scheduler
        // because subscribeOn takes effect wherever it sits in the chain. Results arrive on the
        // main thread.
        RxRoom.createSingle(new SupportRequestListCallable(dao, query)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<SupportRequest>>() {

            @Override
            public void onSubscribe(Disposable d) {
                DisposableManager.add(d);
            }

            @Override
            public void onSuccess(List<SupportRequest> supportRequests) {

                progress_bar.setVisibility(View.GONE);
                refresh_layout.setRefreshing(false);

                // A new adapter is built for every load rather than updating the existing one.
                if (supportRequests.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    supportRequestRecyclerView.setVisibility(View.VISIBLE);

                    SupportRequestAdapter supportRequestAdapter = new SupportRequestAdapter(SupportActivity.this, supportRequests, SupportActivity.this);
                    supportRequestRecyclerView.setAdapter(supportRequestAdapter);
                    supportRequestRecyclerView.setVisibility(View.VISIBLE);

                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    supportRequestRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable e) {
                Toasty.error(SupportActivity.this, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and results other than RESULT_OK, leave the list as it
        // is.
        if (requestCode == LAUNCH_MESSAGE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                getDataFromDatabase();
            }
        }

    }
}
