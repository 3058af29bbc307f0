package ir.quavirel.fragment.lang;

import android.widget.Toast;

import com.downloader.OnDownloadListener;

import ir.quavirel.App;

import java.util.List;

// download content
public class SelectLangFragmentDownloadListener implements OnDownloadListener {
    public final List targets;
    public final SelectLangFragment fragment;

    public SelectLangFragmentDownloadListener(final SelectLangFragment fragment, final List targets) {
        this.fragment = fragment;
        this.targets = targets;
    }

    /**
     * Counts one finished, failed or skipped job and shows progress as a whole percent, e.g. 1 of 3
     * gives 33. The last job closes the dialog, reports any failed job and runs the finish step.
     */
    public void onDownloadComplete() {
        ++this.fragment.completed_download;
        this.fragment.progressDialog.setProgress(this.fragment.completed_download * 100 / this.targets.size());
        if (this.fragment.completed_download == this.targets.size()) {
            this.fragment.progressDialog.dismiss();
            if (this.fragment.failed_download > 0) {
                Toast.makeText(App.mContext, "Error in Download", Toast.LENGTH_SHORT).show();
            }
            this.fragment.dailySentenceImageDownloadFinished();
        }
    }

    public void onError(final com.downloader.Error error) {
        // A failed job is counted too, so the dialog still closes and the finish step runs.
        ++this.fragment.failed_download;
        onDownloadComplete();
    }
}
