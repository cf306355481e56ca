/*
 * Receives a Progress on the main thread after each chunk is written.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
