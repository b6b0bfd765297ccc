/*
 * Tests MainWin state, with the main window created once before all tests: the personnel check,
 * the discipline definition table that sets which rounds count and locks rounds once set up, and
 * the round window's delete actions that mark the competition changed in the title.
 */
package aquilo.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aquilo.Fixture;
import aquilo.entity.Competition;
import aquilo.entity.Discipline;
import aquilo.entity.Round;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWinTest {

    @BeforeAll
    static void mainWindow() {
        new MainWin();
    }

    @Test
    void personnelAlreadyConfiguredOpensNoDialog() {
        Fixture.newCompetition(2, 6);
        // Fixture fills in judges and show office, so the check passes without asking.
        assertTrue(MainWin.ensurePersonnelConfigured(MainWin.self));
    }

    @Test
    void defineRoundsSetsRoundsCountedForRankingAndLocksSetUpRounds() {
        Fixture.newCompetition(4, 12); // dressage: 12, 6, 3, 2 riders -> rows 0..3
        MainWin.discipDefPanel.updateTable();
        TableModel m = MainWin.discipDefPanel.model;
        Discipline dressage = Competition.disciplines[1];

        // Unticking row 1 in column 7 counts only round 1, and row 2 then shows as not counted.
        m.setValueAt(false, 1, 7);
        assertEquals(1, dressage.getIgnoreRoundsAbove());
        assertEquals(false, m.getValueAt(2, 7));
        // Ticking row 2 counts rounds up to 3.
        m.setValueAt(true, 2, 7);
        assertEquals(3, dressage.getIgnoreRoundsAbove());

        // Column 1 of a round stays editable only until its rides are created.
        assertTrue(m.isCellEditable(0, 1));
        dressage.getRound(0).createRides();
        assertFalse(m.isCellEditable(0, 1));
    }

    @Test
    void deletingRidesOrRidersInARoundWindowMarksTheCompetitionChanged() {
        Fixture.newCompetition(2, 24);
        Round round = Competition.disciplines[1].getRound(0);
        Fixture.fill(round, Competition.riders);
        RoundWindow w = new RoundWindow(round);
        for (ActionListener action : List.of(w.new DeleteRidersAction(), w.new DeleteRidesAction())) {
            // A fresh window starts with an unchanged title, so each action is checked on its own.
            new MainWin(); // nothing changed yet
            action.actionPerformed(null);
            // The title suffix " *" marks the competition as changed.
            assertTrue(MainWin.self.getTitle().endsWith(" *"));
        }
    }
}
