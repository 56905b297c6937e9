/*
 * Supplies empty bodies for the optional callbacks, so subclasses must still implement onProgress
 * and onFinish.
 */
package download;

public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onStart(String path) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDownloading(boolean bRunning) {

    }
}
