// Stand-in for Kawa 1.x's GetNamedPart: obj:name, here a method of an object as a procedure that
// calls it on that object.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;

public final class GetNamedPart {
    public static final Procedure getNamedPart = new Procedure() {
        @Override
        public Object applyN(Object[] targetAndName) {
            return new Procedure() {
                @Override
                public Object applyN(Object[] args) throws Throwable {
                    Object[] call = new Object[args.length + 2];
                    System.arraycopy(targetAndName, 0, call, 0, 2);
                    System.arraycopy(args, 0, call, 2, args.length);
                    return Invoke.invoke.applyN(call);
                }
            };
        }
    };

    private GetNamedPart() {
    }
}
