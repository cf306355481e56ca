package yt.DeepHost.Custom_Download.libs.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {

    private static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    private static final DownloadRequest NONE = new DownloadRequest(null, null, null);

    private static final AtomicInteger lastId = new AtomicInteger();

    static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: requests need no context and there are no options. Safe to call again.
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int id) {
        return find(id).status;
    }

    public static void pause(int id) {
        find(id).pause();
    }

    public static void resume(int id) {
        find(id).resume();
    }

    public static void cancel(int id) {
        find(id).cancel();
    }

    public static void cancelAll() {
        for (DownloadRequest request : requests.values()) {
            request.cancel();
        }
    }

    // An id it does not know (or a cancelled one) reads as a request never started: UNKNOWN, and nothing to do.
    private static DownloadRequest find(int id) {
        return requests.getOrDefault(id, NONE);
    }

    static int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        requests.put(id, request);
        return id;
    }

    static void remove(int id) {
        requests.remove(id);
    }

    // Every listener runs on the main thread.
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
