package ir.quavirel.fragment.lang;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button action picked by action: 0 reloads the language list. Any other value
 * dismisses the dialog and shows the offline panel without its text.
 */
public final class SelectLangFragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SelectLangFragment fragment;

    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                this.fragment.prepareLanguageData();
                return;
            default:
                dialogInterface.dismiss();
                this.fragment.panel_loading.setVisibility(View.GONE);
                this.fragment.text_offline.setVisibility(View.GONE);
                this.fragment.panel_offline.setVisibility(View.VISIBLE);
                return;
        }
    }

    public SelectLangFragmentDialogClickListener(SelectLangFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
