// Stand-in for Kawa 1.x's Invoke: make is (make class-name args...), a new instance by a public
// constructor; invoke is (invoke object method-name args...), a call of a public method. Each picks
// the member whose parameters take the arguments and converts numbers and strings to them.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Invoke extends Procedure {
    public static final Invoke make = new Invoke(true);
    public static final Invoke invoke = new Invoke(false);

    private final boolean construct;

    private Invoke(boolean construct) {
        this.construct = construct;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        Object target = construct ? null : args[0];
        String name = args[construct ? 0 : 1].toString();
        Object[] memberArgs = Arrays.copyOfRange(args, construct ? 1 : 2, args.length);
        Executable[] members = construct ? Class.forName(name).getConstructors() : target.getClass().getMethods();
        for (Executable member : members) {
            // The first member that fits is taken, in the unspecified order that getMethods and
            // getConstructors give; Kawa instead picks the most specific one.
            if ((construct || member.getName().equals(name)) && fits(member.getParameterTypes(), memberArgs)) {
                Object[] converted = convert(member.getParameterTypes(), memberArgs);
                try {
                    Object result = construct ? ((Constructor<?>) member).newInstance(converted)
                            : ((Method) member).invoke(target, converted);
                    // Reflection may box a boolean as a new Boolean; Scheme code tests for the shared ones.
                    return result instanceof Boolean ? Boolean.valueOf((Boolean) result) : result;
                } catch (InvocationTargetException failure) {
                    throw failure.getCause();
                }
            }
        }
        throw new IllegalArgumentException("no " + name + " of " + (construct ? "" : target.getClass().getName())
                + " takes " + Arrays.toString(memberArgs));
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i];
            boolean number = type == int.class || type == long.class || type == float.class || type == double.class;
            if (args[i] == null ? type.isPrimitive()
                    : !(type.isInstance(args[i]) || number && args[i] instanceof Number
                    || type == boolean.class && args[i] instanceof Boolean
                    || type == String.class && args[i] instanceof CharSequence)) {
                return false;
            }
        }
        return true;
    }

    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] converted = args.clone();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) {
                converted[i] = ((Number) args[i]).intValue();
            } else if (types[i] == long.class) {
                converted[i] = ((Number) args[i]).longValue();
            } else if (types[i] == float.class) {
                converted[i] = ((Number) args[i]).floatValue();
            } else if (types[i] == double.class) {
                converted[i] = ((Number) args[i]).doubleValue();
            } else if (types[i] == String.class && args[i] != null) {
                converted[i] = args[i].toString();
            }
        }
        return converted;
    }
}
