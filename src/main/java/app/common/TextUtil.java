package app.common;

/**
 * Text helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * The text with its first letter in upper case; null or empty text as it is.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        // Only the first char changes and the rest is kept, so "aBC" becomes "ABC".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
