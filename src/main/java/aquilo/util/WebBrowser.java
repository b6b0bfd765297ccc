package aquilo.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens written files in the desktop's browser.
 */
public final class WebBrowser {

    private WebBrowser() {
    }

    /**
     * Opens the file in the desktop's browser.
     *
     * @throws IOException naming the file where the desktop has no browser or the browser can't open it
     */
    public static void open(final File file) throws IOException {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            throw new IOException("No web browser available. The file was written to " + file.getAbsolutePath());
        try {
            Desktop.getDesktop().browse(file.toURI());
        } catch (IOException | RuntimeException e) {
            throw new IOException("Could not open " + file.getAbsolutePath() + " in the web browser: "
                    + e.getMessage(), e);
        }
    }
}
