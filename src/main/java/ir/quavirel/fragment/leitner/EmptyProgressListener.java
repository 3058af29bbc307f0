/*
 * Ignores every download progress report; its single shared instance is set where a progress
 * listener is expected but nothing should happen.
 */
package ir.quavirel.fragment.leitner;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

final class EmptyProgressListener implements OnProgressListener {
    static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    @Override
    public final void onProgress(Progress progress) {
    }
}
