/*
 * Robolectric tests that drive Screen1's download flow and the Custom_Download component against a
 * local HTTP server. Before each test a JDK HttpServer on the loopback address sends 400 KB of
 * seeded random bytes in 4 KB chunks with short sleeps, which keeps downloads running long enough
 * to pause and cancel. Downloads post their callbacks to the main looper, so waitFor idles it
 * until a condition holds or 20 seconds pass. The tests cover the scan-to-download path, failures
 * from a 404 and from a closed port, pause, resume and cancel, the download folder, and the
 * intents that open files.
 */
package io.zaldatec.oza_desk.share;

import static io.zaldatec.oza_desk.share.Screen1Test.connectWifi;
import static io.zaldatec.oza_desk.share.Screen1Test.startScreen1;
import static io.zaldatec.oza_desk.share.Screen1Test.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import kawa.lib.misc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import yt.DeepHost.Custom_Download.Custom_Download;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadTest.LastWebView.class)
public class DownloadTest {
    /**
     * 400 * 1024 = 409600 bytes, which the progress text shows as "400 KB".
     */
    private static final byte[] BODY = new byte[400 * 1024];

    private HttpServer server;
    /**
     * The Range header of the latest request; server threads write it and the test reads it, hence
     * volatile.
     */
    private volatile String lastRange;
    private String base;

    /** Keeps the WebView that last loaded a page, so the test can play its part. */
    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        /**
         * Static, so it outlives each test; every loadUrl on any WebView overwrites it.
         */
        static WebView last;

        @RealObject
        WebView webView;

        @Override
        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            last = webView;
        }
    }

    /** Serves BODY slowly as movie.mp4, honouring "Range: bytes=N-"; /missing answers 404. */
    @Before
    public void serve() throws IOException {
        // Seed 7 gives BODY the same bytes on every run.
        new Random(7).nextBytes(BODY);
        // Port 0 picks any free loopback port; base below reads the real one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/missing")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            lastRange = exchange.getRequestHeaders().getFirst("Range");
            // Non-digits are stripped from "bytes=N-", so "bytes=131072-" gives 131072 and the
            // reply starts at that byte.
            int from = lastRange == null ? 0 : Integer.parseInt(lastRange.replaceAll("\\D", ""));
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"movie.mp4\"");
            // 206 for a range and 200 otherwise, with the remaining length; DownloadRequest
            // appends only on 206.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, BODY.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // 100 chunks of 4096 bytes with 5 ms sleeps, so a full body takes at least half a
                // second.
                for (int at = from; at < BODY.length; at += 4096) {
                    out.write(BODY, at, Math.min(4096, BODY.length - at));
                    out.flush();
                    Thread.sleep(5);
                }
            } catch (IOException | InterruptedException clientLeft) {
                // a paused or cancelled download
            }
        });
        // A thread per exchange, so a new request is served while an abandoned one is still
        // writing.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs what the downloads posted to the main thread until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before idling, so one that already holds returns at once.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void receiveDownloadsTheScannedUrl() throws Exception {
        connectWifi();
        Screen1 screen = startScreen1();
        String url = base + "/share";
        screen.btn_receive.getView().performClick();
        // The receive button starts a barcode scan for a result, which the test answers with the
        // URL as SCAN_RESULT.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", url));
        // The scanned URL lands in the global g$url and is loaded into the WebView.
        assertEquals(url, screen.globalVarEnvironment.get(misc.string$To$Symbol("g$url")));
        assertEquals(url, shadowOf(LastWebView.last).getLastLoadedUrl());

        // The WebView's part: what the server answered goes to the download listener.
        HttpURLConnection answer = (HttpURLConnection) new URL(url).openConnection();
        // The reply's Content-Disposition names movie.mp4, the file checked in Download/ below.
        shadowOf(LastWebView.last).getDownloadListener().onDownloadStart(url, answer.getHeaderField("Content-Disposition"),
                answer.getContentType(), "test", answer.getContentLengthLong());
        answer.disconnect();

        // A positive id shows a download was started; ids start at 1.
        assertTrue((Integer) screen.globalVarEnvironment.get(misc.string$To$Symbol("g$download_id")) > 0);
        // Matches mid-download text such as "128 KB / 400 KB", before completion clears it.
        waitFor(() -> text(screen.show_download).matches("\\d+ KB / 400 KB"));
        waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen.show_download));
        File file = new File(Environment.getExternalStorageDirectory(), "Download/movie.mp4");
        // The whole body, byte for byte.
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedDownloadClearsProgressAndAlerts() throws Exception {
        Screen1 screen = startScreen1();
        Custom_Download download = screen.Custom_Download1;
        int closedPort;
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = gone.getLocalPort();
        }
        // One HTTP 404 and one refused connection; both must end FAILED with the error toast.
        for (String url : new String[]{base + "/missing", "http://127.0.0.1:" + closedPort + "/share"}) {
            // Preset text, so the test sees the failure clear it.
            screen.show_download.Text("8 KB / 400 KB");
            // Clears the previous round's toast, which would otherwise satisfy the wait at once.
            ShadowToast.reset();
            int id = download.Download_File(url, download.dirPath(), "broken.bin");
            waitFor(() -> "Download Error".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", text(screen.show_download));
            assertEquals(download.Status_FAILED(), download.Download_Status(id));
        }
    }

    @Test
    public void downloadPausesResumesAndCancels() throws Exception {
        Custom_Download download = startScreen1().Custom_Download1;
        File file = new File(download.dirPath(), "paused.mp4");
        int id = download.Download_File(base + "/share", download.dirPath(), "paused.mp4");
        assertEquals(id, download.Download_ID());
        // Waits for bytes on disk, so the pause leaves a partial file.
        waitFor(() -> download.Download_Status(id).equals(download.Status_RUNNING()) && file.length() > 0);

        download.Download_Pause(id);
        assertEquals(download.Status_PAUSED(), download.Download_Status(id));
        // The resume point, checked against the Range header below.
        long kept = file.length();
        assertTrue(kept < BODY.length);
        download.Download_Resume(id);
        waitFor(() -> download.Download_Status(id).equals(download.Status_COMPLETED()));
        // The resume asked for the bytes after those kept; the server's 206 made the worker append
        // them.
        assertEquals("bytes=" + kept + "-", lastRange);
        // A match with BODY shows the appended part joined at the right byte.
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));

        int first = download.Download_File(base + "/share", download.dirPath(), "one.mp4");
        int second = download.Download_File(base + "/share", download.dirPath(), "two.mp4");
        // The pool has three threads, so the first download is queued or running too.
        waitFor(() -> download.Download_Status(second).equals(download.Status_RUNNING()));
        download.Download_Cancel(first);
        // Cancel removes the id, so its status reads UNKNOWN at once.
        assertEquals(download.Status_UNKNOWN(), download.Download_Status(first));
        download.Download_CancelAll();
        assertEquals(download.Status_UNKNOWN(), download.Download_Status(second));
        // Runs what the cancels posted to the main thread, then checks both partial files are
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(download.dirPath(), "one.mp4").exists());
        assertFalse(new File(download.dirPath(), "two.mp4").exists());
    }

    @Test
    public void downloadFolderIsMade() {
        Custom_Download download = startScreen1().Custom_Download1;
        download.Download_Folder("Shared");
        File folder = new File(Environment.getExternalStorageDirectory(), "Shared");
        // dirPath follows the folder set by Download_Folder.
        assertEquals(folder.getPath(), download.dirPath());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void filesOpenInTheirViewer() {
        Screen1 screen = startScreen1();
        Custom_Download download = screen.Custom_Download1;
        download.Open_Files();
        // Open_Files opens the system's downloads view.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());

        // Files under dirPath are expected to open through this provider URI.
        String provider = "content://io.zaldatec.oza_desk.share.provider/external/Download/";
        download.Open_Direct_File(download.dirPath() + "/guide.pdf");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(provider + "guide.pdf", view.getData().toString());
        // The viewer is given read access to the provider URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        download.Open_Direct_File(download.dirPath() + "/app.apk"); // the path OnDownloadComplete gives
        Intent install = shadowOf(screen).getNextStartedActivity();
        // An .apk opens as an install request rather than a view.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(provider + "app.apk", install.getData().toString());
    }
}
