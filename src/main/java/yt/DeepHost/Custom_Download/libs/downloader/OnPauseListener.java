/*
 * Callback posted to the main thread when a queued or running download pauses.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public interface OnPauseListener {

    void onPause();
}
