// Stand-in for App Inventor's YAIL runtime (runtime.scm compiled by Kawa), with the members Screen1
// calls: the current form and its environments, properties and methods of components called by name
// with YAIL's coercions, primitives, and runtime errors.
package com.google.youngandroid;

import android.app.Activity;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import kawa.standard.Scheme;

public class runtime implements Runnable {
    public static Object $Stthis$Mnform$St;
    public static final Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    public static final Object $Stthe$Mnnull$Mnvalue$St = null;

    public static final Procedure close$Mnapplication = new Procedure() {
        @Override
        public Object applyN(Object[] args) {
            ((Activity) $Stthis$Mnform$St).finish();
            return null;
        }
    };

    /** The module's definitions are its static members; running it has nothing more to do. */
    @Override
    public void run() {
    }

    public static void initRuntime() {
        setThisForm();
    }

    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    public static Object addToCurrentFormEnvironment(Symbol name, Object value) {
        environment("formEnvironment").put(name, value);
        return null;
    }

    public static Object lookupInCurrentFormEnvironment(Symbol name) {
        Environment environment = environment("formEnvironment");
        return environment.isBound(name) ? environment.get(name) : Boolean.FALSE;
    }

    public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) {
        environment("globalVarEnvironment").put(name, value);
        return null;
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) {
        Environment environment = environment("globalVarEnvironment");
        return environment.isBound(name) ? environment.get(name) : defaultValue;
    }

    /** Creates a component at once, as the live-testing companion does. */
    public static Object addComponentWithinRepl(Object containerName, Object type, Object name, Object initThunk) {
        try {
            Object component = Invoke.make.apply2(type, lookupInCurrentFormEnvironment((Symbol) containerName));
            SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
            addToCurrentFormEnvironment((Symbol) name, component);
            return initThunk == Boolean.FALSE ? null : Scheme.applyToArgs.apply1(initThunk);
        } catch (Throwable failure) {
            throw unchecked(failure);
        }
    }

    public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) {
        return callComponentMethod(component, property, LList.list1(value), LList.list1(type));
    }

    public static Object getProperty$1(Object component, Object property) {
        return callComponentMethod(component, property, LList.Empty, LList.Empty);
    }

    /** Calls the component's public member of that name with each argument coerced to its YAIL type. */
    public static Object callComponentMethod(Object component, Object method, Object args, Object types) {
        Object[] values = ((LList) args).toArray();
        Object[] typeNames = ((LList) types).toArray();
        Object[] call = new Object[values.length + 2];
        call[0] = component instanceof Symbol ? lookupInCurrentFormEnvironment((Symbol) component) : component;
        call[1] = method;
        for (int i = 0; i < values.length; i++) {
            call[i + 2] = coerce(values[i], typeNames[i].toString());
        }
        try {
            return Invoke.invoke.applyN(call);
        } catch (Throwable failure) {
            throw unchecked(failure);
        }
    }

    public static Object callYailPrimitive(Object primitive, Object args, Object types, Object name) throws Throwable {
        // The types and name are ignored here; YAIL's runtime coerces each argument to its type
        // first and reports one that cannot be coerced as a runtime error.
        return Scheme.apply.apply2(primitive, args);
    }

    /** Values from components are strings, booleans and numbers, which YAIL takes as they are. */
    public static Object sanitizeComponentData(Object data) {
        // Returned unchanged here; YAIL's runtime turns Java lists and arrays from components into
        // YAIL lists.
        return data;
    }

    public static Object signalRuntimeError(Object message, Object errorType) {
        throw new YailRuntimeError(String.valueOf(message), String.valueOf(errorType));
    }

    public static Object getDisplayRepresentation(Object value) {
        // A YAIL list is a Pair here, which String.valueOf shows as a Java object name rather than
        // in YAIL's list form.
        return String.valueOf(value);
    }

    private static Object coerce(Object value, String type) {
        if (type.equals("text")) {
            return value == null ? null : value.toString();
        } else if (type.equals("number") && value instanceof CharSequence) {
            // Text that is not a number throws NumberFormatException here; YAIL's runtime reports
            // a failed coercion as a runtime error instead.
            return Double.valueOf(value.toString());
        } else if (type.equals("component") && value instanceof Symbol) {
            return lookupInCurrentFormEnvironment((Symbol) value);
        }
        return value;
    }

    private static Environment environment(String field) {
        try {
            return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, field);
        } catch (Throwable failure) {
            throw unchecked(failure);
        }
    }

    private static RuntimeException unchecked(Throwable failure) {
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        return failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
    }
}
