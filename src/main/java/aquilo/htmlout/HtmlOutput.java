package aquilo.htmlout;

import aquilo.entity.Competition;
import aquilo.entity.Judge;
import aquilo.util.Lang;
import aquilo.util.Meta;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

/**
 * Base of the written lists: HTML files in the folder "output" below the working directory, with the competition's
 * head and the program's foot line.
 */
public class HtmlOutput {

    protected static final String nl = "\n";
    protected static final String TABLEe = "</table>" + nl;

    /** The file in the output folder (created when missing); characters not allowed in file names become '_'. */
    protected static File putInOutputDir(final String filename) throws IOException {
        Path dir = Files.createDirectories(Path.of("output"));
        return dir.resolve(filename.replaceAll("[\\\\/:*?\"<>|]", "_")).toFile();
    }

    protected static PrintStream openHtmlOutputFile(final File file) throws IOException {
        return new PrintStream(file, StandardCharsets.UTF_8);
    }

    /** Doctype, head with title and style, and the start of the body. */
    protected static String htmlDocumentHead(final String title) {
        return "<!DOCTYPE html>" + nl + "<html>" + nl + "<head>" + nl
                + "<meta charset='utf-8'>" + nl
                + "<title>" + escapeText(title) + "</title>" + nl
                + "<style>" + nl
                + "  body   { font-family: sans-serif; }" + nl
                + "  th, td { padding: 2px 6px; }" + nl
                + "  td.num { text-align: right; }" + nl
                + "</style>" + nl + "</head>" + nl + "<body>" + nl;
    }

    /**
     * The competition's name, the title, the sub title and info where not empty, and the date ("$Date" stands
     * for the day's date).
     */
    protected static String documentHeadArea(final String title, final String subTitle, final String info,
            final String date) {
        String s = "<h1>" + escapeText(Competition.name) + "</h1>" + nl + "<h2>" + escapeText(title) + "</h2>" + nl;
        if (!subTitle.isEmpty())
            s += "<h3>" + escapeText(subTitle) + "</h3>" + nl;
        if (!info.isEmpty())
            s += "<p>" + escapeText(info) + "</p>" + nl;
        return s + "<p>" + escapeText(date.replace("$Date", LocalDate.now().toString())) + "</p>" + nl;
    }

    /** The judges (the LK judge marked) and the show office official with phone number. */
    protected static String personnelArea() {
        String s = "<p>" + nl;
        for (Judge j : Competition.judges)
            s += Lang.t("Judge") + ": " + escapeText(j + (j.LK ? ", LK" : "")) + "<br>" + nl;
        return s + Lang.t("Show Office") + ": " + escapeText(Competition.office.toString()) + nl + "</p>" + nl;
    }

    protected static String tableTagSimpleBorder(final String id, final String width) {
        return "<table id='" + id + "' border='1' style='width: " + width + "; border-collapse: collapse'>";
    }

    /** The foot line naming the program, and the end of the document. */
    protected static String documentFootArea() {
        return "<p><small>" + escapeText(Meta.promotion()) + "</small></p>" + nl + "</body>" + nl + "</html>" + nl;
    }

    protected static String escapeText(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
