/*
 * A download progress listener that does nothing, shared as one INSTANCE by callers that ignore
 * progress.
 */
package ir.quavirel.fragment.lang;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class SelectLangFragmentEmptyProgressListener implements OnProgressListener {
    public static final SelectLangFragmentEmptyProgressListener INSTANCE = new SelectLangFragmentEmptyProgressListener();

    /**
     * Private, so that INSTANCE is the only object of this class.
     */
    private SelectLangFragmentEmptyProgressListener() {
    }

    public final void onProgress(Progress progress) {
    }
}
