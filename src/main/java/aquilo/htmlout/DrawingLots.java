/*
 * Writes one HTML page of drawing slips for a round and returns the file. It puts the rides in
 * start-number order, then builds the page from HtmlOutput's pieces: head, competition heading,
 * personnel, a bordered table with one row per ride, and foot.
 */
package aquilo.htmlout;

import aquilo.comparator.RideStartNoComparator;
import aquilo.entity.Ride;
import aquilo.entity.Round;
import aquilo.util.Fmt;
import aquilo.util.Lang;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The drawing lots of a round: one slip per ride, to cut out and draw.
 */
public final class DrawingLots extends HtmlOutput {

    /** Sorts the round's rides by start number and writes one slip per ride. */
    public static File writeHtmlFile(final Round round) throws IOException {
        round.sortRides(new RideStartNoComparator());
        String title = Lang.t("Drawing Lots");
        File outFile = putInOutputDir(title + " " + round.name + ".html");
        PrintStream os = openHtmlOutputFile(outFile);
        os.append(htmlDocumentHead(title + " " + round.name));
        // The "$Date" marker becomes today's date, and the empty info string leaves out the info
        // paragraph.
        os.append(documentHeadArea(title, round.name, "", "$Date"));
        os.append(personnelArea());
        os.println("<style> table#DrawingLots td { font-size: 150%; padding: 16px; } </style>");
        os.println(tableTagSimpleBorder("DrawingLots", "100%"));
        // Rows are read by index after the sort, so the slips follow start numbers.
        for (int i = 0; i < round.noOfRides(); i++) {
            Ride ride = round.getRide(i);
            os.println("<tr><td>" + Lang.t("Start") + " " + ride.startNo + "</td>"
                    + "<td>" + Fmt.toOrdinal(ride.riderOnHorse) + " on " + escapeText(ride.getHorse().getHorseNo())
                    + "</td><td>" + escapeText(ride.getHorse().name) + "</td></tr>");
        }
        os.print(TABLEe);
        os.print(documentFootArea());
        // The page is complete on disk only once the stream is closed.
        os.close();
        return outFile;
    }
}
