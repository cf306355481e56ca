// Stand-in for App Inventor's BarcodeScanner: DoScan asks a scanner app for a scan, and its result
// arrives in AfterScan.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;

public class BarcodeScanner extends AndroidNonvisibleComponent implements ActivityResultListener {
    private static final String SCAN_INTENT = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private int requestCode;

    public BarcodeScanner(ComponentContainer container) {
        super(container.$form());
    }

    public void DoScan() {
        if (requestCode == 0) {
            requestCode = form.registerForActivityResult(this);
        }
        // App Inventor catches ActivityNotFoundException here and reports a no-scanner error; this
        // stub lets it throw to the caller.
        form.startActivityForResult(new Intent(SCAN_INTENT), requestCode);
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(SCAN_RESULT)) {
            AfterScan(data.getStringExtra(SCAN_RESULT));
        }
    }

    public void AfterScan(String result) {
        EventDispatcher.dispatchEvent(this, "AfterScan", result);
    }
}
