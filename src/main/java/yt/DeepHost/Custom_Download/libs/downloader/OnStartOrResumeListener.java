/*
 * Called on the main thread each time a worker begins running, after start or resume.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
