/*
 * Collects a ticket's title, message and language, submits them through the app's API service and
 * reports success back through the listener. onCreateView wires the whole flow. It loads the
 * languages from the local langs table into a spinner and preselects the stored current language.
 * The send button validates the input, checks connectivity, swaps the form for a loading panel and
 * submits. selected_lang is the state the spinner listener and the send call share, and the server
 * callbacks either restore the form or close the sheet.
 */
package ir.quavirel.activity.support.request;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.support.OnResultOfBottomSheetRequestSupportListener;
import ir.quavirel.data.api.ApiManager;
import ir.quavirel.data.api.SendSupportRequestObserver;
import ir.quavirel.data.local.LangListCallable;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.local.MainDoa_Impl;
import ir.quavirel.data.model.Lang;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet form for opening a support ticket with a title, message and language. On a
 * successful send it dismisses itself and then tells the listener. When the system recreates the
 * sheet (rotation, process restore) it has no listener, so it closes itself and the user opens it
 * again.
 */
public class BottomSheetRequestSupport extends BottomSheetDialogFragment {

    public View view;
    public int selected_lang = 0;
    public EditText support_title, support_message;
    public MaterialButton btn_dismiss_support_request, btn_send_support_request;
    public LinearLayout panel_data, panel_loading;
    public OnResultOfBottomSheetRequestSupportListener onResultOfBottomSheetRequestSupportListener;
    /**
     * The language query, the send and its local insert; disposed in onDestroy so no late result
     * reaches a sheet that is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used when the sheet is opened from code. The no-arg constructor below is the one the system
     * uses when it recreates the fragment, and it leaves the listener null.
     */
    public BottomSheetRequestSupport(OnResultOfBottomSheetRequestSupportListener onResultOfBottomSheetRequestSupportListener) {
        this.onResultOfBottomSheetRequestSupportListener = onResultOfBottomSheetRequestSupportListener;
    }

    public BottomSheetRequestSupport() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Back presses and outside taps cannot close the sheet. It closes only through the
        // dismiss() calls in this class.
        setCancelable(false);
        // Recreated by the system without its listener (see the class comment): close it.
        if (onResultOfBottomSheetRequestSupportListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_request_support, container, false);

        //used when bottom sheet should be max height
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = ((CoordinatorLayout) bottomSheet.getParent());
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet's height is known only after layout, which is why this runs in onShow.
                // Setting the peek height to the full sheet height makes the collapsed state show
                // the whole form, and requestLayout on the coordinator's parent applies the change
                // straight away.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                ((View) coordinatorLayout.getParent()).requestLayout();

            }
        });

        //finding views
        support_title = view.findViewById(R.id.support_title);
        support_message = view.findViewById(R.id.support_message);
        btn_dismiss_support_request = view.findViewById(R.id.btn_dismiss_support_request);
        btn_send_support_request = view.findViewById(R.id.btn_send_support_request);
        panel_data = view.findViewById(R.id.panel_data);
        panel_loading = view.findViewById(R.id.panel_loading);
        Spinner lang_snipper = view.findViewById(R.id.lang_snipper);

        //get app langs from database
        LocalDatabase db = LocalDatabase.getInstance(App.mContext);
        MainDoa_Impl dao = (MainDoa_Impl) db.maindoa();
        // The acquire count is 0 because the SQL has no bind placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM langs order by id ASC", 0);
        // The query runs on the io scheduler and delivers on the main thread, so onSuccess can
        // touch the spinner. The subscription goes into disposables.
        disposables.add(RxRoom.createSingle(new LangListCallable(dao, query)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<Lang>>() {
            @Override
            public void onSuccess(List<Lang> langs) {

                // This is the stored language id, or 0 when none has been saved.
                int CurrentLangId = App.prefManager.pref.getInt("CurrentLangId", 0);
                int selection_position = 0;

                // The loop keeps the last index whose id matches. For example, with ids [1, 2, 3]
                // and CurrentLangId 3, the position is 2. With no match the position stays 0, the
                // first language.
                for (int i = 0; i < langs.size(); i++) {
                    if (langs.get(i).getId() == CurrentLangId)
                        selection_position = i;
                }

                LangAdapter spinner_lang_adapter = new LangAdapter(requireContext(), new ArrayList<>(langs));
                lang_snipper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Lang clickedItem = (Lang) adapterView.getItemAtPosition(i);
                        selected_lang = clickedItem.getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                lang_snipper.setAdapter(spinner_lang_adapter);
                // Set directly so that a send made before the spinner reports any selection still
                // carries the stored language.
                selected_lang = CurrentLangId;
                lang_snipper.setSelection(selection_position);

            }

            // If the query fails, the spinner stays empty and selected_lang keeps its initial 0.
            @Override
            public void onError(Throwable e) {

            }
        }));

        btn_send_support_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The title must contain a non-whitespace character, but the message only has to
                // be non-empty, so a message of spaces passes this check.
                if (support_title.getText().toString().trim().isEmpty() || support_message.getText().toString().isEmpty()) {
                    Toasty.error(requireContext(), "لطفا موضوع و متن تیکت را وارد کنید.", Toast.LENGTH_LONG).show();
                } else {
                    // Connectivity is checked before the form is hidden, so when offline the form
                    // stays visible and only a toast appears.
                    if (Methods.CheckInternetAccess(requireContext())) {//چک کردن وصل بودن به اینترنت

                        // INVISIBLE hides the form but keeps its space while the loading panel is
                        // shown. Both failure callbacks reverse this.
                        panel_data.setVisibility(View.INVISIBLE);
                        panel_loading.setVisibility(View.VISIBLE);
                        ApiManager apiManager = App.apiManager;
                        // The title and message are sent as typed, without trimming. They go
                        // together with the stored UID, the stored UserId (0 when absent) and
                        // selected_lang. Results are observed on the main thread, so every
                        // callback below can update views.
                        apiManager.apiService.submitSupportRequest(
                                support_title.getText().toString(),
                                support_message.getText().toString(),
                                App.prefManager.getUID(),
                                App.prefManager.pref.getInt("UserId", 0),
                                selected_lang
                        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendSupportRequestObserver(apiManager,
                                new SupportRequestServerCallback(BottomSheetRequestSupport.this) {
                                    @Override
                                    public void SuccessSendSupportRequest(SupportRequest supportRequest) {
                                        // The sheet closes before the listener runs. The
                                        // activity's listener, for instance, then shows a toast
                                        // and reloads its ticket list.
                                        dismiss();
                                        onResultOfBottomSheetRequestSupportListener.onMessageSendSuccessful();
                                    }

                                    @Override
                                    public void RetryConnection() {
                                        // The form comes back with its text intact, so the user
                                        // can press send again once connected.
                                        panel_data.setVisibility(View.VISIBLE);
                                        panel_loading.setVisibility(View.GONE);
                                        Toasty.error(requireContext(), "اتصال به اینترنت برقرار نیست.", Toast.LENGTH_LONG, true).show();
                                    }

                                    @Override
                                    public void FailedSendSupportRequest(String errorMessage) {
                                        panel_data.setVisibility(View.VISIBLE);
                                        panel_loading.setVisibility(View.GONE);
                                        // The error text from the server callback is shown as it
                                        // is.
                                        Toasty.error(requireContext(), errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                }
                        ));
                    } else {
                        Toasty.error(requireContext(), "اتصال به اینترنت برقرار نیست.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        btn_dismiss_support_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Disposing happens before the fragment's own teardown in super.onDestroy().
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The adapter passes layout resource 0 because both getView and getDropDownView are overridden
     * to inflate lang_spinner_row. The closed spinner and its dropdown therefore use the same row.
     */
    public class LangAdapter extends ArrayAdapter<Lang> {
        public LangAdapter(Context context, ArrayList<Lang> algorithmList) {
            super(context, 0, algorithmList);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initView(position, convertView, parent);
        }

        public final View initView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given. Otherwise one is inflated unattached,
            // with the parent used only for layout parameters.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.lang_spinner_row, parent, false
                );
            }

            TextView lang_name = convertView.findViewById(R.id.lang_name);

            Lang currentItem = getItem(position);

            // When getItem returns null, the row keeps whatever name it showed before it was
            // recycled.
            if (currentItem != null) {
                lang_name.setText(currentItem.getName());
            }

            return convertView;
        }
    }

}
