/*
 * Builds a two-view file-sharing screen and routes its component events to handler methods. The
 * constructor wraps each handler and init routine in a Kawa procedure. run then takes one of two
 * paths for each declaration. When the runtime REPL flag is set, it applies the declaration
 * straight away. Otherwise it queues it on the component, event, global-variable and
 * after-creation lists. $define empties those queues in a fixed order: register events, create
 * components inside their containers, bind globals, force form settings, run init thunks, then
 * initialize components. At event time dispatchEvent finds the handler by name; handlers swap
 * main_layout and send_layout and drive the transfer, scanner, download and notifier components.
 */
package io.zaldatec.oza_desk.share;

import com.google.appinventor.components.runtime.BarcodeScanner;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Notifier;
import com.google.appinventor.components.runtime.PushNotifications;
import com.google.appinventor.components.runtime.SpaceView;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

import yt.DeepHost.Custom_Download.Custom_Download;
import yt.DeepHost.QR_Generator.QR_Generator;
import yt.DeepHost.WiFi_File_Transfer.WiFi_File_Transfer;

/**
 * Screen1 form: creates its components, registers their events and dispatches them.
 */
public class Screen1 extends Form implements Runnable {
    /**
     * Zero-argument procedures built by the constructor and applied later. For each component, run
     * hands the plain thunk to the runtime in REPL mode and queues the matching Copy thunk through
     * addToComponents otherwise. These fields are static, so constructing another Screen1 replaces
     * them.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod mainLayoutThunkCopy = null;
    static ModuleMethod label1ThunkCopy = null;
    static ModuleMethod btnSendThunkCopy = null;
    static ModuleMethod space1ThunkCopy = null;
    static ModuleMethod btnReceiveThunkCopy = null;
    static ModuleMethod showDownloadThunkCopy = null;
    static ModuleMethod label2ThunkCopy = null;
    static ModuleMethod sendLayoutThunkCopy = null;
    static ModuleMethod qrLayoutThunkCopy = null;
    static ModuleMethod space7ThunkCopy = null;
    static ModuleMethod showUrlThunkCopy = null;
    static ModuleMethod qrGenerator1ThunkCopy = null;
    static ModuleMethod notifier1ThunkCopy = null;
    static ModuleMethod downloadIdThunk = null;
    static ModuleMethod globalUrlThunk = null;
    static ModuleMethod formAfterCreationThunk = null;
    static ModuleMethod mainLayoutThunk = null;
    static ModuleMethod label1Thunk = null;
    static ModuleMethod btnSendThunk = null;
    static ModuleMethod space1Thunk = null;
    static ModuleMethod btnReceiveThunk = null;
    static ModuleMethod showDownloadThunk = null;
    static ModuleMethod label2Thunk = null;
    static ModuleMethod sendLayoutThunk = null;
    static ModuleMethod qrLayoutThunk = null;
    static ModuleMethod space7Thunk = null;
    static ModuleMethod showUrlThunk = null;
    static ModuleMethod qrGenerator1Thunk = null;
    static ModuleMethod notifier1Thunk = null;
    /**
     * Queue of four-element lists (container, type name, component name, init thunk). It reads
     * newest first because addToComponents conses onto the front, and $define reverses it before
     * creating anything.
     */
    public LList componentsToCreate;
    /**
     * Queue of (component . event) pairs, newest first. $define walks it without reversing, so
     * events register in the opposite order to the one in which run declared them.
     */
    public LList eventsToRegister;
    public Boolean debugForm;
    /**
     * Promises queued by addToFormDoAfterCreation. $define forces them in declaration order, after
     * the globals are bound and before any component init thunk runs.
     */
    public LList formDoAfterCreation;
    /**
     * Environment named Screen1 by run that maps names to the form, to each created component and
     * to each event handler procedure. Component creation and dispatchEvent both read from it.
     */
    public Environment formEnvironment;
    public Symbol formNameSymbol;
    /**
     * Separate environment, named Screen1-global-vars by run, which $define fills from
     * globalVarsToCreate.
     */
    public Environment globalVarEnvironment;
    /**
     * Queue of (variable, thunk) lists. $define applies each thunk once, and the result becomes
     * that variable's first value.
     */
    public LList globalVarsToCreate;
    /**
     * Procedure wrappers built in the constructor around this instance's methods so the Scheme
     * side can call them. The handler wrappers are the values bound under names such as
     * btn_send$Click.
     */
    public final ModuleMethod getSimpleNameProc;
    public final ModuleMethod androidLogFormProc;
    public final ModuleMethod addToFormEnvironmentProc;
    public final ModuleMethod lookupInFormEnvironmentProc;
    public final ModuleMethod isBoundInFormEnvironmentProc;
    public final ModuleMethod addToGlobalVarEnvironmentProc;
    public final ModuleMethod addToEventsProc;
    public final ModuleMethod addToComponentsProc;
    public final ModuleMethod addToGlobalVarsProc;
    public final ModuleMethod addToFormDoAfterCreationProc;
    public final ModuleMethod sendErrorProc;
    public final ModuleMethod processExceptionProc;
    public final ModuleMethod dispatchEventProc;
    public final ModuleMethod dispatchGenericEventProc;
    public final ModuleMethod lookupHandlerProc;
    public final ModuleMethod defineProc;
    public final ModuleMethod screen1BackPressedProc;
    public final ModuleMethod btnSendClickProc;
    public final ModuleMethod btnReceiveClickProc;
    public final ModuleMethod wifiFileTransfer1OnStartServerProc;
    public final ModuleMethod barcodeScanner1AfterScanProc;
    public final ModuleMethod customDownload1OnDownloadProc;
    public final ModuleMethod customDownload1OnProgressProc;
    public final ModuleMethod customDownload1OnDownloadCompleteProc;
    public final ModuleMethod customDownload1OnErrorProc;
    /**
     * Symbols resolved once in the static block. Each one carries the name shown in its
     * initializer and is used as a key in the environment lookups.
     */
    static final SimpleSymbol lookupHandlerSym;
    static final SimpleSymbol dispatchGenericEventSym;
    static final SimpleSymbol dispatchEventSym;
    static final SimpleSymbol sendErrorSym;
    static final SimpleSymbol addToFormDoAfterCreationSym;
    static final SimpleSymbol addToGlobalVarsSym;
    static final SimpleSymbol addToComponentsSym;
    static final SimpleSymbol addToEventsSym;
    static final SimpleSymbol addToGlobalVarEnvironmentSym;
    static final SimpleSymbol isBoundInFormEnvironmentSym;
    static final SimpleSymbol lookupInFormEnvironmentSym;
    static final SimpleSymbol addToFormEnvironmentSym;
    static final SimpleSymbol androidLogFormSym;
    static final SimpleSymbol getSimpleNameSym;
    public PushNotifications Push_Notifications1;
    /**
     * Each component type appears twice. The TypeName string is used when queueing in compiled
     * mode and the ClassName string for live creation in REPL mode. Both hold the same fully
     * qualified class name, which $define hands to Invoke.make.
     */
    static final FString pushNotificationsTypeName;
    static final SimpleSymbol pushNotifications1Sym;
    static final FString pushNotificationsClassName;
    static final SimpleSymbol onErrorSym;
    static final SimpleSymbol customDownload1OnErrorSym;
    static final SimpleSymbol textTypeSym;
    /**
     * Position-tagged lists passed as the last argument of callComponentMethod, giving one
     * declared type per argument of the call. showAlertErrorPos has a single text entry for the
     * single alert message. Each list must stay the same length as the argument list it goes with.
     */
    static final PairWithPosition showAlertErrorPos;
    static final SimpleSymbol onDownloadCompleteSym;
    static final SimpleSymbol customDownload1OnDownloadCompleteSym;
    static final PairWithPosition showAlertDownloadCompletePos;
    static final SimpleSymbol onProgressSym;
    static final SimpleSymbol customDownload1OnProgressSym;
    static final SimpleSymbol sizeSym;
    static final SimpleSymbol onDownloadSym;
    static final SimpleSymbol customDownload1OnDownloadSym;
    /**
     * Three text entries, one each for the url, directory and file name arguments that
     * Custom_Download1$OnDownload passes to Download_File.
     */
    static final PairWithPosition downloadCallPos;
    static final SimpleSymbol filenameSym;
    static final SimpleSymbol dirPathSym;
    static final SimpleSymbol downloadFileSym;
    static final FString customDownloadTypeName;
    static final FString customDownloadClassName;
    static final FString notifierTypeName;
    static final SimpleSymbol notifierLengthSym;
    static final FString notifierClassName;
    static final SimpleSymbol afterScanSym;
    static final SimpleSymbol barcodeScanner1AfterScanSym;
    static final PairWithPosition afterScanCallPos;
    static final SimpleSymbol downloadRequestSym;
    static final SimpleSymbol customDownload1Sym;
    static final SimpleSymbol resultSym;
    static final FString barcodeScannerTypeName;
    static final FString barcodeScannerClassName;
    static final SimpleSymbol onStartServerSym;
    static final SimpleSymbol wifiFileTransfer1OnStartServerSym;
    /**
     * Two entries, component then text. They match the qr_layout object and the URL that
     * WiFi_File_Transfer1$OnStartServer passes to the QR_Generator method.
     */
    static final PairWithPosition qrGeneratorCallPos;
    static final SimpleSymbol urlSym;
    static final SimpleSymbol qrGeneratorSym;
    static final FString wifiFileTransferTypeName;
    static final FString wifiFileTransferClassName;
    static final FString qrGeneratorTypeName;
    /**
     * Numeric property values kept as Kawa IntNum objects and passed to setAndCoerceProperty$Ex
     * together with the number type symbol.
     */
    static final IntNum size700;
    static final SimpleSymbol qrGenerator1Sym;
    static final FString qrGeneratorClassName;
    static final FString labelTypeName;
    static final IntNum showUrlTextColor;
    static final IntNum fontSize16;
    static final SimpleSymbol showUrlSym;
    static final FString labelClassName;
    static final FString spaceViewTypeName;
    static final SimpleSymbol space7Sym;
    static final FString spaceViewClassName;
    static final FString verticalArrangementTypeName;
    static final IntNum qrLayoutColor;
    static final SimpleSymbol qrLayoutSym;
    static final FString verticalArrangementClassName;
    static final FString sendLayoutTypeName;
    static final IntNum sendLayoutColor;
    static final FString sendLayoutClassName;
    static final FString label2TypeName;
    static final IntNum label2TextColor;
    static final SimpleSymbol label2Sym;
    static final FString label2ClassName;
    static final FString showDownloadTypeName;
    static final IntNum showDownloadTextColor;
    static final IntNum showDownloadFontSize18;
    static final SimpleSymbol showDownloadSym;
    static final FString showDownloadClassName;
    static final SimpleSymbol btnReceiveClickSym;
    static final PairWithPosition btnReceiveAlertPos;
    static final SimpleSymbol doScanSym;
    static final SimpleSymbol barcodeScanner1Sym;
    static final FString buttonTypeName;
    static final IntNum receiveButtonColor;
    static final SimpleSymbol btnReceiveSym;
    static final FString buttonClassName;
    static final FString space1TypeName;
    static final IntNum spaceSize10;
    static final SimpleSymbol space1Sym;
    static final FString space1ClassName;
    static final SimpleSymbol clickSym;
    static final SimpleSymbol btnSendClickSym;
    static final PairWithPosition btnSendAlertPos;
    static final SimpleSymbol showAlertSym;
    static final SimpleSymbol notifier1Sym;
    static final SimpleSymbol startServerSym;
    static final SimpleSymbol selectFileSym;
    static final SimpleSymbol isWifiConnectedSym;
    static final FString btnSendTypeName;
    static final SimpleSymbol shapeSym;
    static final IntNum buttonFontSize50;
    static final IntNum sendButtonColor;
    static final SimpleSymbol btnSendSym;
    static final FString btnSendClassName;
    static final FString label1TypeName;
    static final IntNum label1TextColor;
    static final SimpleSymbol textColorSym;
    static final IntNum oneValue;
    static final SimpleSymbol textAlignmentSym;
    static final SimpleSymbol textPropSym;
    static final SimpleSymbol marqueeSym;
    static final SimpleSymbol fontTypefaceImportSym;
    static final SimpleSymbol fontTypefaceSym;
    static final IntNum fontSize40;
    static final SimpleSymbol fontSizeSym;
    static final SimpleSymbol fontItalicSym;
    static final SimpleSymbol fontBoldSym;
    static final SimpleSymbol label1Sym;
    static final FString label1ClassName;
    static final FString mainLayoutTypeName;
    static final SimpleSymbol widthSym;
    static final IntNum fillParentLength;
    static final SimpleSymbol heightSym;
    static final IntNum mainLayoutColor;
    static final SimpleSymbol backgroundColorSym;
    static final IntNum verticalAlignCenter;
    static final SimpleSymbol alignVerticalSym;
    static final IntNum threeValue;
    static final SimpleSymbol alignHorizontalSym;
    static final FString mainLayoutClassName;
    static final SimpleSymbol backPressedSym;
    static final SimpleSymbol screen1BackPressedSym;
    static final SimpleSymbol stopServerSym;
    static final SimpleSymbol wifiFileTransfer1Sym;
    static final SimpleSymbol mainLayoutSym;
    static final SimpleSymbol visibleSym;
    static final SimpleSymbol sendLayoutSym;
    static final SimpleSymbol titleVisibleSym;
    static final SimpleSymbol titleSym;
    static final SimpleSymbol showStatusBarSym;
    static final SimpleSymbol booleanSym;
    static final SimpleSymbol showOptionsMenuSym;
    static final SimpleSymbol receiveSharedTextSym;
    static final SimpleSymbol packageNameSym;
    static final SimpleSymbol numberSym;
    static final IntNum navigationBarColor;
    static final SimpleSymbol navigationBarColorSym;
    static final SimpleSymbol appNameSym;
    static final SimpleSymbol appIdSym;
    static final SimpleSymbol globalUrlSym;
    static final IntNum zero;
    static final SimpleSymbol globalDownloadIdSym;
    static final SimpleSymbol nullValueSym;
    static final SimpleSymbol getMessageSym;
    static final SimpleSymbol screen1Sym;
    /**
     * Static handle to the live form. run clears it, and $define sets it after run has returned.
     */
    public static Screen1 Screen1;
    /**
     * Component fields start null in run. $define fills them through SlotSet using each
     * component's symbol name, so a field name must equal the name given to addToComponents: field
     * btn_send goes with symbol btn_send.
     */
    public Label Label1;
    public Label Label2;
    public Label show_url;
    public Button btn_send;
    public Button btn_receive;
    public Label show_download;
    public QR_Generator QR_Generator1;
    public SpaceView Space1;
    public SpaceView Space7;
    public Notifier Notifier1;
    public Custom_Download Custom_Download1;
    public WiFi_File_Transfer WiFi_File_Transfer1;
    public BarcodeScanner Barcode_Scanner1;
    public VerticalArrangement main_layout;
    public VerticalArrangement send_layout;
    public VerticalArrangement qr_layout;

    static {
        // Each name is interned through readResolve, so the symbol used here is the same instance
        // the runtime finds for that name. readResolve declares a checked exception, which a
        // static initializer cannot throw; any failure is therefore rethrown unchecked.
        try {
            SimpleSymbol symbol = new SimpleSymbol("lookup-handler");
            lookupHandlerSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("dispatchGenericEvent");
            dispatchGenericEventSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("dispatchEvent");
            dispatchEventSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("send-error");
            sendErrorSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-form-do-after-creation");
            addToFormDoAfterCreationSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-global-vars");
            addToGlobalVarsSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-components");
            addToComponentsSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-events");
            addToEventsSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-global-var-environment");
            addToGlobalVarEnvironmentSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("is-bound-in-form-environment");
            isBoundInFormEnvironmentSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("lookup-in-form-environment");
            lookupInFormEnvironmentSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("add-to-form-environment");
            addToFormEnvironmentSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("android-log-form");
            androidLogFormSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("get-simple-name");
            getSimpleNameSym = (SimpleSymbol) symbol.readResolve();
            pushNotificationsTypeName = new FString("com.google.appinventor.components.runtime.PushNotifications");
            symbol = new SimpleSymbol("Push_Notifications1");
            pushNotifications1Sym = (SimpleSymbol) symbol.readResolve();
            pushNotificationsClassName = new FString("com.google.appinventor.components.runtime.PushNotifications");
            symbol = new SimpleSymbol("OnError");
            onErrorSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Custom_Download1$OnError");
            customDownload1OnErrorSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("text");
            textTypeSym = (SimpleSymbol) symbol.readResolve();
            showAlertErrorPos = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 917649);
            symbol = new SimpleSymbol("OnDownloadComplete");
            onDownloadCompleteSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Custom_Download1$OnDownloadComplete");
            customDownload1OnDownloadCompleteSym = (SimpleSymbol) symbol.readResolve();
            showAlertDownloadCompletePos = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 909460);
            symbol = new SimpleSymbol("OnProgress");
            onProgressSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Custom_Download1$OnProgress");
            customDownload1OnProgressSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("$size");
            sizeSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("OnDownload");
            onDownloadSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Custom_Download1$OnDownload");
            customDownload1OnDownloadSym = (SimpleSymbol) symbol.readResolve();
            // Built innermost first: the last text entry is the tail, and it is wrapped twice to
            // give a three-element list.
            downloadCallPos = PairWithPosition.make(textTypeSym, PairWithPosition.make(textTypeSym, PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 893137), "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 893132), "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 893126);
            symbol = new SimpleSymbol("$filename");
            filenameSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("dirPath");
            dirPathSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Download_File");
            downloadFileSym = (SimpleSymbol) symbol.readResolve();
            customDownloadTypeName = new FString("yt.DeepHost.Custom_Download.Custom_Download");
            customDownloadClassName = new FString("yt.DeepHost.Custom_Download.Custom_Download");
            notifierTypeName = new FString("com.google.appinventor.components.runtime.Notifier");
            symbol = new SimpleSymbol("NotifierLength");
            notifierLengthSym = (SimpleSymbol) symbol.readResolve();
            notifierClassName = new FString("com.google.appinventor.components.runtime.Notifier");
            symbol = new SimpleSymbol("AfterScan");
            afterScanSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Barcode_Scanner1$AfterScan");
            barcodeScanner1AfterScanSym = (SimpleSymbol) symbol.readResolve();
            afterScanCallPos = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 835726);
            symbol = new SimpleSymbol("Download_Request");
            downloadRequestSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Custom_Download1");
            customDownload1Sym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("$result");
            resultSym = (SimpleSymbol) symbol.readResolve();
            barcodeScannerTypeName = new FString("com.google.appinventor.components.runtime.BarcodeScanner");
            barcodeScannerClassName = new FString("com.google.appinventor.components.runtime.BarcodeScanner");
            symbol = new SimpleSymbol("OnStartServer");
            onStartServerSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("WiFi_File_Transfer1$OnStartServer");
            wifiFileTransfer1OnStartServerSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("component");
            // The first entry is the symbol component, taken straight from readResolve rather than
            // kept in a field.
            qrGeneratorCallPos = PairWithPosition.make(symbol.readResolve(), PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 807170), "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 807159);
            symbol = new SimpleSymbol("$url");
            urlSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("QR_Generator");
            qrGeneratorSym = (SimpleSymbol) symbol.readResolve();
            wifiFileTransferTypeName = new FString("yt.DeepHost.WiFi_File_Transfer.WiFi_File_Transfer");
            wifiFileTransferClassName = new FString("yt.DeepHost.WiFi_File_Transfer.WiFi_File_Transfer");
            qrGeneratorTypeName = new FString("yt.DeepHost.QR_Generator.QR_Generator");
            size700 = IntNum.make(700);
            symbol = new SimpleSymbol("QR_Generator1");
            qrGenerator1Sym = (SimpleSymbol) symbol.readResolve();
            qrGeneratorClassName = new FString("yt.DeepHost.QR_Generator.QR_Generator");
            labelTypeName = new FString("com.google.appinventor.components.runtime.Label");
            // IntNum.make reads the words as two's complement, low word first. With the high word
            // at 0 the value stays positive: {-1, 0} gives 0xFFFFFFFF = 4294967295, not -1.
            showUrlTextColor = IntNum.make(new int[]{-1, 0});
            fontSize16 = IntNum.make(16);
            symbol = new SimpleSymbol("show_url");
            showUrlSym = (SimpleSymbol) symbol.readResolve();
            labelClassName = new FString("com.google.appinventor.components.runtime.Label");
            spaceViewTypeName = new FString("com.google.appinventor.components.runtime.SpaceView");
            symbol = new SimpleSymbol("Space7");
            space7Sym = (SimpleSymbol) symbol.readResolve();
            spaceViewClassName = new FString("com.google.appinventor.components.runtime.SpaceView");
            verticalArrangementTypeName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            qrLayoutColor = IntNum.make(new int[]{-1, 0});
            symbol = new SimpleSymbol("qr_layout");
            qrLayoutSym = (SimpleSymbol) symbol.readResolve();
            verticalArrangementClassName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            sendLayoutTypeName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            sendLayoutColor = IntNum.make(new int[]{-16777216, 0});
            sendLayoutClassName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            label2TypeName = new FString("com.google.appinventor.components.runtime.Label");
            label2TextColor = IntNum.make(new int[]{-1, 0});
            symbol = new SimpleSymbol("Label2");
            label2Sym = (SimpleSymbol) symbol.readResolve();
            label2ClassName = new FString("com.google.appinventor.components.runtime.Label");
            showDownloadTypeName = new FString("com.google.appinventor.components.runtime.Label");
            showDownloadTextColor = IntNum.make(new int[]{-1, 0});
            showDownloadFontSize18 = IntNum.make(18);
            symbol = new SimpleSymbol("show_download");
            showDownloadSym = (SimpleSymbol) symbol.readResolve();
            showDownloadClassName = new FString("com.google.appinventor.components.runtime.Label");
            symbol = new SimpleSymbol("btn_receive$Click");
            btnReceiveClickSym = (SimpleSymbol) symbol.readResolve();
            btnReceiveAlertPos = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 471319);
            symbol = new SimpleSymbol("DoScan");
            doScanSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Barcode_Scanner1");
            barcodeScanner1Sym = (SimpleSymbol) symbol.readResolve();
            buttonTypeName = new FString("com.google.appinventor.components.runtime.Button");
            receiveButtonColor = IntNum.make(new int[]{-17406371, 0});
            symbol = new SimpleSymbol("btn_receive");
            btnReceiveSym = (SimpleSymbol) symbol.readResolve();
            buttonClassName = new FString("com.google.appinventor.components.runtime.Button");
            space1TypeName = new FString("com.google.appinventor.components.runtime.SpaceView");
            spaceSize10 = IntNum.make(10);
            symbol = new SimpleSymbol("Space1");
            space1Sym = (SimpleSymbol) symbol.readResolve();
            space1ClassName = new FString("com.google.appinventor.components.runtime.SpaceView");
            symbol = new SimpleSymbol("Click");
            clickSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("btn_send$Click");
            btnSendClickSym = (SimpleSymbol) symbol.readResolve();
            btnSendAlertPos = PairWithPosition.make(textTypeSym, LList.Empty, "/tmp/1628588800953_0.8303723471882609-0/youngandroidproject/../src/io/zaldatec/lumo_desk/share/Screen1.yail", 348529);
            symbol = new SimpleSymbol("ShowAlert");
            showAlertSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Notifier1");
            notifier1Sym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("StartServer");
            startServerSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Select_File");
            selectFileSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("isWifiConnected");
            isWifiConnectedSym = (SimpleSymbol) symbol.readResolve();
            btnSendTypeName = new FString("com.google.appinventor.components.runtime.Button");
            symbol = new SimpleSymbol("Shape");
            shapeSym = (SimpleSymbol) symbol.readResolve();
            buttonFontSize50 = IntNum.make(50);
            sendButtonColor = IntNum.make(new int[]{-6842640, 0});
            symbol = new SimpleSymbol("btn_send");
            btnSendSym = (SimpleSymbol) symbol.readResolve();
            btnSendClassName = new FString("com.google.appinventor.components.runtime.Button");
            label1TypeName = new FString("com.google.appinventor.components.runtime.Label");
            label1TextColor = IntNum.make(new int[]{-1, 0});
            symbol = new SimpleSymbol("TextColor");
            textColorSym = (SimpleSymbol) symbol.readResolve();
            oneValue = IntNum.make(1);
            symbol = new SimpleSymbol("TextAlignment");
            textAlignmentSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Text");
            textPropSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Marquee");
            marqueeSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("FontTypefaceImport");
            fontTypefaceImportSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("FontTypeface");
            fontTypefaceSym = (SimpleSymbol) symbol.readResolve();
            fontSize40 = IntNum.make(40);
            symbol = new SimpleSymbol("FontSize");
            fontSizeSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("FontItalic");
            fontItalicSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("FontBold");
            fontBoldSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Label1");
            label1Sym = (SimpleSymbol) symbol.readResolve();
            label1ClassName = new FString("com.google.appinventor.components.runtime.Label");
            mainLayoutTypeName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            symbol = new SimpleSymbol("Width");
            widthSym = (SimpleSymbol) symbol.readResolve();
            fillParentLength = IntNum.make(-2);
            symbol = new SimpleSymbol("Height");
            heightSym = (SimpleSymbol) symbol.readResolve();
            mainLayoutColor = IntNum.make(new int[]{-16777216, 0});
            symbol = new SimpleSymbol("BackgroundColor");
            backgroundColorSym = (SimpleSymbol) symbol.readResolve();
            verticalAlignCenter = IntNum.make(2);
            symbol = new SimpleSymbol("AlignVertical");
            alignVerticalSym = (SimpleSymbol) symbol.readResolve();
            threeValue = IntNum.make(3);
            symbol = new SimpleSymbol("AlignHorizontal");
            alignHorizontalSym = (SimpleSymbol) symbol.readResolve();
            mainLayoutClassName = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            symbol = new SimpleSymbol("BackPressed");
            backPressedSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Screen1$BackPressed");
            screen1BackPressedSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("StopServer");
            stopServerSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("WiFi_File_Transfer1");
            wifiFileTransfer1Sym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("main_layout");
            mainLayoutSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Visible");
            visibleSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("send_layout");
            sendLayoutSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("TitleVisible");
            titleVisibleSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Title");
            titleSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("ShowStatusBar");
            showStatusBarSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("boolean");
            booleanSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("ShowOptionsMenu");
            showOptionsMenuSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("ReceiveSharedText");
            receiveSharedTextSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("PackageName");
            packageNameSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("number");
            numberSym = (SimpleSymbol) symbol.readResolve();
            navigationBarColor = IntNum.make(new int[]{-7617974, 0});
            symbol = new SimpleSymbol("NavigationBarColor");
            navigationBarColorSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("AppName");
            appNameSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("AppId");
            appIdSym = (SimpleSymbol) symbol.readResolve();
            // Globals carry a g$ prefix. g$url holds the last scanned text, and g$download_id
            // holds the value Download_File returned.
            symbol = new SimpleSymbol("g$url");
            globalUrlSym = (SimpleSymbol) symbol.readResolve();
            // Shared zero. It is the first value of g$download_id and the NotifierLength of
            // Notifier1.
            zero = IntNum.make(0);
            symbol = new SimpleSymbol("g$download_id");
            globalDownloadIdSym = (SimpleSymbol) symbol.readResolve();
            // Bound by $define through nullValueThunk, as the last global after g$download_id and
            // g$url.
            symbol = new SimpleSymbol("*the-null-value*");
            nullValueSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("getMessage");
            getMessageSym = (SimpleSymbol) symbol.readResolve();
            symbol = new SimpleSymbol("Screen1");
            screen1Sym = (SimpleSymbol) symbol.readResolve();
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Runs the form body with a consumer that discards output. It then passes any failure and the
     * caller's original consumer to ModuleBody.runCleanup.
     */
    @Override // java.lang.Runnable
    public void run() {
        CallContext instance = CallContext.getInstance();
        Consumer consumer = instance.consumer;
        // Swapping in VoidConsumer keeps values written during run(context) away from the caller's
        // consumer.
        instance.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(instance);
            failure = null;
        } catch (Throwable thrown) {
            failure = thrown;
        }
        ModuleBody.runCleanup(instance, failure, consumer);
    }

    /**
     * Declares the form. Each step checks the REPL flag and either applies the declaration at
     * once, writing its result to the context consumer, or queues it for $define. Queue order is
     * declaration order, and that fixes creation order: a container is queued before its children,
     * so main_layout comes before Label1 and send_layout before qr_layout.
     */
    public final void run(CallContext context) {
        Consumer resultConsumer = context.consumer;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        this.debugForm = Boolean.FALSE;
        // String-appending the form symbol's name and the suffix gives Screen1 for formEnvironment
        // and Screen1-global-vars for globalVarEnvironment.
        this.formEnvironment = Environment.make(misc.symbol$To$String(screen1Sym));
        this.globalVarEnvironment = Environment.make(strings.stringAppend(new Object[]{misc.symbol$To$String(screen1Sym), "-global-vars"}).toString());
        // The static Screen1 stays null while the declarations run and is set only in $define.
        Screen1 = null;
        this.formNameSymbol = screen1Sym;
        this.eventsToRegister = LList.Empty;
        this.componentsToCreate = LList.Empty;
        this.globalVarsToCreate = LList.Empty;
        this.formDoAfterCreation = LList.Empty;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        // In REPL mode the global is bound to 0 at once. Otherwise downloadIdThunk is queued and
        // applied in $define.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(globalDownloadIdSym, zero), resultConsumer);
        } else {
            addToGlobalVars(globalDownloadIdSym, downloadIdThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(globalUrlSym, ""), resultConsumer);
        } else {
            addToGlobalVars(globalUrlSym, globalUrlThunk);
        }
        // In compiled mode the form's own properties are wrapped in a Promise and forced in
        // $define. That happens after the globals exist but before component init thunks run. In
        // REPL mode they are set here, and only the last setter's result is written out.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(screen1Sym, appIdSym, "YOUR_APP_ID", textTypeSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, appNameSym, "Share", textTypeSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, navigationBarColorSym, navigationBarColor, numberSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, packageNameSym, "com.example.fileshare", textTypeSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, receiveSharedTextSym, "none", textTypeSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, showOptionsMenuSym, Boolean.FALSE, booleanSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, showStatusBarSym, Boolean.FALSE, booleanSym);
            runtime.setAndCoerceProperty$Ex(screen1Sym, titleSym, "Lumo Share", textTypeSym);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(screen1Sym, titleVisibleSym, Boolean.FALSE, booleanSym), resultConsumer);
        } else {
            addToFormDoAfterCreation(new Promise(formAfterCreationThunk));
        }
        // Each handler is bound under its component$event symbol before its event is registered,
        // so a delivered event can find the procedure. In compiled mode the binding happens at
        // once, and only the registration is queued.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(screen1BackPressedSym, this.screen1BackPressedProc);
        } else {
            addToFormEnvironment(screen1BackPressedSym, this.screen1BackPressedProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Screen1", "BackPressed");
        } else {
            addToEvents(screen1Sym, backPressedSym);
        }
        // The field is cleared before queueing, and $define sets it once the component exists.
        this.main_layout = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, mainLayoutClassName, mainLayoutSym, mainLayoutThunk), resultConsumer);
        } else {
            addToComponents(screen1Sym, mainLayoutTypeName, mainLayoutSym, mainLayoutThunkCopy);
        }
        this.Label1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, label1ClassName, label1Sym, label1Thunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, label1TypeName, label1Sym, label1ThunkCopy);
        }
        this.btn_send = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, btnSendClassName, btnSendSym, btnSendThunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, btnSendTypeName, btnSendSym, btnSendThunkCopy);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(btnSendClickSym, this.btnSendClickProc);
        } else {
            addToFormEnvironment(btnSendClickSym, this.btnSendClickProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "btn_send", "Click");
        } else {
            addToEvents(btnSendSym, clickSym);
        }
        this.Space1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, space1ClassName, space1Sym, space1Thunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, space1TypeName, space1Sym, space1ThunkCopy);
        }
        this.btn_receive = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, buttonClassName, btnReceiveSym, btnReceiveThunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, buttonTypeName, btnReceiveSym, btnReceiveThunkCopy);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(btnReceiveClickSym, this.btnReceiveClickProc);
        } else {
            addToFormEnvironment(btnReceiveClickSym, this.btnReceiveClickProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "btn_receive", "Click");
        } else {
            addToEvents(btnReceiveSym, clickSym);
        }
        this.show_download = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, showDownloadClassName, showDownloadSym, showDownloadThunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, showDownloadTypeName, showDownloadSym, showDownloadThunkCopy);
        }
        this.Label2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(mainLayoutSym, label2ClassName, label2Sym, label2Thunk), resultConsumer);
        } else {
            addToComponents(mainLayoutSym, label2TypeName, label2Sym, label2ThunkCopy);
        }
        this.send_layout = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, sendLayoutClassName, sendLayoutSym, sendLayoutThunk), resultConsumer);
        } else {
            addToComponents(screen1Sym, sendLayoutTypeName, sendLayoutSym, sendLayoutThunkCopy);
        }
        this.qr_layout = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(sendLayoutSym, verticalArrangementClassName, qrLayoutSym, qrLayoutThunk), resultConsumer);
        } else {
            addToComponents(sendLayoutSym, verticalArrangementTypeName, qrLayoutSym, qrLayoutThunkCopy);
        }
        this.Space7 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(sendLayoutSym, spaceViewClassName, space7Sym, space7Thunk), resultConsumer);
        } else {
            addToComponents(sendLayoutSym, spaceViewTypeName, space7Sym, space7ThunkCopy);
        }
        this.show_url = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(sendLayoutSym, labelClassName, showUrlSym, showUrlThunk), resultConsumer);
        } else {
            addToComponents(sendLayoutSym, labelTypeName, showUrlSym, showUrlThunkCopy);
        }
        this.QR_Generator1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // QR_Generator1 sits directly in the form, not in send_layout. It draws into qr_layout
            // only when OnStartServer passes that arrangement to it.
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, qrGeneratorClassName, qrGenerator1Sym, qrGenerator1Thunk), resultConsumer);
        } else {
            addToComponents(screen1Sym, qrGeneratorTypeName, qrGenerator1Sym, qrGenerator1ThunkCopy);
        }
        this.WiFi_File_Transfer1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Boolean.FALSE in the init-thunk slot marks a component with no design-time
            // properties. $define skips FALSE entries when it runs init thunks.
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, wifiFileTransferClassName, wifiFileTransfer1Sym, Boolean.FALSE), resultConsumer);
        } else {
            addToComponents(screen1Sym, wifiFileTransferTypeName, wifiFileTransfer1Sym, Boolean.FALSE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(wifiFileTransfer1OnStartServerSym, this.wifiFileTransfer1OnStartServerProc);
        } else {
            addToFormEnvironment(wifiFileTransfer1OnStartServerSym, this.wifiFileTransfer1OnStartServerProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "WiFi_File_Transfer1", "OnStartServer");
        } else {
            addToEvents(wifiFileTransfer1Sym, onStartServerSym);
        }
        this.Barcode_Scanner1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, barcodeScannerClassName, barcodeScanner1Sym, Boolean.FALSE), resultConsumer);
        } else {
            addToComponents(screen1Sym, barcodeScannerTypeName, barcodeScanner1Sym, Boolean.FALSE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(barcodeScanner1AfterScanSym, this.barcodeScanner1AfterScanProc);
        } else {
            addToFormEnvironment(barcodeScanner1AfterScanSym, this.barcodeScanner1AfterScanProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Barcode_Scanner1", "AfterScan");
        } else {
            addToEvents(barcodeScanner1Sym, afterScanSym);
        }
        this.Notifier1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, notifierClassName, notifier1Sym, notifier1Thunk), resultConsumer);
        } else {
            addToComponents(screen1Sym, notifierTypeName, notifier1Sym, notifier1ThunkCopy);
        }
        this.Custom_Download1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, customDownloadClassName, customDownload1Sym, Boolean.FALSE), resultConsumer);
        } else {
            addToComponents(screen1Sym, customDownloadTypeName, customDownload1Sym, Boolean.FALSE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(customDownload1OnDownloadSym, this.customDownload1OnDownloadProc);
        } else {
            addToFormEnvironment(customDownload1OnDownloadSym, this.customDownload1OnDownloadProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Custom_Download1", "OnDownload");
        } else {
            addToEvents(customDownload1Sym, onDownloadSym);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(customDownload1OnProgressSym, this.customDownload1OnProgressProc);
        } else {
            addToFormEnvironment(customDownload1OnProgressSym, this.customDownload1OnProgressProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Custom_Download1", "OnProgress");
        } else {
            addToEvents(customDownload1Sym, onProgressSym);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(customDownload1OnDownloadCompleteSym, this.customDownload1OnDownloadCompleteProc);
        } else {
            addToFormEnvironment(customDownload1OnDownloadCompleteSym, this.customDownload1OnDownloadCompleteProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Custom_Download1", "OnDownloadComplete");
        } else {
            addToEvents(customDownload1Sym, onDownloadCompleteSym);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(customDownload1OnErrorSym, this.customDownload1OnErrorProc);
        } else {
            addToFormEnvironment(customDownload1OnErrorSym, this.customDownload1OnErrorProc);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Custom_Download1", "OnError");
        } else {
            addToEvents(customDownload1Sym, onErrorSym);
        }
        this.Push_Notifications1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screen1Sym, pushNotificationsClassName, pushNotifications1Sym, Boolean.FALSE), resultConsumer);
        } else {
            addToComponents(screen1Sym, pushNotificationsTypeName, pushNotifications1Sym, Boolean.FALSE);
        }
        runtime.initRuntime();
    }

    static IntNum downloadIdInit() {
        return zero;
    }

    static String globalUrlInit() {
        return "";
    }

    /**
     * Sets the form-level properties, each coerced to the type symbol given (text, number or
     * boolean). The value returned is the result of the last setter, TitleVisible.
     */
    static Object formInit() {
        runtime.setAndCoerceProperty$Ex(screen1Sym, appIdSym, "YOUR_APP_ID", textTypeSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, appNameSym, "Share", textTypeSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, navigationBarColorSym, navigationBarColor, numberSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, packageNameSym, "com.example.fileshare", textTypeSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, receiveSharedTextSym, "none", textTypeSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, showOptionsMenuSym, Boolean.FALSE, booleanSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, showStatusBarSym, Boolean.FALSE, booleanSym);
        runtime.setAndCoerceProperty$Ex(screen1Sym, titleSym, "Lumo Share", textTypeSym);
        return runtime.setAndCoerceProperty$Ex(screen1Sym, titleVisibleSym, Boolean.FALSE, booleanSym);
    }

    /**
     * Back acts as two-level navigation. While send_layout is visible (any value other than FALSE
     * counts), it is hidden and main_layout is shown again, and the app stays open. Otherwise
     * StopServer is called on the transfer component before close application, so the server is
     * stopped first.
     */
    public Object Screen1$BackPressed() throws Throwable {
        // Makes this form the runtime's current form before any name-based property reads or
        // calls.
        runtime.setThisForm();
        if (runtime.getProperty$1(sendLayoutSym, visibleSym) != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(sendLayoutSym, visibleSym, Boolean.FALSE, booleanSym);
            return runtime.setAndCoerceProperty$Ex(mainLayoutSym, visibleSym, Boolean.TRUE, booleanSym);
        }
        runtime.callComponentMethod(wifiFileTransfer1Sym, stopServerSym, LList.Empty, LList.Empty);
        return runtime.callYailPrimitive(runtime.close$Mnapplication, LList.Empty, LList.Empty, "close application");
    }

    /**
     * Applies main_layout's design properties by name, each coerced to number. Height and Width
     * both get fillParentLength, and the result is that of the Width setter.
     */
    static Object mainLayoutInit() {
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, alignHorizontalSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, alignVerticalSym, verticalAlignCenter, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, backgroundColorSym, mainLayoutColor, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, heightSym, fillParentLength, numberSym);
        return runtime.setAndCoerceProperty$Ex(mainLayoutSym, widthSym, fillParentLength, numberSym);
    }

    /**
     * Applies the same five settings as mainLayoutInit, in the same order.
     */
    static Object mainLayoutInitCopy() {
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, alignHorizontalSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, alignVerticalSym, verticalAlignCenter, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, backgroundColorSym, mainLayoutColor, numberSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, heightSym, fillParentLength, numberSym);
        return runtime.setAndCoerceProperty$Ex(mainLayoutSym, widthSym, fillParentLength, numberSym);
    }

    /**
     * Sets Label1's settings one after another, each coerced to its type symbol. FontTypeface is
     * set before FontTypefaceImport, and the Text and alignment follow the font settings.
     */
    static Object label1Init() {
        runtime.setAndCoerceProperty$Ex(label1Sym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontItalicSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontSizeSym, fontSize40, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontTypefaceSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, marqueeSym, Boolean.FALSE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, textPropSym, "Lumo Share", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, textAlignmentSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(label1Sym, textColorSym, label1TextColor, numberSym);
    }

    static Object label1InitCopy() {
        runtime.setAndCoerceProperty$Ex(label1Sym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontItalicSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontSizeSym, fontSize40, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontTypefaceSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, marqueeSym, Boolean.FALSE, booleanSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, textPropSym, "Lumo Share", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label1Sym, textAlignmentSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(label1Sym, textColorSym, label1TextColor, numberSym);
    }

    /**
     * btn_send and btn_receive get the same font size, font file, fill sizes and Shape. They
     * differ only in BackgroundColor and Text, and this Text keeps its trailing space.
     */
    static Object btnSendInit() {
        runtime.setAndCoerceProperty$Ex(btnSendSym, backgroundColorSym, sendButtonColor, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, fontSizeSym, buttonFontSize50, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, shapeSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(btnSendSym, textPropSym, "Send ", textTypeSym);
    }

    static Object btnSendInitCopy() {
        runtime.setAndCoerceProperty$Ex(btnSendSym, backgroundColorSym, sendButtonColor, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, fontSizeSym, buttonFontSize50, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnSendSym, shapeSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(btnSendSym, textPropSym, "Send ", textTypeSym);
    }

    /**
     * Checks Wi-Fi through the transfer component; any result other than FALSE counts as
     * connected. When connected, Select_File runs before StartServer, in that order, and
     * OnStartServer below is the handler that switches the view. Without a connection, only the
     * alert is shown.
     */
    public Object btn_send$Click() {
        runtime.setThisForm();
        if (runtime.callComponentMethod(wifiFileTransfer1Sym, isWifiConnectedSym, LList.Empty, LList.Empty) != Boolean.FALSE) {
            runtime.callComponentMethod(wifiFileTransfer1Sym, selectFileSym, LList.Empty, LList.Empty);
            return runtime.callComponentMethod(wifiFileTransfer1Sym, startServerSym, LList.Empty, LList.Empty);
        }
        return runtime.callComponentMethod(notifier1Sym, showAlertSym, LList.list1("Please Connect WiFI"), btnSendAlertPos);
    }

    /**
     * Space1 is set invisible from the start.
     */
    static Object space1Init() {
        runtime.setAndCoerceProperty$Ex(space1Sym, heightSym, spaceSize10, numberSym);
        return runtime.setAndCoerceProperty$Ex(space1Sym, visibleSym, Boolean.FALSE, booleanSym);
    }

    static Object space1InitCopy() {
        runtime.setAndCoerceProperty$Ex(space1Sym, heightSym, spaceSize10, numberSym);
        return runtime.setAndCoerceProperty$Ex(space1Sym, visibleSym, Boolean.FALSE, booleanSym);
    }

    static Object btnReceiveInit() {
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, backgroundColorSym, receiveButtonColor, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, fontSizeSym, buttonFontSize50, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, shapeSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(btnReceiveSym, textPropSym, "Receive", textTypeSym);
    }

    static Object btnReceiveInitCopy() {
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, backgroundColorSym, receiveButtonColor, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, fontSizeSym, buttonFontSize50, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, widthSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(btnReceiveSym, shapeSym, oneValue, numberSym);
        return runtime.setAndCoerceProperty$Ex(btnReceiveSym, textPropSym, "Receive", textTypeSym);
    }

    /**
     * Uses the same Wi-Fi check as btn_send$Click. When connected it starts a scan, and the
     * scanned text arrives in Barcode_Scanner1$AfterScan.
     */
    public Object btn_receive$Click() {
        runtime.setThisForm();
        if (runtime.callComponentMethod(wifiFileTransfer1Sym, isWifiConnectedSym, LList.Empty, LList.Empty) != Boolean.FALSE) {
            return runtime.callComponentMethod(barcodeScanner1Sym, doScanSym, LList.Empty, LList.Empty);
        }
        return runtime.callComponentMethod(notifier1Sym, showAlertSym, LList.list1("Please Connect WiFI"), btnReceiveAlertPos);
    }

    /**
     * show_download gets no Text here. OnProgress fills it, and OnDownloadComplete and OnError
     * empty it again.
     */
    static Object showDownloadInit() {
        runtime.setAndCoerceProperty$Ex(showDownloadSym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(showDownloadSym, fontSizeSym, showDownloadFontSize18, numberSym);
        return runtime.setAndCoerceProperty$Ex(showDownloadSym, textColorSym, showDownloadTextColor, numberSym);
    }

    static Object showDownloadInitCopy() {
        runtime.setAndCoerceProperty$Ex(showDownloadSym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(showDownloadSym, fontSizeSym, showDownloadFontSize18, numberSym);
        return runtime.setAndCoerceProperty$Ex(showDownloadSym, textColorSym, showDownloadTextColor, numberSym);
    }

    /**
     * Label2 gets its font file, fixed Text and text color, in that order.
     */
    static Object label2Init() {
        runtime.setAndCoerceProperty$Ex(label2Sym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label2Sym, textPropSym, "Designed and Developed by Lumo Labs", textTypeSym);
        return runtime.setAndCoerceProperty$Ex(label2Sym, textColorSym, label2TextColor, numberSym);
    }

    static Object label2InitCopy() {
        runtime.setAndCoerceProperty$Ex(label2Sym, fontTypefaceImportSym, "Ubuntu-B.ttf", textTypeSym);
        runtime.setAndCoerceProperty$Ex(label2Sym, textPropSym, "Designed and Developed by Lumo Labs", textTypeSym);
        return runtime.setAndCoerceProperty$Ex(label2Sym, textColorSym, label2TextColor, numberSym);
    }

    /**
     * send_layout starts hidden. WiFi_File_Transfer1$OnStartServer makes it visible and hides
     * main_layout, and Screen1$BackPressed reverses that, so the two layouts swap visibility.
     */
    static Object sendLayoutInit() {
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, alignHorizontalSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, alignVerticalSym, verticalAlignCenter, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, backgroundColorSym, sendLayoutColor, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, widthSym, fillParentLength, numberSym);
        return runtime.setAndCoerceProperty$Ex(sendLayoutSym, visibleSym, Boolean.FALSE, booleanSym);
    }

    static Object sendLayoutInitCopy() {
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, alignHorizontalSym, threeValue, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, alignVerticalSym, verticalAlignCenter, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, backgroundColorSym, sendLayoutColor, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, heightSym, fillParentLength, numberSym);
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, widthSym, fillParentLength, numberSym);
        return runtime.setAndCoerceProperty$Ex(sendLayoutSym, visibleSym, Boolean.FALSE, booleanSym);
    }

    /**
     * qr_layout is the container handed to the QR generator, and only its width is set to fill.
     */
    static Object qrLayoutInit() {
        runtime.setAndCoerceProperty$Ex(qrLayoutSym, backgroundColorSym, qrLayoutColor, numberSym);
        return runtime.setAndCoerceProperty$Ex(qrLayoutSym, widthSym, fillParentLength, numberSym);
    }

    static Object qrLayoutInitCopy() {
        runtime.setAndCoerceProperty$Ex(qrLayoutSym, backgroundColorSym, qrLayoutColor, numberSym);
        return runtime.setAndCoerceProperty$Ex(qrLayoutSym, widthSym, fillParentLength, numberSym);
    }

    static Object space7Init() {
        return runtime.setAndCoerceProperty$Ex(space7Sym, heightSym, spaceSize10, numberSym);
    }

    static Object space7InitCopy() {
        return runtime.setAndCoerceProperty$Ex(space7Sym, heightSym, spaceSize10, numberSym);
    }

    /**
     * show_url starts empty, and OnStartServer later sets its Text to the server URL.
     */
    static Object showUrlInit() {
        runtime.setAndCoerceProperty$Ex(showUrlSym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(showUrlSym, fontSizeSym, fontSize16, numberSym);
        return runtime.setAndCoerceProperty$Ex(showUrlSym, textColorSym, showUrlTextColor, numberSym);
    }

    static Object showUrlInitCopy() {
        runtime.setAndCoerceProperty$Ex(showUrlSym, fontBoldSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(showUrlSym, fontSizeSym, fontSize16, numberSym);
        return runtime.setAndCoerceProperty$Ex(showUrlSym, textColorSym, showUrlTextColor, numberSym);
    }

    /**
     * QR_Generator1 gets the same value, 700, for both Height and Width.
     */
    static Object qrGenerator1Init() {
        runtime.setAndCoerceProperty$Ex(qrGenerator1Sym, heightSym, size700, numberSym);
        return runtime.setAndCoerceProperty$Ex(qrGenerator1Sym, widthSym, size700, numberSym);
    }

    static Object qrGenerator1InitCopy() {
        runtime.setAndCoerceProperty$Ex(qrGenerator1Sym, heightSym, size700, numberSym);
        return runtime.setAndCoerceProperty$Ex(qrGenerator1Sym, widthSym, size700, numberSym);
    }

    /**
     * Runs when the transfer server reports its URL. It swaps to send_layout, asks QR_Generator1
     * to render the URL into qr_layout, then shows the same sanitized URL as text. The sanitized
     * value is computed once and used for both the QR call and the label.
     */
    public Object WiFi_File_Transfer1$OnStartServer(Object url) {
        Object sanitizedUrl = runtime.sanitizeComponentData(url);
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(sendLayoutSym, visibleSym, Boolean.TRUE, booleanSym);
        runtime.setAndCoerceProperty$Ex(mainLayoutSym, visibleSym, Boolean.FALSE, booleanSym);
        // qr_layout is looked up as the live object rather than passed as a symbol, because the
        // generator call takes the component itself.
        Object qrLayout = runtime.lookupInCurrentFormEnvironment(qrLayoutSym);
        Object qrText;
        // A Package value marks a variable that is not bound.
        if (sanitizedUrl instanceof Package) {
            qrText = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(urlSym), " is not bound in the current context"}), "Unbound Variable");
        } else {
            qrText = sanitizedUrl;
        }
        // Argument order (layout, text) matches the type list qrGeneratorCallPos (component,
        // text).
        runtime.callComponentMethod(qrGenerator1Sym, qrGeneratorSym, LList.list2(qrLayout, qrText), qrGeneratorCallPos);
        if (sanitizedUrl instanceof Package) {
            sanitizedUrl = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(urlSym), " is not bound in the current context"}), "Unbound Variable");
        }
        return runtime.setAndCoerceProperty$Ex(showUrlSym, textPropSym, sanitizedUrl, textTypeSym);
    }

    /**
     * Treats the scanned text as a download address. It rebinds g$url to the sanitized result,
     * then reads g$url back, falling back to the null value if it is unbound, and passes that to
     * Download_Request.
     */
    public Object Barcode_Scanner1$AfterScan(Object result) {
        Object scannedResult = runtime.sanitizeComponentData(result);
        runtime.setThisForm();
        if (scannedResult instanceof Package) {
            scannedResult = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(resultSym), " is not bound in the current context"}), "Unbound Variable");
        }
        // Each scan rebinds g$url, replacing any earlier value, so it holds the latest scan.
        runtime.addGlobalVarToCurrentFormEnvironment(globalUrlSym, scannedResult);
        return runtime.callComponentMethod(customDownload1Sym, downloadRequestSym, LList.list1(runtime.lookupGlobalVarInCurrentFormEnvironment(globalUrlSym, runtime.$Stthe$Mnnull$Mnvalue$St)), afterScanCallPos);
    }

    /**
     * Notifier1's NotifierLength is set to the shared zero.
     */
    static Object notifier1Init() {
        return runtime.setAndCoerceProperty$Ex(notifier1Sym, notifierLengthSym, zero, numberSym);
    }

    static Object notifier1InitCopy() {
        return runtime.setAndCoerceProperty$Ex(notifier1Sym, notifierLengthSym, zero, numberSym);
    }

    /**
     * The event supplies filename and url in that order, but Download_File takes url, DirPath and
     * filename, and its result is stored in g$download_id. DirPath is read from Custom_Download1
     * when the event fires, so it reflects that property's current value.
     */
    public Object Custom_Download1$OnDownload(Object filename, Object url) throws Throwable {
        Object sanitizedFilename = runtime.sanitizeComponentData(filename);
        Object sanitizedUrl = runtime.sanitizeComponentData(url);
        runtime.setThisForm();
        if (sanitizedUrl instanceof Package) {
            sanitizedUrl = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(urlSym), " is not bound in the current context"}), "Unbound Variable");
        }
        Object dirPath = runtime.getProperty$1(customDownload1Sym, dirPathSym);
        if (sanitizedFilename instanceof Package) {
            sanitizedFilename = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(filenameSym), " is not bound in the current context"}), "Unbound Variable");
        }
        return runtime.addGlobalVarToCurrentFormEnvironment(globalDownloadIdSym, runtime.callComponentMethod(customDownload1Sym, downloadFileSym, LList.list3(sanitizedUrl, dirPath, sanitizedFilename), downloadCallPos));
    }

    /**
     * The three event values are sanitized in order. The size value, coerced to text, becomes
     * show_download's Text.
     */
    public Object Custom_Download1$OnProgress(Object progress, Object size, Object filename) {
        runtime.sanitizeComponentData(progress);
        Object sanitizedSize = runtime.sanitizeComponentData(size);
        runtime.sanitizeComponentData(filename);
        runtime.setThisForm();
        if (sanitizedSize instanceof Package) {
            sanitizedSize = runtime.signalRuntimeError(strings.stringAppend(new Object[]{"The variable ", runtime.getDisplayRepresentation(sizeSym), " is not bound in the current context"}), "Unbound Variable");
        }
        return runtime.setAndCoerceProperty$Ex(showDownloadSym, textPropSym, sanitizedSize, textTypeSym);
    }

    /**
     * Clears show_download before the alert so that no progress text remains once the download has
     * finished.
     */
    public Object Custom_Download1$OnDownloadComplete(Object filePath) {
        runtime.sanitizeComponentData(filePath);
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(showDownloadSym, textPropSym, "", textTypeSym);
        return runtime.callComponentMethod(notifier1Sym, showAlertSym, LList.list1("Download Complete"), showAlertDownloadCompletePos);
    }

    /**
     * Same reset as OnDownloadComplete, followed by an error alert. The event carries no
     * arguments, matching the zero arity of its procedure.
     */
    public Object Custom_Download1$OnError() {
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(showDownloadSym, textPropSym, "", textTypeSym);
        return runtime.callComponentMethod(notifier1Sym, showAlertSym, LList.list1("Download Error"), showAlertErrorPos);
    }

    /**
     * Supplies the class simple name that dispatchGenericEvent uses to build names such as
     * any$Button$Click.
     */
    public String getSimpleName(Object object) {
        return object.getClass().getSimpleName();
    }

    public void androidLogForm(Object message) {}

    /**
     * Binding a name that already exists replaces its value. $define binds Screen1 first and then
     * each component as it is created, so later children can find their containers.
     */
    public void addToFormEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, new Object[]{"Adding ~A to env ~A with value ~A", name, this.formEnvironment, object}));
        this.formEnvironment.put(name, object);
    }

    /**
     * Returns defaultValue when the environment has not been made yet or the name is unbound. The
     * one-argument overload uses FALSE as the default, which is why callers compare results
     * against Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        return this.formEnvironment != null && this.formEnvironment.isBound(name) ? this.formEnvironment.get(name) : defaultValue;
    }

    public boolean isBoundInFormEnvironment(Symbol name) {
        return this.formEnvironment.isBound(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, new Object[]{"Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, object}));
        this.globalVarEnvironment.put(name, object);
    }

    /**
     * Conses a (component . event) pair onto the front, so the list reads newest first.
     */
    public void addToEvents(Object componentName, Object eventName) {
        this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
    }

    /**
     * $define reads each entry with car for the container, cadr for the type, caddr for the name
     * and cadddr for the init thunk. The order of these arguments must therefore stay as it is.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.componentsToCreate);
    }

    /**
     * Each entry is (var, thunk). $define reads the variable with car and the thunk with cadr.
     */
    public void addToGlobalVars(Object var, Object valueThunk) {
        this.globalVarsToCreate = lists.cons(LList.list2(var, valueThunk), this.globalVarsToCreate);
    }

    public void addToFormDoAfterCreation(Object thunk) {
        this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
    }

    /**
     * Passes null through unchanged, and any other value as its toString text.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Reads the message by calling getMessage on the exception through Kawa's named-part lookup.
     * It then shows a runtime error alert titled with the YailRuntimeError's error type, or
     * Runtime Error for any other exception, with End Application as the button text.
     */
    public void processException(Object ex) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSym));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
                    "End Application");
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Delivers an event only when the registered name is bound and its bound object is the very
     * component that fired. The handler comes from lookupHandler and is applied to the event
     * arguments. Returns true only when the handler completes. If the form's own PermissionNeeded
     * event fails on a permission, the error goes to processException; any other permission
     * failure goes to PermissionDenied. An unbound name removes the delegation for that name and
     * event.
     */
    @Override
    public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
        SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
        boolean handled;
        if (isBoundInFormEnvironment(registeredObject)) {
            // The identity check rejects an event from a component object that no longer holds
            // this name.
            if (lookupInFormEnvironment(registeredObject) == componentObject) {
                Object handler = lookupHandler(registeredComponentName, eventName);
                try {
                    // LList.makeList(args, 0) turns the whole array into a list, which
                    // Scheme.apply spreads over the handler's parameters. The handler's arity must
                    // match the event's argument count: two for Custom_Download1$OnDownload.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                } catch (PermissionException exception) {
                    exception.printStackTrace();
                    if (this == componentObject && IsEqual.apply(eventName, "PermissionNeeded")) {
                        processException(exception);
                    } else {
                        PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
                    }
                    handled = false;
                } catch (Throwable exception) {
                    androidLogForm(exception.getMessage());
                    exception.printStackTrace();
                    processException(exception);
                    handled = false;
                }
            } else {
                handled = false;
            }
        } else {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            handled = false;
        }
        return handled;
    }

    /**
     * Looks for a handler named any$<class>$<event>, so a Button's Click looks up
     * any$Button$Click. A handler that is found gets the component, then notAlreadyHandled as a
     * Scheme boolean, then the event arguments. With no binding the lookup yields FALSE and
     * nothing runs. Errors are handled as in dispatchEvent, but nothing is returned.
     */
    @Override
    public void dispatchGenericEvent(Component componentObject, String eventName, boolean notAlreadyHandled, Object[] args) {
        SimpleSymbol handlerSymbol = misc.string$To$Symbol(strings.stringAppend(new Object[]{"any$", getSimpleName(componentObject), "$", eventName}));
        Object handler = lookupInFormEnvironment(handlerSymbol);
        if (handler != Boolean.FALSE) {
            try {
                Scheme.apply.apply2(handler,
                        lists.cons(componentObject,
                        lists.cons(notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, LList.makeList(args, 0))));
            } catch (PermissionException exception) {
                exception.printStackTrace();
                if (this == componentObject && IsEqual.apply(eventName, "PermissionNeeded")) {
                    processException(exception);
                } else {
                    PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
                }
            } catch (Throwable exception) {
                androidLogForm(exception.getMessage());
                exception.printStackTrace();
                processException(exception);
            }
        }
    }

    /**
     * Builds the full event name with EventDispatcher.makeFullEventName and looks it up. Handlers
     * are bound under names like btn_send$Click, so the built name has to take that form to match.
     * Returns FALSE when nothing is bound.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(
                componentName == null ? null : componentName.toString(),
                eventName == null ? null : eventName.toString())));
    }

    /**
     * Finishes the form after run has queued everything. The steps run in this order: bind the
     * form, register events, create components, bind globals, force after-creation promises, run
     * init thunks, then call callInitialize. Later steps depend on earlier ones, because init
     * thunks set properties on components that must already exist and be bound by name.
     */
    @Override
    public void $define() {
        try {
            Language.setDefaults(Scheme.getInstance());
            try {
                // If run lets an Exception out, it is logged and reported, and setup continues
                // with whatever was queued before the failure.
                run();
            } catch (Exception exception) {
                androidLogForm(exception.getMessage());
                processException(exception);
            }
            // The form is bound under Screen1 before any component is created. Top-level
            // components name Screen1 as their container, and the creation loop looks that
            // container up.
            Screen1 = this;
            addToFormEnvironment(screen1Sym, this);
            // Events register in list order, which is newest first. Custom_Download1 OnError
            // therefore registers before Screen1 BackPressed.
            for (Object rest = this.eventsToRegister; rest != LList.Empty; ) {
                Pair pair = (Pair) rest;
                Object eventInfo = pair.getCar();
                Object componentName = lists.car.apply1(eventInfo);
                Object eventName = lists.cdr.apply1(eventInfo);
                EventDispatcher.registerEventForDelegation(this,
                        componentName == null ? null : componentName.toString(),
                        eventName == null ? null : eventName.toString());
                rest = pair.getCdr();
            }
            try {
                // Reversing restores declaration order, so a container is created before its
                // children: main_layout before Label1. The reversed list is reused by the two
                // loops that follow.
                LList components = lists.reverse(this.componentsToCreate);
                // Queued after the other globals, so after reversal the order is g$download_id,
                // then g$url, then the null value.
                addToGlobalVars(nullValueSym, nullValueThunk);
                // Create each component inside its container and bind it to its field and name.
                for (Object rest = components; rest != LList.Empty; ) {
                    Pair pair = (Pair) rest;
                    Object componentInfo = pair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    // The container is resolved from its symbol to the live object created earlier
                    // in this loop, or to the form itself.
                    Object componentContainer = lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo));
                    // Invoke.make builds an instance of the named class, passing the container as
                    // its only constructor argument.
                    Object componentObject = Invoke.make.apply2(componentType, componentContainer);
                    // SlotSet writes the new object into the field whose name matches the
                    // component symbol.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
                    addToFormEnvironment((Symbol) componentName, componentObject);
                    rest = pair.getCdr();
                }
                for (Object rest = lists.reverse(this.globalVarsToCreate); rest != LList.Empty; ) {
                    Pair pair = (Pair) rest;
                    Object varValue = pair.getCar();
                    Object var = lists.car.apply1(varValue);
                    Object valueThunk = lists.cadr.apply1(varValue);
                    // Each thunk is applied once here, and its result becomes the variable's
                    // initial value.
                    addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valueThunk));
                    rest = pair.getCdr();
                }
                for (Object rest = lists.reverse(this.formDoAfterCreation); rest != LList.Empty; ) {
                    Pair pair = (Pair) rest;
                    // Forcing runs each queued promise. In compiled mode run queues a single one,
                    // built from formAfterCreationThunk.
                    misc.force(pair.getCar());
                    rest = pair.getCdr();
                }
                for (Object rest = components; rest != LList.Empty; ) {
                    Pair pair = (Pair) rest;
                    Object componentInfo = pair.getCar();
                    Object initThunk = lists.cadddr.apply1(componentInfo);
                    // FALSE marks components queued without an init thunk: WiFi_File_Transfer1,
                    // Barcode_Scanner1, Custom_Download1 and Push_Notifications1.
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                    rest = pair.getCdr();
                }
                for (Object rest = components; rest != LList.Empty; ) {
                    Pair pair = (Pair) rest;
                    Object componentInfo = pair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    // callInitialize receives the object held in the field set earlier. Components
                    // are handled in creation order, after every init thunk has run.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                    rest = pair.getCdr();
                }
                return;
            } catch (YailRuntimeError exception) {
                processException(exception);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Joins the names of the given symbols into one symbol, so symbols a and b give ab. Names are
     * collected in reverse by consing, and reverseInPlace puts them back in order before
     * string-append. Every element must be a Symbol, or the cast fails.
     */
    public static SimpleSymbol symbolAppend(Object[] symbols) {
        try {
            LList symbolList = LList.makeList(symbols, 0);
            LList names = LList.Empty;
            for (Object rest = symbolList; rest != LList.Empty; ) {
                Pair pair = (Pair) rest;
                rest = pair.getCdr();
                names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
            }
            Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
            return misc.string$To$Symbol((CharSequence) joined);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    static Object nullValue() {
        return null;
    }

    /**
     * Registers the module and wraps each method in a ModuleMethod whose frame has this form as
     * $main. The integer before the name is the selector, and the last argument encodes arity in
     * Kawa's form, max times 4096 plus min. For example, 8193 = 2*4096 + 1 allows one or two
     * arguments, matching the two lookupInFormEnvironment overloads, and 0 means no arguments.
     */
    public Screen1() {
        ModuleInfo.register(this);
        Screen1$frame frame = new Screen1$frame();
        frame.$main = this;
        this.getSimpleNameProc = new ModuleMethod(frame, 1, getSimpleNameSym, 4097);
        this.androidLogFormProc = new ModuleMethod(frame, 2, androidLogFormSym, 4097);
        this.addToFormEnvironmentProc = new ModuleMethod(frame, 3, addToFormEnvironmentSym, 8194);
        this.lookupInFormEnvironmentProc = new ModuleMethod(frame, 4, lookupInFormEnvironmentSym, 8193);
        this.isBoundInFormEnvironmentProc = new ModuleMethod(frame, 6, isBoundInFormEnvironmentSym, 4097);
        this.addToGlobalVarEnvironmentProc = new ModuleMethod(frame, 7, addToGlobalVarEnvironmentSym, 8194);
        this.addToEventsProc = new ModuleMethod(frame, 8, addToEventsSym, 8194);
        this.addToComponentsProc = new ModuleMethod(frame, 9, addToComponentsSym, 16388);
        this.addToGlobalVarsProc = new ModuleMethod(frame, 10, addToGlobalVarsSym, 8194);
        this.addToFormDoAfterCreationProc = new ModuleMethod(frame, 11, addToFormDoAfterCreationSym, 4097);
        this.sendErrorProc = new ModuleMethod(frame, 12, sendErrorSym, 4097);
        this.processExceptionProc = new ModuleMethod(frame, 13, "process-exception", 4097);
        this.dispatchEventProc = new ModuleMethod(frame, 14, dispatchEventSym, 16388);
        this.dispatchGenericEventProc = new ModuleMethod(frame, 15, dispatchGenericEventSym, 16388);
        this.lookupHandlerProc = new ModuleMethod(frame, 16, lookupHandlerSym, 8194);
        // Static thunks are reassigned on each construction, so they belong to the frame of the
        // latest instance.
        nullValueThunk = new ModuleMethod(frame, 17, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime710319343427158127.scm:615");
        this.defineProc = new ModuleMethod(frame, 18, "$define", 0);
        downloadIdThunk = new ModuleMethod(frame, 19, null, 0);
        globalUrlThunk = new ModuleMethod(frame, 20, null, 0);
        formAfterCreationThunk = new ModuleMethod(frame, 21, null, 0);
        this.screen1BackPressedProc = new ModuleMethod(frame, 22, screen1BackPressedSym, 0);
        mainLayoutThunk = new ModuleMethod(frame, 23, null, 0);
        mainLayoutThunkCopy = new ModuleMethod(frame, 24, null, 0);
        label1Thunk = new ModuleMethod(frame, 25, null, 0);
        label1ThunkCopy = new ModuleMethod(frame, 26, null, 0);
        btnSendThunk = new ModuleMethod(frame, 27, null, 0);
        btnSendThunkCopy = new ModuleMethod(frame, 28, null, 0);
        this.btnSendClickProc = new ModuleMethod(frame, 29, btnSendClickSym, 0);
        space1Thunk = new ModuleMethod(frame, 30, null, 0);
        space1ThunkCopy = new ModuleMethod(frame, 31, null, 0);
        btnReceiveThunk = new ModuleMethod(frame, 32, null, 0);
        btnReceiveThunkCopy = new ModuleMethod(frame, 33, null, 0);
        this.btnReceiveClickProc = new ModuleMethod(frame, 34, btnReceiveClickSym, 0);
        showDownloadThunk = new ModuleMethod(frame, 35, null, 0);
        showDownloadThunkCopy = new ModuleMethod(frame, 36, null, 0);
        label2Thunk = new ModuleMethod(frame, 37, null, 0);
        label2ThunkCopy = new ModuleMethod(frame, 38, null, 0);
        sendLayoutThunk = new ModuleMethod(frame, 39, null, 0);
        sendLayoutThunkCopy = new ModuleMethod(frame, 40, null, 0);
        qrLayoutThunk = new ModuleMethod(frame, 41, null, 0);
        qrLayoutThunkCopy = new ModuleMethod(frame, 42, null, 0);
        space7Thunk = new ModuleMethod(frame, 43, null, 0);
        space7ThunkCopy = new ModuleMethod(frame, 44, null, 0);
        showUrlThunk = new ModuleMethod(frame, 45, null, 0);
        showUrlThunkCopy = new ModuleMethod(frame, 46, null, 0);
        qrGenerator1Thunk = new ModuleMethod(frame, 47, null, 0);
        qrGenerator1ThunkCopy = new ModuleMethod(frame, 48, null, 0);
        this.wifiFileTransfer1OnStartServerProc = new ModuleMethod(frame, 49, wifiFileTransfer1OnStartServerSym, 4097);
        this.barcodeScanner1AfterScanProc = new ModuleMethod(frame, 50, barcodeScanner1AfterScanSym, 4097);
        notifier1Thunk = new ModuleMethod(frame, 51, null, 0);
        notifier1ThunkCopy = new ModuleMethod(frame, 52, null, 0);
        this.customDownload1OnDownloadProc = new ModuleMethod(frame, 53, customDownload1OnDownloadSym, 8194);
        // 12291 = 3*4096 + 3 means exactly three arguments: progress, size and filename.
        // OnDownload's 8194 = 2*4096 + 2 means exactly two.
        this.customDownload1OnProgressProc = new ModuleMethod(frame, 54, customDownload1OnProgressSym, 12291);
        this.customDownload1OnDownloadCompleteProc = new ModuleMethod(frame, 55, customDownload1OnDownloadCompleteSym, 4097);
        this.customDownload1OnErrorProc = new ModuleMethod(frame, 56, customDownload1OnErrorSym, 0);
    }

    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    /**
     * Throws the given throwable unchanged while the compiler treats it as unchecked. T is
     * inferred as RuntimeException at each call, and the cast is erased at run time. The
     * RuntimeException return type lets callers write throw rethrowUnchecked(x), so the compiler
     * sees that the block ends there.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
