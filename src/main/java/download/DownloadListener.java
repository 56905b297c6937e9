/*
 * Receives a download's lifecycle events, from start through progress to finish, failure or
 * cancellation.
 */
package download;

import java.io.File;

public interface DownloadListener {

    void onStart(String path);

    void onProgress(int progress, int max, boolean format);

    void onError(Exception e);

    void onFinish(File file);

    void onCancel();

    void onDownloading(boolean isDownloading);
}
