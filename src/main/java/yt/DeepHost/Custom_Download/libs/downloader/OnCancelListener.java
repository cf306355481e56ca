/*
 * Callback posted to the main thread after a request is cancelled.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public interface OnCancelListener {

    void onCancel();
}
