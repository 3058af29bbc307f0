package ir.quavirel.fragment.lang;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Progress listener that ignores every update. One shared instance is reused.
 */
public final class SelectLangFragment$$ExternalSyntheticLambda1 implements OnProgressListener {
    public static final SelectLangFragment$$ExternalSyntheticLambda1 INSTANCE = new SelectLangFragment$$ExternalSyntheticLambda1();

    private SelectLangFragment$$ExternalSyntheticLambda1() {
    }

    public final void onProgress(Progress progress) {
    }
}
