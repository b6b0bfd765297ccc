/*
 * Drives a RidesTable through its model as typing would: a rider entered by boot number or by the
 * full shown text, results with a decimal comma, then a click on the difference header that
 * reorders the rows.
 */
package aquilo.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import aquilo.Fixture;
import aquilo.entity.Competition;
import aquilo.entity.Round;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RidesTableTest {

    @BeforeAll
    static void mainWindow() {
        new MainWin();
    }

    @Test
    void ridersAndResultsTypedInShowDifferencesAndSortByHeader() {
        Fixture.newCompetition(4, 12); // 12 riders, two a horse: rows 0 and 6 ride horse 1
        Round round = Competition.disciplines[1].getRound(0);
        round.createRides();
        RidesTable table = new RidesTable(round);
        TableModel m = table.model;

        // Column 3 takes the rider, column 5 the result; rows 0 and 6 ride horse 1.
        m.setValueAt("1", 0, 3);
        m.setValueAt("2 First2 Last2", 6, 3);
        m.setValueAt("7.5", 0, 5);
        m.setValueAt("6,0", 6, 5);
        assertSame(Competition.findRiderByBootNo(1), round.getRide(0).getRider());
        assertSame(Competition.findRiderByBootNo(2), round.getRide(6).getRider());
        m.setValueAt(m.getValueAt(0, 3), 0, 3); // the shown cell text committed unchanged
        assertSame(Competition.findRiderByBootNo(1), round.getRide(0).getRider());
        // Row 0 is best on horse 1 at 7.5; row 6 gives 6.0 - 7.5 = -1.5.
        assertEquals("0.0", m.getValueAt(0, 6));
        assertEquals("-1.5", m.getValueAt(6, 6));

        JTableHeader header = table.getTableHeader();
        Rectangle diffColumn = header.getHeaderRect(6);
        // A single click on the header of column 6 sorts the rows by difference.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, diffColumn.x + 2, 2, 1, false));
        // Column 0 holds the start number: start 1 (0.0) first, then start 7 (-1.5), then start 2,
        // which has no result.
        assertEquals(1, m.getValueAt(0, 0));
        assertEquals(7, m.getValueAt(1, 0));
        assertEquals(2, m.getValueAt(2, 0));
    }
}
