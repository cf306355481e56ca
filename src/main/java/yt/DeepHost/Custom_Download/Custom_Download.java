/*
 * Wraps a PRDownloader-based downloader as a non-visible App Inventor extension and turns each
 * download's lifecycle callbacks into block events. Download_Request resolves a link in a hidden
 * WebView and reports a file name and URL through OnDownload. The app then passes these to
 * Download_File, which starts the transfer and returns its id. That id drives the status, pause,
 * resume and cancel functions. download_id and dirPath are shared state, updated by the
 * constructor, the Download_Folder setter and the completion callback. Open_Direct_File picks a
 * MIME type from the path and hands the file to a viewer app or to the package installer.
 */
package yt.DeepHost.Custom_Download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;

import yt.DeepHost.Custom_Download.libs.Utils;
import yt.DeepHost.Custom_Download.libs.downloader.OnCancelListener;
import yt.DeepHost.Custom_Download.libs.downloader.OnDownloadListener;
import yt.DeepHost.Custom_Download.libs.downloader.OnPauseListener;
import yt.DeepHost.Custom_Download.libs.downloader.OnProgressListener;
import yt.DeepHost.Custom_Download.libs.downloader.OnStartOrResumeListener;
import yt.DeepHost.Custom_Download.libs.downloader.PRDownloader;
import yt.DeepHost.Custom_Download.libs.downloader.Progress;
import yt.DeepHost.Custom_Download.libs.downloader.Status;

@SuppressWarnings({"deprecation", "WeakerAccess"})

@SimpleObject(external = true)


@DesignerComponent(version = 5,
        description = "<p>Custom Download Extension<br><br> <a href = \"https://www.youtube.com/c/ExampleChannel\" target = \"_blank\">Youtube Channel Link</a> </a></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png")


@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE," +
        "android.permission.READ_EXTERNAL_STORAGE," +
        "android.permission.WRITE_EXTERNAL_STORAGE,android.permission.REQUEST_INSTALL_PACKAGES")


public final class Custom_Download extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 4;

    // Kept so Open_Direct_File can build FileProvider URIs and toasts from the container's
    // context.
    private ComponentContainer container;

    private Context context;

    // The same object as context, typed as Activity so it can start activities and request runtime
    // permissions.
    private final Activity activity;

    private boolean isRepl = false;

    // Id of the most recently started download, or 0 when none was started or the last one
    // completed.
    public int download_id = 0;

    public String Download_Folder = "Download";

    // Absolute folder path built from the external storage root and Download_Folder, e.g. the root
    // followed by "/Download" by default; it is rebuilt whenever the folder property changes.
    public String dirPath = "";

    // MIME types used by Open_Direct_File; the wildcard forms let any app handling that media
    // family offer to open the file.
    public String audio = "audio/*";

    public String image = "image/*";

    public String pdf = "application/pdf";

    public String video = "video/*";

    public String text = "text/plain";

    public String html = "text/html";

    public String css = "text/css";

    public String php = "text/php";

    public String java = "text/java";

    public String json = "text/json";

    public String js = "text/js";

    public String doc = "application/doc";

    public String docx = "application/docx";

    public String zip = "application/zip";

    public String rar = "application/rar";



    public Custom_Download(ComponentContainer container) {

        super(container.$form());
        this.container = container;
        context = container.$context();

        // $context() is the form's Activity, so the same object serves both as a plain Context and
        // as an Activity.
        activity = container.$context();

        if (container.$form() instanceof ReplForm) {
            isRepl = true;
        }


        // The downloader must be initialized before any download, status, pause or cancel call.
        // The application context avoids tying it to this form's lifetime.
        PRDownloader.initialize(context.getApplicationContext());

        dirPath = Environment.getExternalStorageDirectory().toString() + "/" + Download_Folder;

    }

    // Treats any non-null active network as connected, without checking whether that network has
    // actually reached the connected state.
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    // Returns true only if both storage permissions are already held on API 23 and above.
    // Otherwise it fires an asynchronous permission request with request code 1 and returns false
    // at once. The caller's action is skipped this time and must be retried once the user grants
    // access.
    private boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {


                // The dialog's answer is not awaited; no result handler is registered here.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }


        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    // Setting the folder both recomputes dirPath and, if permission is held, creates the folder.
    // mkdir creates only the last path level, so a nested name whose parent is missing stays
    // uncreated.
    @DesignerProperty(editorType = "string", defaultValue = "Download")
    @SimpleProperty
    public void Download_Folder(String download_Folder) {
        Download_Folder = download_Folder;
        dirPath = Environment.getExternalStorageDirectory().toString() + "/" + Download_Folder;

        if (isStoragePermissionGranted()) {
            File Folder = new File(dirPath);
            if (!Folder.exists()) {
                Folder.mkdir();
            }
        }
    }


    // Loads the link in an off-screen WebView so that redirects and download responses are
    // resolved before a file name is known. Either callback below may report the result through
    // OnDownload. Nothing is downloaded here, and no event fires when there is no network.
    @SimpleFunction
    public void Download_Request(final String link){

        if(isNetworkConnected()){
            final WebView webView = new WebView(context);
            webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            webView.loadUrl(link);
            webView.setWebViewClient(new WebViewClient() {



                @Override
                public void onPageFinished(WebView view, final String url) {
                    // Pages whose final URL has no file extension are treated as ordinary pages
                    // and ignored. The WebView is then kept alive in case a later download
                    // response triggers the listener.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(webView.getUrl());
                    if (extension.isEmpty()) return;



                    // The name is the text after the last slash, so a URL ending in /files/a.zip
                    // yields a.zip.
                    String fileName = url.substring(url.lastIndexOf('/') + 1);
                    OnDownload(fileName,url);
                    // Blanks the page before destroying the view so that it stops loading.
                    webView.loadUrl("");
                    webView.destroy();
                }
            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String contentDisposition, String mimetype, String userAgent, long contentLength) {
                    // Get the filename
                    final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

                    OnDownload(fileName,url);
                    webView.destroy();
                }
            });
        }

    }

    // Reports a resolved file name and URL. Apps typically pass them, with dirPath, to
    // Download_File.
    @SimpleEvent
    public void OnDownload(String fileName, String url){

        EventDispatcher.dispatchEvent(this, "OnDownload", fileName,url);

    }



    @SimpleProperty
    public String dirPath() {
        return dirPath;
    }




    // Starts a download into dirPath/fileName and returns the downloader's id, also stored in
    // download_id. It returns 0 and starts nothing when storage permission is missing or there is
    // no network. Each callback below is forwarded as the matching block event.
    @SimpleFunction
    public int Download_File(final String url, final String dirPath, final String fileName) {



        if (isStoragePermissionGranted() && isNetworkConnected()) {
             return download_id = PRDownloader.download(url, dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            OnStartOrResume();
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                            OnPause();
                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            OnCancel();
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Multiplying before dividing keeps integer division from truncating
                            // every partial value to 0. For example, 512 of 2048 bytes gives 51200
                            // / 2048 = 25.
                            int progress_Bar = (int) (progress.currentBytes * 100 / progress.totalBytes);
                            // A human-readable "current / total" size string produced by the
                            // library's helper.
                            String progress_size = Utils.getProgressDisplayLine(progress.currentBytes,
                                    progress.totalBytes);

                            OnProgress(progress_Bar,progress_size,fileName);
                        }


                    })
                    .start(new OnDownloadListener() {

                        @Override
                        public void onDownloadComplete() {
                           // Rebuilt from the arguments rather than from dirPath, so it matches
                           // the folder this download was actually started with.
                           String filepath =  dirPath + "/" + fileName;
                            OnDownloadComplete(filepath);
                            // Clears the shared id only when the finished download is the one it
                            // still names. A newer download's id is otherwise left in place.
                            if (PRDownloader.getStatus(download_id) == Status.COMPLETED) download_id = 0;
                        }

                        @Override
                        public void onError(yt.DeepHost.Custom_Download.libs.downloader.Error error) {
                            OnError();
                        }

                    });
        }
        return 0;
    }

    @SimpleProperty
    public int Download_ID() {
        return download_id;
    }

    // Returns the status as text, comparable with the Status_* properties below.
    @SimpleFunction
    public String Download_Status(int download_ID){
        return String.valueOf(PRDownloader.getStatus(download_ID));
    }

    @SimpleFunction
    public void Download_Pause(int download_ID){
        PRDownloader.pause(download_ID);
    }
    @SimpleFunction
    public void Download_Resume(int download_ID){
        PRDownloader.resume(download_ID);
    }
    @SimpleFunction
    public void Download_Cancel(int download_ID){
        PRDownloader.cancel(download_ID);
    }
    @SimpleFunction
    public void Download_CancelAll(){
        PRDownloader
                .cancelAll();
    }

    // These expose the text of each status value so blocks can compare it with Download_Status
    // without hard-coding strings.
    @SimpleProperty
    public String Status_QUEUED(){
        return String.valueOf(Status.QUEUED);
    }
    @SimpleProperty
    public String Status_RUNNING(){
        return String.valueOf(Status.RUNNING);
    }
    @SimpleProperty
    public String Status_PAUSED(){
        return String.valueOf(Status.PAUSED);
    }
    @SimpleProperty
    public String Status_COMPLETED(){
        return String.valueOf(Status.COMPLETED);
    }
    @SimpleProperty
    public String Status_FAILED(){
        return String.valueOf(Status.FAILED);
    }
    @SimpleProperty
    public String Status_UNKNOWN(){
        return String.valueOf(Status.UNKNOWN);
    }




    @SimpleEvent
    public void OnStartOrResume() {
        EventDispatcher.dispatchEvent(this, "OnStartOrResume");
    }
    @SimpleEvent
    public void OnPause() {
        EventDispatcher.dispatchEvent(this, "OnPause");
    }
    @SimpleEvent
    public void OnCancel() {
        EventDispatcher.dispatchEvent(this, "OnCancel");
    }

    // Progress_Bar is a 0 to 100 percentage and Progress_Size the display string built in
    // Download_File.
    @SimpleEvent
    public void OnProgress(int Progress_Bar,String Progress_Size,String fileName) {
        EventDispatcher.dispatchEvent(this, "OnProgress",Progress_Bar,Progress_Size,fileName);
    }
    @SimpleEvent
    public void OnDownloadComplete(String filePath) {
        EventDispatcher.dispatchEvent(this, "OnDownloadComplete",filePath);
    }
    @SimpleEvent
    public void OnError() {
        EventDispatcher.dispatchEvent(this, "OnError");
    }


   // Opens the system's downloads list through DownloadManager's view action.
   @SimpleFunction(description = "Open Resent Download Files")
    public void Open_Files(){

        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        activity.startActivity(intent);

    }

    // Chooses the launch path by substring tests on the whole path, not only its ending. APK files
    // go to the installer; paths without a dot do nothing; all other files go to a viewer through
    // ACTION_VIEW.
    @SimpleFunction(description = "Open Direct File after Download \n\n support files - \n Install Direct - APK  \n Audio - mp3 , wav \n Video - mp4 , mkv , aiv , 3gp , mov \n Volley_Image - jpg , jpeg , png , gif , svg , webp , bmp \n Document - txt , pdf , html , css , java , js , php , json, \n Compressed - Zip , rar , aia , aia.aix")
    public void Open_Direct_File(String filePath) {

        if(!filePath.contains(".")){

        }else if(!filePath.contains(".apk")) {

            File file = new File(filePath);
            Uri path;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                path = FileProvider.getUriForFile(container.$context(), container.$context().getPackageName() + ".provider", file);
            } else {

                path = Uri.fromFile(file);

            }

            Intent fileintent = new Intent(Intent.ACTION_VIEW);

            // Branch order matters because tests are substring checks. "a.json" contains ".js", so
            // the js branch excludes ".json" and the json branch catches it later. Likewise
            // "a.docx" skips the doc branch and reaches the docx one.
            if (filePath.contains(".mp3") || filePath.contains(".wav")) {
                fileintent.setDataAndType(path, audio);
            } else if (filePath.contains(".mp4") || filePath.contains(".mkv") || filePath.contains(".avi") || filePath.contains(".3gp") || filePath.contains(".mov")) {
                fileintent.setDataAndType(path, video);
            } else if (filePath.contains(".jpg") || filePath.contains(".jpeg") || filePath.contains(".png") || filePath.contains(".webp") || filePath.contains(".gif") || filePath.contains(".bmp") || filePath.contains(".svg")) {
                fileintent.setDataAndType(path, image);
            } else if (filePath.contains(".pdf")) {
                fileintent.setDataAndType(path, pdf);

            } else if (filePath.contains(".txt")) {
                fileintent.setDataAndType(path, text);

            } else if (filePath.contains(".html") || filePath.contains("htm")) {
                fileintent.setDataAndType(path, html);

            } else if (filePath.contains(".css")) {
                fileintent.setDataAndType(path, css);
            } else if (filePath.contains(".php")) {
                fileintent.setDataAndType(path, php);
            } else if (filePath.contains(".js") && !filePath.contains(".json")) {
                fileintent.setDataAndType(path, js);
            } else if (filePath.contains(".zip") || filePath.contains(".aia") || filePath.contains(".aia.aix")) {
                fileintent.setDataAndType(path, zip);
            } else if (filePath.contains(".rar")) {
                fileintent.setDataAndType(path, rar);
            } else if (filePath.contains(".json")) {
                fileintent.setDataAndType(path, json);
            } else if (filePath.contains(".java")) {
                fileintent.setDataAndType(path, java);
            } else if (filePath.contains(".doc") && !filePath.contains(".docx")) {
                fileintent.setDataAndType(path, doc);
            } else if (filePath.contains(".docx")) {
                fileintent.setDataAndType(path, docx);
            }

            // setFlags replaces any earlier flags, so the read grant is added afterwards with
            // addFlags. That grant lets the receiving app read the content URI.
            fileintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fileintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // A missing handler for the chosen type becomes a short toast instead of an uncaught
            // exception.
            try {
                activity.startActivity(fileintent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(container.$context(), "this file is not supported", Toast.LENGTH_SHORT).show();
            }

        }else if (filePath.contains(".apk")) {

            final File toInstall = new File(filePath);

            // From API 24 the installer receives a content URI with a read grant through
            // ACTION_INSTALL_PACKAGE, which relies on the REQUEST_INSTALL_PACKAGES permission
            // declared above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri apkUri = FileProvider.getUriForFile(container.$context(), container.$context().getPackageName() + ".provider", toInstall);
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(apkUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);

            } else {
                // Older releases take a plain file URI with the package-archive MIME type through
                // ACTION_VIEW. NEW_TASK starts the installer in its own task.
                Uri apkUri = Uri.fromFile(toInstall);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                activity.startActivity(intent);
            }
        }
    }

}
