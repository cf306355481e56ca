package yt.DeepHost.Custom_Download.libs.downloader;

// Handed to OnDownloadListener.onError when a download fails (refused connection, HTTP error...).
public class Error {
}
