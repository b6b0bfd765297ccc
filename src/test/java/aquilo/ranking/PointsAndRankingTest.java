package aquilo.ranking;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import aquilo.Fixture;
import aquilo.entity.Competition;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.entity.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PointsAndRankingTest {

    private Team a;
    private Team b;

    /** Teams A (riders 1-3) and B (4-6); per discipline round 1 with three riders on two horses, then a final. */
    @BeforeEach
    void newCompetition() {
        // 6 riders above the threshold of 2 is what gives three riders a horse.
        Fixture.newCompetition(2, 2);
        a = Competition.teams.get(0);
        b = Competition.teams.get(1);
    }

    private static Rider r(final int bootNo) {
        return Competition.getRider(bootNo - 1);
    }

    private static Round round(final int d, final int level) {
        return Competition.disciplines[d].getRound(level - 1);
    }

    /** The value for riders 1..6. */
    private static List<Object> riders(final Function<Rider, Object> f) {
        List<Object> values = new ArrayList<>();
        for (int i = 1; i <= 6; i++)
            values.add(f.apply(r(i)));
        return values;
    }

    /** Show jumping round 1: horse 1 riders 6, 4, 2; horse 2 riders 5, 3, 1. */
    private static void fillJumping1(final String... results) {
        // Each show jumping ride takes two texts, faults then style.
        Fixture.fill(round(2, 1), List.of(r(6), r(5), r(4), r(3), r(2), r(1)), results);
    }

    /** Dressage round 1: horse 1 r1 7.0, r3 6.5, r5 5.0; horse 2 r2 6.0, r4 7.5, r6 6.8. */
    private static void fillDressage1() {
        Fixture.fill(round(1, 1), Competition.riders, "7.0", "6.0", "6.5", "7.5", "5.0", "6.8");
    }

    /**
     * Dressage as fillDressage1, final r1 6.0, r4 7.0; show jumping (faults, style) horse 1 r6 0/7.0, r4 0/6.0,
     * r2 8/5.0, horse 2 r5 4/7.0, r3 0/6.6, r1 0/7.5, final r6 0/6.0, r1 4/8.0.
     */
    private static void fillComplete() {
        fillDressage1();
        // The final's start order follows the qualified riders of round 1.
        Fixture.fill(round(1, 2), round(1, 1).getQualifiedRiders(), "6.0", "7.0");
        fillJumping1("0", "7.0", "4", "7.0", "0", "6.0", "0", "6.6", "8", "5.0", "0", "7.5");
        Fixture.fill(round(2, 2), round(2, 1).getQualifiedRiders(), "0", "6.0", "4", "8.0");
    }

    @Test
    void completeCompetitionPlacesAndRanksRidersAndTeams() {
        fillComplete();
        // Places become points, lower being better; the dressage final puts r4, with 7.0, ahead of
        // r1, with 6.0.
        PointsAndRanking.assignAll();

        // dressage: final r4, r1; then by difference r3 -0.5, r6 -0.7, r2 -1.5, r5 -2.0
        assertEquals(List.of(2.0, 5.0, 3.0, 1.0, 6.0, 4.0), riders(x -> x.points[1]));
        assertEquals(List.of(2, 5, 3, 1, 6, 4), riders(x -> x.rank[1]));
        // show jumping: final r6, r1; then r3 0/-0.9, r4 0/-1.0, r5 4/-0.5, r2 8/-2.0
        assertEquals(List.of(2.0, 6.0, 3.0, 4.0, 5.0, 1.0), riders(x -> x.points[2]));
        assertEquals(List.of(2, 6, 3, 4, 5, 1), riders(x -> x.rank[2]));
        // overall: equal sums ranked by dressage points
        assertEquals(List.of(4.0, 11.0, 6.0, 5.0, 11.0, 5.0), riders(x -> x.points[0]));
        assertEquals(riders(x -> x.points[0]), riders(x -> x.pointsMin[0]));
        // r4 and r6 both have 5, and r4 goes ahead by dressage, 1 against 4; r2 and r5 both have
        // 11, and r2 goes ahead by 5 against 6.
        assertEquals(List.of(1, 5, 4, 2, 6, 3), riders(x -> x.rank[0]));
        assertEquals(Collections.nCopies(6, true),
                riders(x -> x.rankDefinite[0] && x.rankDefinite[1] && x.rankDefinite[2]));

        // teams: dressage total A 19.5 before B 19.3; overall 21 each, A ahead by its team dressage place
        assertEquals(19.5, a.getResult().getResult(0), 1e-9);
        // Team totals use round 1 dressage: A 7.0 + 6.0 + 6.5 = 19.5, B 7.5 + 5.0 + 6.8 = 19.3.
        assertEquals(19.3, b.getResult().getResult(0), 1e-9);
        assertEquals(1, a.teamDrPoints);
        assertEquals(2, b.teamDrPoints);
        // A's dressage is 2 + 5 + 3 = 10 and its jumping 2 + 6 + 3 = 11, for 21 overall.
        assertArrayEquals(new double[] { 21, 10, 11 }, a.points);
        assertArrayEquals(new double[] { 21, 10, 11 }, a.pointsMin);
        assertArrayEquals(new double[] { 21, 11, 10 }, b.points);
        assertArrayEquals(new int[] { 1, 1, 2 }, a.rank);
        assertArrayEquals(new int[] { 2, 2, 1 }, b.rank);
        assertArrayEquals(new boolean[] { true, true, true }, b.rankDefinite);
    }

    @Test
    void placesStayOpenWhileRoundsAreNotCompleted() {
        fillDressage1(); // dressage final not set up
        fillJumping1("0", "7.0", "n", null, "0", "6.0", "0", "6.6", null, null, "0", "7.5"); // r5 'n', r2 none
        PointsAndRanking.assignAll();

        // dressage: the qualified r1, r4 share places 1..2, the others placed by difference
        assertEquals(List.of(1.0, 5.0, 3.0, 1.0, 6.0, 4.0), riders(x -> x.pointsMin[1]));
        // Open places give a range, the best in pointsMin and the worst in points; r1 and r4 hold
        // 1 to 2.
        assertEquals(List.of(2.0, 5.0, 3.0, 2.0, 6.0, 4.0), riders(x -> x.points[1]));
        // show jumping round 1 open: places 1..5 for all but r5 ('n': no ranking, overall neither)
        assertEquals(List.of(1.0, 1.0, 1.0, 1.0, 999.0, 1.0), riders(x -> x.pointsMin[2]));
        // 999 marks no ranking.
        assertEquals(List.of(5.0, 5.0, 5.0, 5.0, 999.0, 5.0), riders(x -> x.points[2]));
        // Overall ranges add up: r1 goes from 1 + 1 = 2 to 2 + 5 = 7.
        assertEquals(List.of(2.0, 6.0, 4.0, 2.0, 999.0, 5.0), riders(x -> x.pointsMin[0]));
        assertEquals(List.of(7.0, 10.0, 8.0, 7.0, 999.0, 9.0), riders(x -> x.points[0]));
        assertEquals(Collections.nCopies(6, false),
                riders(x -> x.rankDefinite[0] || x.rankDefinite[1] || x.rankDefinite[2]));

        // Team A sums its riders' ranges: best 1 + 5 + 3 = 9 in dressage and 3 × 1 in jumping;
        // worst 10 + 15 = 25.
        assertArrayEquals(new double[] { 12, 9, 3 }, a.pointsMin);
        assertArrayEquals(new double[] { 25, 10, 15 }, a.points);
        assertFalse(a.rankDefinite[0]);

        // dressage final set up, r4 typed in without result: r1, not yet typed in, still shares places 1..2
        Fixture.fill(round(1, 2), List.of(r(4)));
        PointsAndRanking.assignAll();
        assertEquals(List.of(1.0, 5.0, 3.0, 1.0, 6.0, 4.0), riders(x -> x.pointsMin[1]));
        assertEquals(List.of(2.0, 5.0, 3.0, 2.0, 6.0, 4.0), riders(x -> x.points[1]));
    }

    @Test
    void tiesShareTheBestPlaceOrTheWorstWhenAllAreEliminatedOrRetired() {
        // dressage: final r1 'e', r4 'r'; r3 (6.5 - 7.0) and r6 (7.8 - 8.3) both -0.5 behind the best on their horse
        Fixture.fill(round(1, 1), Competition.riders, "7.0", "6.8", "6.5", "8.3", "5.0", "7.8");
        Fixture.fill(round(1, 2), round(1, 1).getQualifiedRiders(), "e", "r");
        // show jumping: final r6, r1 equal; in round 1 r4 'e' and r5 'r'
        fillJumping1("0", "7.0", "r", null, "e", null, "0", "6.5", "4", "6.0", "0", "7.5");
        Fixture.fill(round(2, 2), round(2, 1).getQualifiedRiders(), "0", "7.0", "0", "7.0");
        PointsAndRanking.assignAll();

        // r1 'e' and r4 'r' tie, taking the worse of places 1..2 as points but rank 1; r3 and r6
        // tie on -0.5 and both take place 3.
        assertEquals(List.of(2.0, 5.0, 3.0, 2.0, 6.0, 3.0), riders(x -> x.points[1]));
        assertEquals(List.of(1, 5, 3, 1, 6, 3), riders(x -> x.rank[1]));
        // r4 'e' and r5 'r' in round 1 tie on places 5..6: 6 points each and rank 5.
        assertEquals(List.of(1.0, 4.0, 3.0, 6.0, 6.0, 1.0), riders(x -> x.points[2]));
        assertEquals(List.of(1, 4, 3, 5, 5, 1), riders(x -> x.rank[2]));
    }

    @Test
    void penaltiesAddToTeamPointsAndExcludedTeamGetsNoTeamRanking() {
        fillComplete();
        a.penaltyPoints = 2;
        b.countedForTeamRanking = false;
        PointsAndRanking.assignAll();
        assertEquals(21, a.points[0]); // penalties not enabled

        Competition.penaltiesEnabled = true;
        PointsAndRanking.assignAll();
        // With penalties on, A's 2 points add to the overall only: 21 + 2 = 23.
        assertArrayEquals(new double[] { 23, 10, 11 }, a.points);
        assertArrayEquals(new double[] { 23, 10, 11 }, a.pointsMin);
        assertEquals(1, a.teamDrPoints);
        assertArrayEquals(new int[] { 1, 1, 1 }, a.rank);
        // The excluded team B gets 999 everywhere and ranks behind A.
        assertArrayEquals(new double[] { 999, 999, 999 }, b.points);
        assertEquals(999, b.teamDrPoints);
        assertArrayEquals(new int[] { 2, 2, 2 }, b.rank);
        // its riders keep their ranking
        assertEquals(5.0, r(4).points[0]);
        assertEquals(2, r(4).rank[0]);
    }

    @Test
    void roundsAboveTheSettingAreNotCounted() {
        fillComplete();
        // With only round 1 counted, dressage is placed by result across both horses: r4 7.5, r1
        // 7.0, r6 6.8, r3 6.5, r2 6.0, r5 5.0.
        Competition.disciplines[1].setIgnoreRoundsAbove(1);
        PointsAndRanking.assignAll();

        // dressage round 1 is the last counted: placed by result
        assertEquals(List.of(2.0, 5.0, 4.0, 1.0, 6.0, 3.0), riders(x -> x.points[1]));
    }

    @Test
    void riderWithNHasNoRankingAndTeamNoDressageTotal() {
        fillComplete();
        PointsAndRanking.assignAll();
        round(1, 1).findRider(r(3)).getResult().set(0, "n"); // team A's dressage total is cleared
        // The second run recomputes from the changed result, so none of r3's earlier points
        // remain.
        PointsAndRanking.assignAll();

        // r3 drops out and the riders behind it move up one place, while show jumping keeps r3 at
        // 3.
        assertEquals(List.of(2.0, 4.0, 999.0, 1.0, 5.0, 3.0), riders(x -> x.points[1]));
        assertEquals(999.0, r(3).points[0]);
        assertEquals(3.0, r(3).points[2]);
        assertFalse(a.getResult().isAvailable());
        // Without a total, A gets 999 and B takes team dressage place 1.
        assertEquals(999, a.teamDrPoints);
        assertEquals(1, b.teamDrPoints);
    }
}
