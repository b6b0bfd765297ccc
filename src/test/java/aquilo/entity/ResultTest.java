/*
 * Tests Result parsing and the per-horse logic of Round: differences, ties and which riders
 * qualify. The first test drives a ResultFaultsTime through numbers, the codes e, r, ren and n,
 * refused text and empty text. The others build one horse ridden by three riders for each result
 * type and check the difference shown for the second ride, the rides assignDiffsForHorse returns
 * and the riders getQualifiedRiders picks.
 */
package aquilo.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aquilo.Fixture;

import java.util.List;

import org.junit.jupiter.api.Test;

class ResultTest {

    @Test
    void setTakesNumbersCodesAndEmptyTextAndRefusesOtherText() {
        // A new result holds no value yet prevents ranking.
        Result r = new ResultFaultsTime();
        assertFalse(r.isAvailable());
        assertTrue(r.preventRanking());

        assertTrue(r.set(0, "4"));
        // Surrounding spaces are dropped and a comma reads as decimal point, so " 71,25 " stores
        // 71.25.
        assertTrue(r.set(1, " 71,25 "));
        assertEquals(Result.VALUE, r.getState());
        assertEquals(71.25, r.getResult(1));
        assertEquals("4", r.toString(0));
        // The whole result joins faults and time with two spaces.
        assertEquals("4  71.25", r.toString());

        // Refused text returns false and keeps the earlier value and state.
        assertFalse(r.set(1, "7x"));
        assertEquals(71.25, r.getResult(1));
        assertEquals(Result.VALUE, r.getState());

        // Each code with the state number getState is expected to report for it.
        String[][] codes = { { "e", "1" }, { "r", "2" }, { "ren", "-1" }, { "n", "3" } };
        for (String[] code : codes) {
            assertTrue(r.set(0, code[0]));
            assertEquals(Integer.parseInt(code[1]), r.getState());
            assertEquals(code[0], r.toString());
            assertEquals("", r.diffToString());
            assertTrue(r.isAvailable());
        }
        // The last code set was n, so ranking is prevented again.
        assertTrue(r.preventRanking()); // 'n'

        // Empty text clears the result back to not available.
        assertTrue(r.set(0, ""));
        assertFalse(r.isAvailable());
        assertEquals("", r.toString(1));
    }

    /** Rides of one horse ridden by three riders, with the given results (two texts a ride where two values). */
    private static Round oneHorse(final String resultType, final String... results) {
        Fixture.newCompetition(1, 24);
        // A fresh first-level round with one horse for the three riders of the single team.
        Round round = new Round(Competition.disciplines[1], 1, resultType);
        round.initHorses = 1;
        round.initRidersPerHorse = 3;
        Fixture.fill(round, Competition.riders, results);
        return round;
    }

    @Test
    void differencesTiesAndQualifiedRidersOnOneHorseForEachResultType() {
        // Each row holds the result type, the expected difference of ride 2, then the results of
        // rides 1 to 3; rides 1 and 3 are equal and best. FaultsStyle: 4 faults against 0 and 8.0
        // against 7.0 give "4  1.0"; FaultsTime: 70.1 against 65.3 gives "0  4.80".
        String[][] cases = {
            { "Style", "-0.7", "7.5", "6,8", "7.5" },
            { "FaultsStyle", "4  1.0", "0", "7.0", "4", "8.0", "0", "7.0" },
            { "FaultsTime", "0  4.80", "0", "65.3", "0", "70.1", "0", "65.3" } };
        for (String[] c : cases) {
            String[] results = java.util.Arrays.copyOfRange(c, 2, c.length);
            Round round = oneHorse(c[0], results);
            Horse horse = round.getRide(0).getHorse();
            assertEquals(c[1], round.getRide(1).getResult().diffToString(), c[0]);
            // The rides tied for best on the horse are returned: rides 1 and 3.
            assertEquals(List.of(round.getRide(0), round.getRide(2)), round.assignDiffsForHorse(horse), c[0]);
            Rider r1 = Competition.getRider(0);
            Rider r3 = Competition.getRider(2);
            // The riders of those best rides qualify.
            assertEquals(List.of(r1, r3), round.getQualifiedRiders(), c[0]);

            // the third rider now worse than the second: no tie, one rider qualified
            round.getRide(2).getResult().set(0, "e");
            assertEquals(1, round.assignDiffsForHorse(horse).size(), c[0]);
            assertEquals(List.of(r1), round.getQualifiedRiders(), c[0]);
        }
    }

    @Test
    void ridesWithoutResultDoNotCountAndCodesTieWithEachOther() {
        // Ride 1 has no result, ride 2 is eliminated and ride 3 retired.
        Round round = oneHorse("Style", null, "e", "r");
        Horse horse = round.getRide(0).getHorse();
        // The ride without result is left out, and the two codes tie as best.
        assertEquals(List.of(round.getRide(1), round.getRide(2)), round.assignDiffsForHorse(horse));
        round.getRide(0).getResult().set(0, "ren"); // not the rider's doing: better than eliminated or retired
        assertEquals(List.of(round.getRide(0)), round.assignDiffsForHorse(horse));
        // The round counts as completed once every ride holds a value or a code.
        assertTrue(round.isCompleted());
    }
}
