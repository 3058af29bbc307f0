/*
 * Bottom sheet asking the user to write a comment. Its cancel button gets a
 * BaseFragmentClickListener holding the "do not show" checkbox itself, not its value, so any state
 * that listener reads is taken at click time. The comment button gets a MainActivityClickListener
 * holding this sheet.
 */
package ir.quavirel.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivityClickListener;
import ir.quavirel.util.base.BaseFragmentClickListener;

public class BottomSheetDialogRateComment extends BottomSheetDialogFragment {

    public View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is set here so it applies when the dialog is built, after onCreate.
        int themeId = R.style.MyBottomSheetDialogTheme;
        setStyle(DialogFragment.STYLE_NORMAL, themeId);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.fragment_bottom_sheet_dialog_rate_comment, container, false);

        Button cancel_action = view.findViewById(R.id.cancel_action);
        Button comment_action = view.findViewById(R.id.comment_action);
        CheckBox cb_donotshow = view.findViewById(R.id.cb_donotshow);

        cancel_action.setOnClickListener(new BaseFragmentClickListener(this, cb_donotshow));

        comment_action.setOnClickListener(new MainActivityClickListener(this));

        return view;

    }

}
