/*
 * Shows a word and its translation in a bottom sheet, taking both texts from the fragment
 * arguments each time the view is created.
 */
package ir.quavirel.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.quavirel.R;

/**
 * Bottom sheet showing a dictionary word (argument "origin") and its translation (argument
 * "translate").
 */
public class BottomSheetDialogDictionary extends BottomSheetDialogFragment {

    public View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        view = inflater.inflate(R.layout.bottom_sheet_dialog_dictionary, container, false);

        TextView origin = view.findViewById(R.id.dictionary_origin);
        TextView translate = view.findViewById(R.id.dictionary_translate);
        // Arguments must be set before the sheet is shown, or getArguments returns null here.
        origin.setText(getArguments().getString("origin"));
        translate.setText(getArguments().getString("translate"));

        return view;
    }
}
