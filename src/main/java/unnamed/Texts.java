/*
 * Concatenation helpers: text followed by an int, and three strings joined with no separator.
 */
package unnamed;

public final class Texts {
    private Texts() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
