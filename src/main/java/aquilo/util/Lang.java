package aquilo.util;

import java.util.Map;

/**
 * Translation of the program's English words. English is the default; CHU_GER competitions are in German.
 */
public final class Lang {

    public static final int ENGLISH = 0;
    public static final int GERMAN = 1;

    private static int language = ENGLISH;

    private static final Map<String, String> GERMAN_WORDS = Map.ofEntries(
            Map.entry("Judge", "Richter"),
            Map.entry("State Commission", "Landeskommission"),
            Map.entry("Team", "Mannschaft"),
            Map.entry("Team Captain", "Mannschaftsführer"),
            Map.entry("Team Options", "Mannschaftsoptionen"),
            Map.entry("Phone", "Telefon"),
            Map.entry("Missing Drawing Slips: ", "Fehlende Lose: "),
            Map.entry("Dressage", "Dressur"),
            Map.entry("Show Jumping", "Springen"),
            Map.entry("Round", "Runde"),
            Map.entry("First Name", "Vorname"),
            Map.entry("Last Name", "Nachname"),
            Map.entry("Drawing Lots", "Lose"),
            Map.entry("Horse", "Pferd"),
            Map.entry("Rider", "Reiter"),
            Map.entry("Show Office", "Meldestelle"));

    private Lang() {
    }

    /** Sets the language: 0 English, 1 German. */
    public static void set(final int lang) {
        language = lang;
    }

    /** The word in the current language; the English key where no translation is known. */
    public static String t(final String key) {
        if (language == GERMAN)
            return GERMAN_WORDS.getOrDefault(key, key);
        return key;
    }
}
