/*
 * Bottom sheet that takes a reply text, checks that it is non-empty and that the device is online,
 * and submits it through the app's API manager. The call carries the request id and the user's
 * stored identifiers. While the call runs, the input panel is swapped for a loading panel. On
 * success the listener is told and the sheet closes; on error the input panel comes back with the
 * server's message in a toast. Because cancelling is turned off, the sheet closes only through its
 * dismiss button, a successful send, or its own check in onCreate.
 */
package ir.quavirel.activity.support.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import es.dmoral.toasty.Toasty;

import io.reactivex.disposables.CompositeDisposable;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.activity.support.OnResultOfBottomSheetRequestSupportListener;
import ir.quavirel.data.model.SuperClass;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.Methods;

/**
 * Sheet for writing one reply to a support request. The request and the listener arrive through
 * the constructor and are used only after a successful send. When the system recreates the sheet
 * (rotation, process restore) it has neither, so it closes itself and the user opens it again.
 */
public class BottomSheetMessageSupport extends BottomSheetDialogFragment {
    public OnResultOfBottomSheetRequestSupportListener onResultOfBottomSheetRequestSupportListener;
    public View view;
    public SupportRequest supportRequest = null;
    public EditText support_message;
    public MaterialButton btn_send_support_message;
    public MaterialButton btn_dismiss_support_request;
    public LinearLayout panel_data;
    public LinearLayout panel_loading;
    /**
     * The send and its local insert; disposed in onDestroy so no late result reaches a sheet that
     * is gone (after a rotation, say).
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Both arguments are stored without null checks. The send handler later reads the request's id
     * and, on success, calls the listener, so neither may be null by the time the send button is
     * used.
     */
    public BottomSheetMessageSupport(SupportRequest supportRequest, OnResultOfBottomSheetRequestSupportListener onResultOfBottomSheetRequestSupportListener) {
        this.onResultOfBottomSheetRequestSupportListener = onResultOfBottomSheetRequestSupportListener;
        this.supportRequest = supportRequest;
    }

    /**
     * Constructor the fragment framework calls when it recreates the sheet; it leaves the listener
     * null, which onCreate acts on.
     */
    public BottomSheetMessageSupport() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Back presses and outside taps no longer close the sheet, so it closes only through an
        // explicit dismiss() call.
        setCancelable(false);
        // Recreated by the system without its listener (see the class comment): close it.
        if (onResultOfBottomSheetRequestSupportListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_message_support, container, false);
        support_message = view.findViewById(R.id.support_message);
        btn_dismiss_support_request = view.findViewById(R.id.btn_dismiss_support_request);
        btn_send_support_message = view.findViewById(R.id.btn_send_support_message);
        panel_data = view.findViewById(R.id.panel_data);
        panel_loading = view.findViewById(R.id.panel_loading);
        btn_send_support_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty text is rejected; text made only of spaces passes and is
                // sent as typed.
                if (support_message.getText().toString().isEmpty()) {
                    Toasty.error(requireContext(), "لطفا متن پیام را وارد کنید.", Toast.LENGTH_LONG).show();
                } else {
                    // Connectivity is checked before the panels swap, so with no connection the
                    // input stays editable and only an error toast appears.
                    if (Methods.CheckInternetAccess(requireContext())) {
                        panel_data.setVisibility(View.INVISIBLE);
                        panel_loading.setVisibility(View.VISIBLE);
                        // Sends the request id, the typed text, the stored UID and the "UserId"
                        // preference, which falls back to 0 when it was never stored.
                        App.apiManager.submitSupportMessage(supportRequest.getId(), support_message.getText().toString(), App.prefManager.getUID(), App.prefManager.pref.getInt("UserId", 0), new SupportMessageServerCallback(BottomSheetMessageSupport.this) {
                            @Override
                            public void onServerSuccessSupportRequestAdded(SuperClass superClass) {
                                // Lets the host react to the new message first, then closes the
                                // sheet.
                                onResultOfBottomSheetRequestSupportListener.onMessageSendSuccessful();
                                dismiss();
                            }

                            @Override
                            public void onServerErrorSupportRequestAdded(String message) {
                                // Brings the input panel back with the typed text still in place,
                                // so the user can retry the send without retyping.
                                panel_data.setVisibility(View.VISIBLE);
                                panel_loading.setVisibility(View.GONE);
                                Toasty.error(requireContext(), message, Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        Toasty.error(requireContext(), "اتصال به اینترنت برقرار نیست.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        btn_dismiss_support_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Together with a successful send, this is the only way the user can close the
                // sheet, since cancelling is turned off.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
