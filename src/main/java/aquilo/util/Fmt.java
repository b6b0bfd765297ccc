package aquilo.util;

import java.util.Locale;

/**
 * Fixed width formatting of texts and numbers for the debug printouts, the XML attributes and the tables.
 */
public final class Fmt {

    private Fmt() {
    }

    /** Left-aligned text, padded to the width. */
    public static String fmt(final String s, final int width) {
        return String.format("%-" + width + "s", s == null ? "" : s);
    }

    /** Right-aligned number, padded to the width. */
    public static String fmt(final int i, final int width) {
        return String.format("%" + width + "d", i);
    }

    /** Right-aligned number with two decimals, padded to the width. */
    public static String fmt(final double d, final int width) {
        return String.format(Locale.ROOT, "%" + width + ".2f", d);
    }

    /** Right-aligned text, padded on the left to the width. */
    public static String extL(final String s, final int width) {
        return String.format("%" + width + "s", s == null ? "" : s);
    }

    /** Text cut or padded to exactly the width. */
    public static String fix(final String s, final int width) {
        String f = fmt(s, width);
        return f.length() > width ? f.substring(0, width) : f;
    }

    /** 1 -> "1st", 2 -> "2nd", 3 -> "3rd", 4 -> "4th", 11 -> "11th", ... */
    public static String toOrdinal(final int n) {
        String suffix = "th";
        if (n % 100 < 11 || n % 100 > 13) {
            switch (n % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: break;
            }
        }
        return n + suffix;
    }

    /**
     * Number padded on the left to three digits with figure spaces, which are as wide as a digit in a proportional
     * font, so that the numbers line up.
     */
    public static String propFontExtL(final String s) {
        return extL(s, 3).replace(' ', '\u2007');
    }
}
