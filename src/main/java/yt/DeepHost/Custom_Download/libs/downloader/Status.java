/*
 * Download lifecycle; UNKNOWN covers requests never started, cancelled ones and unknown ids.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, FAILED, UNKNOWN
}
