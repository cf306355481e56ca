/*
 * Lets the user pick a file through the system picker and serves it over HTTP on the device's WiFi
 * address using NanoHTTPD. Select_File registers for activity results once and opens the picker.
 * resultReturned stores the chosen Uri and, if StartServer came before any file was chosen, starts
 * the server then. StartServer replaces any running server with a FileServer on a port the system
 * picks and reports its URL through OnStartServer. FileServer reads the name, size and MIME type
 * once and answers every request path with the whole file as an attachment.
 */
package yt.DeepHost.WiFi_File_Transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.OpenableColumns;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.ActivityResultListener;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import fi.iki.elonen.NanoHTTPD;

@SuppressWarnings({"deprecation", "WeakerAccess"})

@SimpleObject(external = true)

@DesignerComponent(version = 1,
        description = "<p>WiFi File Transfer Extension<br><br>Serves a chosen file over WiFi: "
                + "any device on the same network can download it from the URL given by OnStartServer.</p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png")

@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE,"
        + "android.permission.ACCESS_WIFI_STATE,android.permission.READ_EXTERNAL_STORAGE")

public final class WiFi_File_Transfer extends AndroidNonvisibleComponent implements Component, ActivityResultListener {

    private final Activity activity;

    // 0 means not yet registered; the code returned by the first registration is reused for later
    // picks.
    private int requestCode = 0;

    // Cleared whenever the picker opens, so a cancelled pick leaves no file chosen.
    private Uri fileUri;

    // StartServer was called before a file was chosen: start once the picker returns one.
    private boolean startPending = false;

    private FileServer server;

    public WiFi_File_Transfer(ComponentContainer container) {
        super(container.$form());
        activity = container.$context();
    }

    @SimpleFunction(description = "True when the device is connected to a WiFi network.")
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a WiFi network counts: a connected mobile network gives false, as does no active
        // network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SimpleFunction(description = "Opens the file picker to choose the file to send.")
    public void Select_File() {
        if (requestCode == 0) {
            requestCode = form.registerForActivityResult(this);
        }
        fileUri = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        form.startActivityForResult(intent, requestCode);
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result keeps fileUri null.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            if (startPending) {
                StartServer();
            }
        }
        // Cleared in every case, so after a cancelled pick a later pick does not start the server
        // unless StartServer is called again.
        startPending = false;
    }

    @SimpleFunction(description = "Starts serving the chosen file on the WiFi network; "
            + "before a file has been chosen, it starts once one is.")
    public void StartServer() {
        if (fileUri == null) {
            startPending = true;
            return;
        }
        startPending = false;
        // The running server stops first; when there is no WiFi address it stays stopped and no
        // event fires.
        stop();
        String address = wifiAddress();
        if (address == null) {
            return;
        }
        FileServer newServer = new FileServer(address, fileUri);
        try {
            // The second argument asks for daemon threads; a bind failure returns silently with
            // server still null.
            newServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            return;
        }
        // Set only after start succeeds, so stop never acts on a server that failed to start.
        server = newServer;
        // FileServer asked for port 0, so getListeningPort gives the port the system actually
        // chose.
        OnStartServer("http://" + address + ":" + newServer.getListeningPort() + "/");
    }

    @SimpleFunction(description = "Stops the server.")
    public void StopServer() {
        startPending = false;
        stop();
    }

    @SimpleEvent
    public void OnStartServer(String url) {
        EventDispatcher.dispatchEvent(this, "OnStartServer", url);
    }

    private void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    // The WiFi IP address as a dotted quad, or null when there is none.
    private String wifiAddress() {
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        // 0 means no WiFi address, which makes StartServer return without starting anything.
        if (ip == 0) {
            return null;
        }
        // Little-endian: the lowest byte is the first number.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    private final class FileServer extends NanoHTTPD {

        private final Uri uri;

        private String name;

        private long length = -1;

        private String mimeType;

        FileServer(String address, Uri uri) {
            // Port 0 asks the system for any free port; the server binds only to the WiFi address.
            super(address, 0);
            this.uri = uri;
            // file: URIs are read from the file itself; any other URI asks the resolver for its
            // display name and size.
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                name = file.getName();
                length = file.length();
            } else {
                Cursor cursor = activity.getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Null columns leave name null and length -1; below, name falls back to
                        // the last path segment or "file", and length to a chunked reply.
                        name = cursor.isNull(0) ? null : cursor.getString(0);
                        length = cursor.isNull(1) ? -1 : cursor.getLong(1);
                    }
                    cursor.close();
                }
            }
            if (name == null || name.isEmpty()) {
                name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
            }
            // The resolver's type comes first, then a guess from the name's extension, so
            // "guide.pdf" gives application/pdf; otherwise octet-stream.
            mimeType = activity.getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = URLConnection.guessContentTypeFromName(name);
            }
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
        }

        @Override
        public Response serve(IHTTPSession session) {
            InputStream in;
            try {
                in = activity.getContentResolver().openInputStream(uri);
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "File not found");
            }
            // A known length yields a fixed-length response with Content-Length; -1 falls back to
            // a chunked one.
            Response response = length >= 0
                    ? newFixedLengthResponse(Response.Status.OK, mimeType, in, length)
                    : newChunkedResponse(Response.Status.OK, mimeType, in);
            response.addHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
            return response;
        }

        // Gzip would drop the Content-Length.
        @Override
        protected boolean useGzipWhenAccepted(Response response) {
            return false;
        }
    }
}
