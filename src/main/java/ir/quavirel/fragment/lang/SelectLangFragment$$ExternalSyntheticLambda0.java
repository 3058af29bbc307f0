package ir.quavirel.fragment.lang;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button action picked by switching_field: 0 reloads the language list. Any other value
 * dismisses the dialog and shows the offline panel without its text.
 */
public final class SelectLangFragment$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final int switching_field;
    public final SelectLangFragment f$0;

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                this.f$0.prepareLanguageData();
                return;
            default:
                dialogInterface.dismiss();
                this.f$0.panel_loading.setVisibility(View.GONE);
                this.f$0.text_offline.setVisibility(View.GONE);
                this.f$0.panel_offline.setVisibility(View.VISIBLE);
                return;
        }
    }

    public SelectLangFragment$$ExternalSyntheticLambda0(SelectLangFragment fragment, int i) {
        this.switching_field = i;
        this.f$0 = fragment;
    }
}
