/*
 * Writes an HTML page with one table row per team, holding its name, abbreviation, captain name
 * and captain phone, and returns the written file. The page head is always written first. The
 * table and page foot follow only when a team list exists.
 */
package aquilo.htmlout;

import aquilo.entity.Competition;
import aquilo.entity.Team;
import aquilo.util.Lang;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

public final class TeamCaptains extends HtmlOutput {

    public static File writeHtmlFile() throws IOException {
        File outFile = putInOutputDir("TeamCaptains.html");
        PrintStream os = openHtmlOutputFile(outFile);
        // The plural is formed by appending "s" to the translated singular, so the title is
        // pluralised this way in every language.
        String title = Lang.t("Team Captain") + "s";
        os.append(htmlDocumentHead(title));
        os.append(documentHeadArea(title, "", "", "$Date"));
        // With no team list the stream is closed and the file keeps only the page head, with no
        // table or foot.
        if (Competition.teams == null) {
            os.close();
            return outFile;
        }
        os.println("<style>" + nl
                + "  td.teamName  { font-weight: bold; }" + nl
                + "  td.abbr      { text-align: center; }" + nl
                + "</style>" + nl);
        os.println(tableTagSimpleBorder("TeamCaptains", "100%"));
        os.println("<tr>");
        os.println("  <th width='35%'>" + Lang.t("Team") + "</th>");
        os.println("  <th width='10%'>Abbr.</th>");
        os.println("  <th width='35%'>" + Lang.t("Team Captain") + "</th>");
        os.println("  <th width='20%'>" + Lang.t("Phone") + "</th>");
        os.println("</tr>");
        for (Team t : Competition.teams) {
            os.println("<tr>");
            os.println("  <td class='teamName'>" + escapeText(t.name) + "</td>");
            os.println("  <td class='abbr'>" + escapeText(t.abbreviation) + "</td>");
            // A null captain name or phone gives an empty cell instead of being passed to
            // escapeText.
            os.println("  <td>" + (t.captainName != null ? escapeText(t.captainName) : "") + "</td>");
            os.println("  <td>" + (t.captainPhone != null ? escapeText(t.captainPhone) : "") + "</td>");
            os.println("</tr>");
        }
        // Closes the table opened before the header row, and must come before the foot area.
        os.print(TABLEe);
        os.print(documentFootArea());
        os.close();
        return outFile;
    }

}
