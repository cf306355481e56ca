// Stand-in for Kawa 1.x's Format: Common Lisp style formatting, here the ~A directive (an argument's
// display form) and ~~ (a tilde).
package gnu.kawa.functions;

public final class Format {
    private Format() {
    }

    /** args[0] is the format string; the rest are the arguments that its directives take in turn. */
    public static String formatToString(int flags, Object[] args) {
        String format = args[0].toString();
        StringBuilder out = new StringBuilder();
        int next = 1;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '~' && i + 1 < format.length()) {
                char directive = Character.toUpperCase(format.charAt(++i));
                out.append(directive == 'A' ? String.valueOf(args[next++]) : String.valueOf(directive));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
