/*
 * Writes an HTML listing of a round, either all rides or a chosen set, and returns the file. The
 * head row takes its result column labels from the first ride. Each listed ride then adds start,
 * horse, rider, team, one cell per result value and one per difference.
 */
package aquilo.htmlout;

import aquilo.entity.Result;
import aquilo.entity.Ride;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.util.Fmt;
import aquilo.util.Lang;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The list of a round's rides with riders, teams, results and differences.
 */
public final class RoundListing extends HtmlOutput {

    /**
     * Writes the rides in the given rows of the rides table, or all rides when rows is null.
     */
    public static File writeHtmlFile(final Round round, final int[] rows) throws IOException {
        // The file is named after the round alone, so a later listing of the same round replaces
        // this one.
        File outFile = putInOutputDir(round.name + ".html");
        PrintStream os = openHtmlOutputFile(outFile);
        os.append(htmlDocumentHead(round.name));
        os.append(documentHeadArea(round.name, "", "", "$Date"));
        os.append(personnelArea());
        os.println(tableTagSimpleBorder("RoundListing", "100%"));
        os.print("<tr><th>" + Lang.t("Start") + "</th><th>" + Lang.t("Horse") + "</th><th>" + Lang.t("Rider")
                + "</th><th>" + Lang.t("Team") + "</th>");
        // Ride 0 labels the columns even when rows picks other rides, so listed results are
        // expected to have the same number of values.
        Result first = round.getRide(0).getResult();
        for (int i = 0; i < first.noOfValues(); i++)
            os.print("<th>" + first.getDescription(i) + "</th>");
        for (int i = 0; i < first.noOfValues(); i++)
            os.print("<th>" + first.getDescription(i) + " Diff</th>");
        os.println("</tr>");
        // The rows array holds indices into the round's rides, printed in array order. For
        // example, {2, 0} lists the third ride, then the first.
        int n = rows == null ? round.noOfRides() : rows.length;
        for (int k = 0; k < n; k++) {
            Ride ride = round.getRide(rows == null ? k : rows[k]);
            Rider rider = ride.getRider();
            Result result = ride.getResult();
            os.print("<tr><td class='num'>" + ride.startNo + "</td>"
                    + "<td>" + Fmt.toOrdinal(ride.riderOnHorse) + " on " + escapeText(ride.getHorse().getHorseNo())
                    + " " + escapeText(ride.getHorse().name) + "</td>"
                    + "<td>" + (rider == Rider.notDefined ? "" : rider.bootNo + " " + escapeText(rider.fullName()))
                    + "</td><td>" + escapeText(rider.getTeam().name) + "</td>");
            for (int i = 0; i < result.noOfValues(); i++)
                os.print("<td class='num'>" + result.toString(i) + "</td>");
            for (int i = 0; i < result.noOfValues(); i++)
                os.print("<td class='num'>" + result.diffToString(i) + "</td>");
            os.println("</tr>");
        }
        os.print(TABLEe);
        os.print(documentFootArea());
        os.close();
        return outFile;
    }
}
