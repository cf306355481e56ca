/*
 * Routes calls on Screen1's ModuleMethods to Screen1 code, first by argument count and then by
 * selector. apply0 through apply4 each handle the methods with that many arguments. Static Screen1
 * methods supply the init values, while $main's instance methods handle events, errors and the
 * form and global environments. Selectors absent from a switch drop through to ModuleBody's own
 * applyN of the same arity.
 */
package io.zaldatec.oza_desk.share;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;

/**
 * The module frame of Screen1: runs the body of each ModuleMethod that the Screen1 constructor makes,
 * picked by its selector.
 */
public class Screen1$frame extends ModuleBody {
    /**
     * The screen that the instance cases call into; until it is set, every $main case throws a
     * NullPointerException, while the static cases still work.
     */
    Screen1 $main;

    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        // Init and InitCopy selectors come in adjacent pairs, 23 with 24 up to 47 with 48, then 51
        // with 52; 22, 29, 34 and 56 run handlers on $main instead.
        switch (method.selector) {
            case 17:
                return Screen1.nullValue();
            case 18:
                // $define returns nothing, so null is handed back as the call's result.
                $main.$define();
                return null;
            case 19:
                return Screen1.downloadIdInit();
            case 20:
                return Screen1.globalUrlInit();
            case 21:
                return Screen1.formInit();
            case 22:
                return $main.Screen1$BackPressed();
            case 23:
                return Screen1.mainLayoutInit();
            case 24:
                return Screen1.mainLayoutInitCopy();
            case 25:
                return Screen1.label1Init();
            case 26:
                return Screen1.label1InitCopy();
            case 27:
                return Screen1.btnSendInit();
            case 28:
                return Screen1.btnSendInitCopy();
            case 29:
                return $main.btn_send$Click();
            case 30:
                return Screen1.space1Init();
            case 31:
                return Screen1.space1InitCopy();
            case 32:
                return Screen1.btnReceiveInit();
            case 33:
                return Screen1.btnReceiveInitCopy();
            case 34:
                return $main.btn_receive$Click();
            case 35:
                return Screen1.showDownloadInit();
            case 36:
                return Screen1.showDownloadInitCopy();
            case 37:
                return Screen1.label2Init();
            case 38:
                return Screen1.label2InitCopy();
            case 39:
                return Screen1.sendLayoutInit();
            case 40:
                return Screen1.sendLayoutInitCopy();
            case 41:
                return Screen1.qrLayoutInit();
            case 42:
                return Screen1.qrLayoutInitCopy();
            case 43:
                return Screen1.space7Init();
            case 44:
                return Screen1.space7InitCopy();
            case 45:
                return Screen1.showUrlInit();
            case 46:
                return Screen1.showUrlInitCopy();
            case 47:
                return Screen1.qrGenerator1Init();
            case 48:
                return Screen1.qrGenerator1InitCopy();
            case 51:
                return Screen1.notifier1Init();
            case 52:
                return Screen1.notifier1InitCopy();
            case 56:
                return $main.Custom_Download1$OnError();
            // Selectors 49, 50, 53, 54 and 55 take arguments and are matched in the other applyN
            // methods; here they, like any unknown selector, go to ModuleBody.
            default:
                return super.apply0(method);
        }
    }

    @Override
    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        switch (method.selector) {
            case 1:
                return $main.getSimpleName(arg1);
            case 2:
                $main.androidLogForm(arg1);
                return null;
            case 4:
                // The cast throws ClassCastException when the argument is not a Symbol; selector 4
                // also appears in apply2, with a second argument passed on.
                return $main.lookupInFormEnvironment((Symbol) arg1);
            case 6:
                return $main.isBoundInFormEnvironment((Symbol) arg1);
            case 11:
                $main.addToFormDoAfterCreation(arg1);
                return null;
            case 12:
                $main.sendError(arg1);
                return null;
            case 13:
                $main.processException(arg1);
                return null;
            case 49:
                return $main.WiFi_File_Transfer1$OnStartServer(arg1);
            case 50:
                return $main.Barcode_Scanner1$AfterScan(arg1);
            case 55:
                return $main.Custom_Download1$OnDownloadComplete(arg1);
            default:
                return super.apply1(method, arg1);
        }
    }

    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        switch (method.selector) {
            case 3:
                $main.addToFormEnvironment((Symbol) arg1, arg2);
                return null;
            case 4:
                // The two-argument call of selector 4, against the one-argument call in apply1, so
                // one ModuleMethod serves both arities.
                return $main.lookupInFormEnvironment((Symbol) arg1, arg2);
            case 7:
                $main.addToGlobalVarEnvironment((Symbol) arg1, arg2);
                return null;
            case 8:
                $main.addToEvents(arg1, arg2);
                return null;
            case 10:
                $main.addToGlobalVars(arg1, arg2);
                return null;
            case 16:
                return $main.lookupHandler(arg1, arg2);
            case 53:
                return $main.Custom_Download1$OnDownload(arg1, arg2);
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    @Override
    public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) throws Throwable {
        // Only selector 54 takes three arguments, so a single test stands in for a switch.
        if (method.selector == 54) {
            return $main.Custom_Download1$OnProgress(arg1, arg2, arg3);
        }
        return super.apply3(method, arg1, arg2, arg3);
    }

    @Override
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        switch (method.selector) {
            case 9:
                $main.addToComponents(arg1, arg2, arg3, arg4);
                return null;
            case 14:
                // The casts require a Component, two Strings and an Object array; any other types
                // throw ClassCastException before dispatch.
                return $main.dispatchEvent((Component) arg1, (String) arg2, (String) arg3, (Object[]) arg4);
            case 15:
                // arg3 turns into a Java boolean by identity: only the Boolean.FALSE instance
                // reads as false, and any other value, null included, reads as true.
                $main.dispatchGenericEvent((Component) arg1, (String) arg2, arg3 != Boolean.FALSE, (Object[]) arg4);
                return null;
            default:
                return super.apply4(method, arg1, arg2, arg3, arg4);
        }
    }
}
