/*
 * Robolectric tests that drive Screen1 through its App Inventor component wrappers. Each test
 * starts the activity with startScreen1, and some first fake a WiFi connection. The tests then
 * click views, feed a faked activity result or dispatch component events directly. They check
 * visibility, texts, toasts, alert dialogs and whether the activity is finishing. The send test
 * runs end to end: it picks a temp file, reads the URL shown on the screen and checks it against
 * the decoded QR bitmap, downloads the file over HTTP from the server Screen1 started, then checks
 * that two back presses stop that server.
 */
package io.zaldatec.oza_desk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import gnu.mapping.SimpleSymbol;
import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test {

    /** Starts Screen1 as Android does. */
    static Screen1 startScreen1() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // Form.onCreate has run $define and every component exists before a test touches it.
        return Robolectric.buildActivity(Screen1.class).setup().get();
    }

    /** Connects WiFi, with this machine's own address as the device's. */
    static void connectWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fakes the active network as a connected, available WiFi network with subtype 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    static String text(AndroidViewComponent component) {
        // Works for Label and Button because android.widget.Button extends TextView; any other
        // view type throws ClassCastException here.
        return ((TextView) component.getView()).getText().toString();
    }

    /** Prints each component that shows, with its text: what the screen shows. */
    static void printScreen(View view, String indent) {
        // A hidden view is skipped along with its whole subtree, since none of it is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // The instanceof test sits in the loop condition, so a leaf view runs zero iterations
        // instead of failing the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printScreen(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void start() {
        Screen1 screen = startScreen1();
        // android.R.id.content is the frame that holds the root layout Form.onCreate set as
        // content.
        printScreen(screen.findViewById(android.R.id.content), "");
        assertEquals("Lumo Share", text(screen.Label1));
        assertEquals("Send ", text(screen.btn_send));
        assertEquals("Receive", text(screen.btn_receive));
        assertEquals("Designed and Developed by Lumo Labs", text(screen.Label2));
        assertTrue(screen.main_layout.Visible());
        assertFalse(screen.send_layout.Visible());
        assertEquals("Lumo Share", screen.getTitle().toString());
        // Screen1 hides the title bar; this assumes getActionBar returns a bar, since a null would
        // throw here.
        assertFalse(screen.getActionBar().isShowing());
    }

    @Test
    public void sendAndReceiveWithoutWifiOnlyAlert() {
        Screen1 screen = startScreen1();
        for (AndroidViewComponent button : new AndroidViewComponent[]{screen.btn_send, screen.btn_receive}) {
            // Reset per button so the latest toast can only come from this click.
            ShadowToast.reset();
            button.getView().performClick();
            assertEquals("Please Connect WiFI", ShadowToast.getTextOfLatestToast());
            // A null result proves the click started no file picker or other activity for a
            // result.
            assertNull(shadowOf(screen).getNextStartedActivityForResult());
        }
    }

    @Test
    public void sendServesTheChosenFileAndBackStopsIt() throws Exception {
        connectWifi();
        Screen1 screen = startScreen1();
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = new byte[40_000];
        // A fixed seed makes the 40,000 bytes the same on every run, so a failing comparison can
        // be reproduced.
        new java.util.Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        screen.btn_send.getView().performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Sends RESULT_OK with the file's URI back to the picker's request code;
        // Form.onActivityResult passes it to the listener registered under that code.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs anything still queued on the main looper so the views reflect the chosen file
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.send_layout.Visible());
        assertFalse(screen.main_layout.Visible());
        String url = text(screen.show_url);
        // Any port is accepted, but the path must be exactly "/", and the URL is the failure
        // message.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/"));
        // The QR image must encode exactly the string shown in show_url.
        assertEquals(url, decodeQr(screen.qr_layout));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The served name is the temp file's name, such as photo123.jpg, quoted as an attachment.
        assertEquals("attachment; filename=\"" + file.getName() + "\"", connection.getHeaderField("Content-Disposition"));
        assertEquals(bytes.length, connection.getContentLengthLong());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
        }

        // The first back press only swaps the send view for the main view; the second one finishes
        // the activity.
        screen.onBackPressed();
        assertTrue(screen.main_layout.Visible());
        screen.onBackPressed();
        try {
            new URL(url).openConnection().getInputStream();
            // fail throws an AssertionError, which the catch below does not take, so a server that
            // still answers fails the test.
            fail("the server still answers");
        } catch (ConnectException expected) {
            // isFinishing is checked only once the connection was refused, tying the stopped
            // server to the closing activity.
            assertTrue(screen.isFinishing());
        }
    }

    private static String decodeQr(AndroidViewComponent layout) throws Exception {
        ViewGroup group = (ViewGroup) layout.getView();
        // Assumes the last child of qr_layout is an ImageView holding a BitmapDrawable; another
        // layout makes this cast throw.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) group.getChildAt(group.getChildCount() - 1)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // ARGB pixels become luminance, and HybridBinarizer turns them black and white;
        // QRCodeReader throws NotFoundException when no code can be found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void backFromSendViewShowsMainViewThenClosesTheApp() {
        Screen1 screen = startScreen1();
        // Fires the server-started event directly, with no WiFi and no server; the .invalid domain
        // never resolves, and the URL is only displayed.
        EventDispatcher.dispatchEvent(screen.WiFi_File_Transfer1, "OnStartServer", "http://example.invalid/");
        assertTrue(screen.send_layout.Visible());

        screen.onBackPressed();
        assertTrue(screen.main_layout.Visible());
        assertFalse(screen.send_layout.Visible());
        // After one back press the app is still running.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failingHandlerIsReportedAndTheAppKeepsRunning() {
        Screen1 screen = startScreen1();
        // A YailRuntimeError titles the alert with its own type.
        EventDispatcher.dispatchEvent(screen.WiFi_File_Transfer1, "OnStartServer", Package.getPackage("java.lang"));
        // Takes the most recent dialog, the one the failing handler raised.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unbound Variable", shadowOf(alert).getTitle().toString());
        assertEquals("The variable $url is not bound in the current context", shadowOf(alert).getMessage().toString());
        // Any other failure, here a handler given too few arguments, is a "Runtime Error".
        EventDispatcher.dispatchEvent(screen.Custom_Download1, "OnProgress", 50, "1 KB / 2 KB");
        assertEquals("Runtime Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Neither failure closes the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eventUnderAStaleNameIsDroppedAndUnregistered() {
        Screen1 screen = startScreen1();
        // Registers a component name that has no component or handler bound, so the click below
        // dispatches Click under both "btn_send" and "Gone".
        EventDispatcher.registerEventForDelegation(screen, "Gone", "Click");
        screen.btn_send.getView().performClick();
        // The stale name does not keep btn_send's own handler from showing its toast.
        assertEquals("Please Connect WiFI", ShadowToast.getTextOfLatestToast());

        // Were "Gone" still registered, binding it now would run its handler on the next click.
        SimpleSymbol gone = misc.string$To$Symbol("Gone");
        // Binds "Gone" to btn_send and gives it a Click handler, so a dispatch under "Gone" would
        // now run customDownload1OnErrorProc.
        screen.addToFormEnvironment(gone, screen.btn_send);
        screen.addToFormEnvironment(misc.string$To$Symbol("Gone$Click"), screen.customDownload1OnErrorProc);
        screen.btn_send.getView().performClick();
        assertEquals("Please Connect WiFI", ShadowToast.getTextOfLatestToast());
        // Robolectric resets toasts between tests, so two means one toast per click, and the
        // handler bound under "Gone" added none.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
