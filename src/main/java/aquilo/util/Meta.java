package aquilo.util;

/**
 * Name and version of the program.
 */
public final class Meta {

    public static final String PROGRAM_NAME = "aquilo";

    public static final Version programVersion = new Version("1.0");

    private Meta() {
    }

    /** A line naming the program and its version, e.g. for the head of written files. */
    public static String promotion() {
        return "Created by " + PROGRAM_NAME + " " + programVersion.getVersion()
                + ", the program for student riding competitions";
    }

    public static final class Version {
        private final String version;

        Version(final String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
