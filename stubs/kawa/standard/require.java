// Stand-in for Kawa 1.x's require: finds a module's instance by class name, making it the first time.
package kawa.standard;

import gnu.expr.ModuleInfo;

public final class require {
    private require() {
    }

    public static synchronized Object find(String className) {
        Object module = ModuleInfo.find(className);
        if (module == null) {
            try {
                module = Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException missing) {
                throw new IllegalStateException("no module " + className, missing);
            }
            ModuleInfo.register(module);
        }
        return module;
    }
}
