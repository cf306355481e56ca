/*
 * Runs one HTTP download into dirPath/fileName on PRDownloader's thread pool, while pause, resume
 * and cancel arrive from other threads. start registers the request and queues a worker. Each
 * queue bumps attempt, and the worker carries that number, so every state change and write checks
 * it under the object lock and a stale worker stops without reporting. A resume sends a Range
 * header from the bytes written so far; the worker appends on a 206 reply and rewrites from zero
 * otherwise. Listener calls are posted to the main thread.
 */
package yt.DeepHost.Custom_Download.libs.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final String url;

    private final String dirPath;

    private final String fileName;

    /**
     * 0 until start registers the request; start uses it so the request is added only once.
     */
    private int id;

    /**
     * volatile so getStatus can read it without the lock; every write happens under the lock.
     */
    volatile Status status = Status.UNKNOWN;

    // Bumped on every start/resume: a worker left over from an earlier run sees it changed and stops.
    private int attempt;

    // Bytes of the file already on disk, where a resume picks up.
    private long written;

    /**
     * Set by each worker so disconnect can close it from another thread; it keeps the last run's
     * connection after that run ends.
     */
    private volatile HttpURLConnection connection;

    /**
     * No-op defaults, so posting a listener needs no null check.
     */
    private OnStartOrResumeListener onStartOrResumeListener = () -> { };

    private OnPauseListener onPauseListener = () -> { };

    private OnCancelListener onCancelListener = () -> { };

    private OnProgressListener onProgressListener = progress -> { };

    /**
     * No default; start sets it before the first worker is queued.
     */
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * A second call returns the same id and ignores its listener. Ids come from PRDownloader's
     * counter, which starts at 1.
     */
    public synchronized int start(OnDownloadListener listener) {
        if (id == 0) {
            onDownloadListener = listener;
            id = PRDownloader.add(this);
            queue();
        }
        return id;
    }

    synchronized void pause() {
        // Status changes before the disconnect, so a worker's next locked check sees PAUSED and
        // returns.
        if (status == Status.QUEUED || status == Status.RUNNING) {
            status = Status.PAUSED;
            disconnect();
            PRDownloader.post(onPauseListener::onPause);
        }
    }

    synchronized void resume() {
        // queue bumps attempt, so a pre-pause worker that is still inside a read fails its check,
        // and the new worker continues from written.
        if (status == Status.PAUSED) {
            queue();
        }
    }

    // A finished download keeps its file: there is nothing left to cancel.
    synchronized void cancel() {
        // Queued, running, paused or failed requests can be cancelled. The id leaves
        // PRDownloader's map, so later lookups read UNKNOWN. Because the deletion happens under
        // the lock, a live worker fails its status check before it could write again.
        if (status != Status.COMPLETED && status != Status.UNKNOWN) {
            status = Status.UNKNOWN;
            PRDownloader.remove(id);
            disconnect();
            new File(dirPath, fileName).delete();
            PRDownloader.post(onCancelListener::onCancel);
        }
    }

    /**
     * Called only with the lock held, from start and resume; the worker keeps the attempt number
     * it was queued under.
     */
    private void queue() {
        status = Status.QUEUED;
        final int current = ++attempt;
        PRDownloader.executor.execute(() -> run(current));
    }

    // Closes the connection so a blocked read ends now; off the main thread, as closing may touch the network.
    private void disconnect() {
        final HttpURLConnection c = connection;
        if (c != null) {
            new Thread(() -> {
                try {
                    c.disconnect();
                } catch (Exception ignored) {
                }
            }).start();
        }
    }

    /**
     * Compare-and-set on status for one attempt: it returns false once a newer attempt exists or
     * pause or cancel has changed status, and callers then skip their listener.
     */
    private synchronized boolean move(int current, Status from, Status to) {
        if (current != attempt || status != from) {
            return false;
        }
        status = to;
        return true;
    }

    // Opens the file under the lock, so after pause() or cancel() nothing creates or writes it again.
    private synchronized OutputStream open(int current, long done) throws IOException {
        if (current != attempt || status != Status.RUNNING) {
            return null;
        }
        // done > 0 appends to the bytes already on disk; done 0 truncates, which is how a full 200
        // reply replaces a partial file.
        new File(dirPath).mkdirs();
        written = done;
        return new FileOutputStream(new File(dirPath, fileName), done > 0);
    }

    private void run(int current) {
        // A worker queued before a pause or cancel finds status or attempt changed and ends with
        // no callback.
        if (!move(current, Status.QUEUED, Status.RUNNING)) {
            return;
        }
        PRDownloader.post(onStartOrResumeListener::onStartOrResume);
        HttpURLConnection c = null;
        try {
            // Starts from the bytes kept on disk: after 128 KB and a pause, the request asks for
            // "bytes=131072-".
            long done = written;
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(20000);
            c.setReadTimeout(20000);
            if (done > 0) {
                c.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = c.getResponseCode();
            // Any code outside 2xx, a 404 included, becomes an IOException and takes the FAILED
            // path below.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0; // the server sent the whole file: start over
            }
            long length = c.getContentLengthLong();
            // -1 when the server sends no length; on a 206 the skipped bytes are added, so 131072
            // done plus 278528 sent gives 409600.
            long total = length < 0 ? -1 : done + length;
            InputStream in = c.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            // open returns null when a pause or cancel came after connecting; try-with-resources
            // accepts a null resource and closes nothing.
            try (OutputStream out = open(current, done)) {
                if (out == null) {
                    return;
                }
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // The check and the write share the lock with pause and cancel, so no chunk is
                    // written after either of them returns.
                    synchronized (this) {
                        if (current != attempt || status != Status.RUNNING) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        // written stays in step, so a pause after this chunk resumes right after
                        // it.
                        written = done += n;
                        final Progress progress = new Progress(done, total);
                        // A new Progress per chunk, so each posted callback sees its own counts.
                        PRDownloader.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            // Fails if a pause or cancel came after the last read, so no completion is reported
            // then.
            if (move(current, Status.RUNNING, Status.COMPLETED)) {
                PRDownloader.post(onDownloadListener::onDownloadComplete);
            }
        } catch (Exception e) {
            // Errors that a pause or cancel provokes by disconnecting find status no longer
            // RUNNING and are not reported.
            if (move(current, Status.RUNNING, Status.FAILED)) {
                PRDownloader.post(() -> onDownloadListener.onError(new Error()));
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
