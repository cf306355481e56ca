/*
 * Receives a download's outcome on the main thread: completion, or failure with an Error.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
