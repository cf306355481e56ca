// Stand-in for Kawa 1.x's Language: setDefaults makes a language the one that compiled code runs in.
package gnu.expr;

public abstract class Language {
    private static Language defaultLanguage;

    public static void setDefaults(Language language) {
        defaultLanguage = language;
    }
}
