/*
 * Shows the conversation of one support request, taken from the intent extra "supportRequest", and
 * lets the user reply to it or close it depending on its status. View setup is posted to the main
 * looper and runs after onCreate returns; it wires the toolbar and the close button, sets the
 * title, draws the status and starts loading messages. The displayed list is always read from the
 * local database, whether the server fetch succeeds, fails or is skipped offline. The request's
 * own opening text is appended to it as a synthetic client message. A sent reply or a confirmed
 * close writes the new status locally on a background thread and reloads the list, while
 * manageStatus redraws the label and buttons right away.
 */
package ir.quavirel.activity.support.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import es.dmoral.toasty.Toasty;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.support.OnResultOfBottomSheetRequestSupportListener;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.data.api.DisposableManager;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.SupportMessage;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseActivity;

import java.util.List;

/**
 * Registers itself as the callback for both the message fetch and the close call, so their results
 * arrive in the Success and Error methods below.
 */
public class SupportMessagesActivity extends BaseActivity implements ApiCallBack.SupportRequestMessagePage, ApiCallBack.OnCloseSupportRequest {
    public SupportRequest supportRequest;
    public RecyclerView supportRequestMessageRecyclerView;
    public LinearLayout empty_view;
    public ProgressBar progress_bar;
    public TextView request_status;
    public MaterialButton actionBtn;
    public MaterialButton closeBtn;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_messeges);
        // The posted setup reads this request without a null check, so the activity needs this
        // extra to be present.
        supportRequest = getIntent().getParcelableExtra("supportRequest");
        // Setup runs in a later main-thread message, not inline, so every view field below stays
        // null until it has run; manageStatus and the list methods depend on it having run first.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setNavigationIcon(R.drawable.ic_back);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                request_status = findViewById(R.id.request_status);
                actionBtn = findViewById(R.id.actionBtn);
                closeBtn = findViewById(R.id.closeBtn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Connectivity is checked when the button is tapped, not on confirm. The
                        // close call itself is made only from the positive button, with this
                        // activity receiving the result.
                        if (Methods.CheckInternetAccess(SupportMessagesActivity.this)) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SupportMessagesActivity.this, R.style.AlertDialogRtl);
                            builder.setTitle("توجه");
                            builder.setIcon(R.drawable.ic_icon_warning);
                            builder.setMessage(BaseActivity.Get_Yekan_Message_For_Dialogs(SupportMessagesActivity.this, " آیا از بستن تیکت اطمینان دارید؟ بعد از بستن تیکت دیگر امکان ارسال پیام در این تیکت وجود ندارد."));
                            builder.setPositiveButton("باشه", (dialog, which) -> App.apiManager.closeSupportRequest(supportRequest.getId(), SupportMessagesActivity.this));
                            builder.setNegativeButton("انصراف", (dialog, which) -> dialog.dismiss());
                            builder.show();
                        } else {
                            Toasty.error(SupportMessagesActivity.this, "دسترسی به اینترنت برقرار نیست.").show();
                        }
                    }
                });
                TextView support_title = findViewById(R.id.support_title);
                support_title.setText(supportRequest.getTitle());
                supportRequestMessageRecyclerView = findViewById(R.id.recycler_view_message);
                empty_view = findViewById(R.id.empty_view);
                progress_bar = findViewById(R.id.progress_bar);
                // Must come after the findViewById calls above, because manageStatus writes to
                // request_status, actionBtn and closeBtn.
                manageStatus(supportRequest.getStatus());
                // When online, the server result is ignored. SuccessGetSupportRequestMessages
                // reloads from the database, so the screen only shows what is stored locally. When
                // offline, or when the fetch fails, the cached messages are shown.
                if (Methods.CheckInternetAccess(SupportMessagesActivity.this)) {
                    supportRequestMessageRecyclerView.setVisibility(View.GONE);
                    progress_bar.setVisibility(View.VISIBLE);
                    App.apiManager.getSupportRequestMessages(supportRequest.getId(), SupportMessagesActivity.this);
                } else {
                    getDataFromDatabase(supportRequest.getId());
                }
            }
        });
    }

    /**
     * Sets the label and action button for one of three statuses; any other value matches no case
     * and leaves the views unchanged. "requested" and "closed" grey out the button and remove its
     * click handler, while "answered" makes it open the reply sheet. closeBtn is shown only in the
     * "answered" case, so for the other cases its visibility stays whatever the caller left it.
     */
    public final void manageStatus(String status) {
        switch (status) {
            case "requested":
                request_status.setText("منتظر پاسخ پشتیبان");
                actionBtn.setText("منتظر پاسخ پشتیبان");
                actionBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                actionBtn.setTextColor(getResources().getColor(R.color.black));
                actionBtn.setOnClickListener(null);
                break;
            case "answered":
                request_status.setText("پاسخ داده شده");
                actionBtn.setText("نوشتن پاسخ");
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs once the server accepts the reply. It stores
                        // "requested" locally, which reloads the list. It also hides closeBtn and
                        // redraws the button as waiting, so no second reply can start from here
                        // until manageStatus is given "answered" again.
                        BottomSheetMessageSupport bottomSheetMessageSupport = new BottomSheetMessageSupport(supportRequest, new OnResultOfBottomSheetRequestSupportListener() {
                            @Override
                            public void onMessageSendSuccessful() {
                                Toasty.success(SupportMessagesActivity.this, "ارسال پیام با موفقیت انجام شد.", Toast.LENGTH_LONG).show();
                                updateStateSupportRequest("requested");
                                closeBtn.setVisibility(View.GONE);
                                manageStatus("requested");
                            }
                        });
                        bottomSheetMessageSupport.show(getSupportFragmentManager(), bottomSheetMessageSupport.getTag());
                    }
                });
                closeBtn.setVisibility(View.VISIBLE);
                break;
            case "closed":
                actionBtn.setText("پایان یافته");
                request_status.setText("پایان یافته");
                actionBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                actionBtn.setTextColor(getResources().getColor(R.color.black));
                actionBtn.setOnClickListener(null);
        }
    }

    @Override
    public void SuccessGetSupportRequestMessages(List<SupportMessage> supportMessages) {
        getDataFromDatabase(supportRequest.getId());
    }

    @Override
    public void ErrorGetSupportRequestMessages(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG).show();
        getDataFromDatabase(supportRequest.getId());
    }

    public void getDataFromDatabase(int request_id) {
        /*
         * important note
         * as we see in main query we should use DESC for sort our coming data
         * because of the way that is used for show data inside recycler view
         * in fact we should show latest message ,as first item on page first!
         * */
        supportRequestMessageRecyclerView.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        // The query returns messages newest first (see the note above), which the reversed layout
        // in SetRequestMessagesData relies on.
        Single<List<SupportMessage>> single = LocalDatabase.getInstance(this).maindoa().get_support_request_messages(request_id);
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<SupportMessage>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toasty.error(SupportMessagesActivity.this, "خطایی رخ داده است،\u200c لطفا دوباره تلاش کنید.").show();
                    }

                    @Override
                    public void onSuccess(@NonNull List<SupportMessage> data) {
                        progress_bar.setVisibility(View.GONE);
                        supportRequestMessageRecyclerView.setVisibility(View.VISIBLE);
                        // dataToShow is the same list object as data, so the add below changes the
                        // list the database read returned.
                        List<SupportMessage> dataToShow = data;
                        // The opening text of the request becomes a message with id 0 and sender
                        // "client", added after the stored messages. With newest-first order and a
                        // reversed layout, this last item is drawn above all replies, as the start
                        // of the conversation.
                        SupportMessage supportMessage = new SupportMessage();
                        supportMessage.setMessage(supportRequest.getMessage());
                        supportMessage.setFa_created_at(supportRequest.getFa_created_at());
                        supportMessage.setId(0);
                        supportMessage.setSender("client");
                        supportMessage.setSupport_request_id(supportRequest.getId());
                        dataToShow.add(supportMessage);
                        SetRequestMessagesData(dataToShow);
                    }
                });
    }

    /**
     * Builds a new layout manager and adapter on every call instead of updating the old adapter,
     * so each reload redraws the list from scratch. From getDataFromDatabase the list always holds
     * at least the added opening message, so on that path the empty view ends up hidden.
     */
    private void SetRequestMessagesData(List<SupportMessage> data) {
        if (data.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
        supportRequestMessageRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager LM = new LinearLayoutManager(SupportMessagesActivity.this, LinearLayoutManager.VERTICAL, false);
        // With reverseLayout, position 0 sits at the bottom. For example, with replies B (newer)
        // and A plus the opening message O, the rows read O, A, B from top to bottom.
        LM.setStackFromEnd(true);
        LM.setReverseLayout(true);
        supportRequestMessageRecyclerView.setLayoutManager(LM);
        supportRequestMessageRecyclerView.setHasFixedSize(true);
        supportRequestMessageRecyclerView.setVisibility(View.VISIBLE);
        SupportRequestMessageAdapter recyclerAdapter = new SupportRequestMessageAdapter(SupportMessagesActivity.this, data);
        supportRequestMessageRecyclerView.setAdapter(recyclerAdapter);
        // Posted so the scroll runs after the new adapter has been laid out; position 0 is the
        // newest message, which sits at the bottom.
        supportRequestMessageRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                supportRequestMessageRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with a fixed "result" extra, whatever happened on this screen;
        // the result tells only that the screen was left.
        Intent output = new Intent();
        output.putExtra("result", "result");
        setResult(RESULT_OK, output);
        finish();
    }

    @Override
    public void SuccessCloseRequest() {
        // Only after the server confirms is the local status set to "closed", the list
        // reloaded and the label and buttons redrawn as closed.
        updateStateSupportRequest("closed");
        manageStatus("closed");
        closeBtn.setVisibility(View.GONE);
    }

    /**
     * Applies the status change built by Methods.get_runnable_update_support_request and, once it
     * completes, reloads this request's messages. The subscription is handed to DisposableManager
     * rather than kept here. On failure nothing happens, so the list is not reloaded.
     */
    public final void updateStateSupportRequest(String status) {
        // The order of observeOn and subscribeOn has no effect here: the action runs on the io
        // scheduler and onComplete is delivered on the main thread.
        Completable.fromAction(Methods.get_runnable_update_support_request(this, status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.add(d);
                    }

                    @Override
                    public void onComplete() {
                        getDataFromDatabase(supportRequest.getId());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @Override
    public void ErrorCloseRequest(String message) {
        // Shows only a toast: the status, label and buttons stay as they were, so closeBtn remains
        // and the user can try to close again.
        Toasty.error(this, message).show();
    }
}
