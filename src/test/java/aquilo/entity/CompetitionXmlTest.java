/*
 * Round-trips a competition through writeAsXml and readFromXml in a temporary folder. The first
 * test sets many fields, then clears or changes the static Competition state so that the asserts
 * can only pass if reading the file restores it, and checks teams, riders, personnel, discipline
 * settings and one round's rides, horses and results. The other tests check that a file of unknown
 * type is refused while the open competition is kept, and that a file whose teams have no captain
 * elements is still read and written again.
 */
package aquilo.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aquilo.Fixture;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompetitionXmlTest {

    @TempDir
    Path dir;

    @Test
    void savedCompetitionIsReadBackWithAllItsData() throws Exception {
        Fixture.newCompetition(2, 24); // 6 riders: 3 horses of two
        Competition.penaltiesEnabled = true;
        Competition.teams.get(1).setPenaltyPoints(2.5);
        Competition.teams.get(1).countedForTeamRanking = false;
        Competition.startDate = LocalDate.of(2026, 5, 14);
        Round round = Competition.disciplines[1].getRound(0);
        // Riders are filled in start order; ride 3 gets the code e and ride 6 is left without a
        // result.
        Fixture.fill(round, Competition.riders, "7.5", "6.0", "e", "7.0", "5.5", null);
        round.getRide(1).getHorse().name = "Fritz";
        // Show jumping counts only its first round.
        Competition.disciplines[2].setIgnoreRoundsAbove(1);
        File file = dir.resolve("cup.xml").toFile();
        Competition.writeAsXml(file);

        // Clearing these and switching to SRNC makes every restored value below come from the
        // file.
        Competition.teams = null;
        Competition.disciplines = null;
        Competition.penaltiesEnabled = false;
        Competition.setTypeSRNC();
        Competition.readFromXml(file);

        assertTrue(Competition.isCHU_GER());
        assertEquals("Test Cup", Competition.name);
        assertTrue(Competition.penaltiesEnabled);
        assertEquals(LocalDate.of(2026, 5, 14), Competition.startDate);
        Team b = Competition.teams.get(1);
        assertEquals("Team B", b.name);
        assertEquals("Captain B", b.captainName);
        assertEquals("+49 221 101", b.captainPhone);
        assertEquals(2.5, b.penaltyPoints);
        assertFalse(b.countedForTeamRanking);
        assertEquals(6, Competition.noOfRiders());
        assertEquals("Last5", Competition.findRiderByBootNo(5).getLastName());
        assertEquals(b, Competition.findRiderByBootNo(5).getTeam());
        assertEquals("Judge One (NRW)", Competition.judges.get(0).toString());
        assertTrue(Competition.judges.get(0).LK);
        assertEquals("Office Official (+49 30 555)", Competition.office.toString());
        assertEquals(1, Competition.disciplines[2].getIgnoreRoundsAbove());
        // The stored setting does not drop rounds: all three rounds of a six-rider discipline are
        // read back.
        assertEquals(3, Competition.disciplines[2].noOfRounds());

        Round read = Competition.disciplines[1].getRound(0);
        assertEquals(round.name, read.name);
        assertEquals(6, read.noOfRides);
        assertEquals("Fritz", read.findHorseByNo("2").name);
        Ride ride5 = read.getRide(4);
        assertEquals(Competition.findRiderByBootNo(5), ride5.getRider());
        // The ride in the rider's dressage list is the same object as the round's ride, so reading
        // links both sides.
        assertEquals(ride5, Competition.findRiderByBootNo(5).getRides(1).get(0));
        assertEquals("5.5", ride5.getResult().toString());
        assertEquals("-0.5", ride5.getResult().diffToString()); // diff to 6.0 on horse 2
        assertEquals("e", read.getRide(2).getResult().toString());
        assertEquals(6, read.getRide(5).getRider().bootNo);
        assertFalse(read.getRide(5).getResult().isAvailable());
        // Show jumping rounds were never set up before saving, so the read first round is not set
        // up either.
        assertFalse(Competition.disciplines[2].getRound(0).isSetUp());
    }

    @Test
    void fileOfAnUnknownTypeIsRefused() throws Exception {
        Path file = dir.resolve("bad.xml");
        // A minimal file whose type attribute names no known competition type.
        Files.writeString(file, "<Competition type=\"RODEO\"><name>x</name></Competition>");
        Competition.name = "Test Cup";
        Exception e = assertThrows(Exception.class, () -> Competition.readFromXml(file.toFile()));
        assertEquals("Invalid competition type \"RODEO\"", e.getMessage());
        assertEquals("Test Cup", Competition.name); // the open competition stays as it was
    }

    @Test
    void fileWithoutCaptainsIsReadAndSavedAgain() throws Exception {
        Fixture.newCompetition(2, 24);
        Path file = dir.resolve("old.xml");
        Competition.writeAsXml(file.toFile());
        // Removes every element whose tag starts with "captain", together with its text, so the
        // file holds no captain data.
        Files.writeString(file, Files.readString(file).replaceAll("<captain\\w+>[^<]*</captain\\w+>", ""));
        Competition.readFromXml(file.toFile());
        Competition.writeAsXml(file.toFile());
        // The missing captain name reads as empty text, and writing again does not fail.
        assertEquals("", Competition.teams.get(0).captainName);
    }
}
