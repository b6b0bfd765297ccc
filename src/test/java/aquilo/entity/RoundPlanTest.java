/*
 * Checks the round plan a new competition gets: riders, horses and riders per horse of each round,
 * the threshold that decides between three and two riders a horse, and how a round's rides are
 * laid out in start order over its horses. The BUCS test checks the team size and the rider cap,
 * and that a new competition of another type returns to three riders a team.
 */
package aquilo.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import aquilo.Fixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RoundPlanTest {

    /** riders/horses/ridersPerHorse of each round of a discipline */
    private static List<String> plan(final Discipline d) {
        List<String> plan = new ArrayList<>();
        for (int i = 0; i < d.noOfRounds(); i++) {
            Round r = d.getRound(i);
            // Reads the planned values, not the rides created.
            plan.add(r.initRiders + "/" + r.initHorses + "/" + r.initRidersPerHorse);
        }
        return plan;
    }

    @Test
    void roundsFollowTheThresholdForTwoRidersPerHorse() {
        Fixture.newCompetition(12, 24); // 36 riders: above the threshold, three riders a horse
        // 36 riders start on 12 horses of three; the winners of the 12 horses go on two a horse,
        // halving to 6 and 3, then 2 riders share one horse in the final.
        assertEquals(List.of("36/12/3", "12/6/2", "6/3/2", "3/2/2", "2/1/2"), plan(Competition.disciplines[1]));
        // Show jumping gets the same plan as dressage.
        assertEquals(plan(Competition.disciplines[1]), plan(Competition.disciplines[2]));
        // All five rounds count for ranking.
        assertEquals(5, Competition.disciplines[1].getIgnoreRoundsAbove());

        Fixture.newCompetition(8, 24); // 24 riders: at the threshold, two riders a horse
        // At 24 riders the first round already uses two a horse: 12 horses.
        assertEquals(List.of("24/12/2", "12/6/2", "6/3/2", "3/2/2", "2/1/2"), plan(Competition.disciplines[1]));
    }

    @Test
    void roundIsSetUpWithHorsesAndRidesInStartOrder() {
        Fixture.newCompetition(3, 24); // 9 riders, 5 horses of two
        Round r = Competition.disciplines[2].getRound(0);
        assertEquals("FaultsStyle", r.resultType);
        r.createRides();
        // 5 horses times 2 gives 10 rides, one more than the 9 riders; the method and the field
        // agree.
        assertEquals(10, r.noOfRides());
        assertEquals(10, r.noOfRides);
        Ride sixth = r.getRide(5);
        // First rides go to horses 1 to 5, then the second rides start again at horse 1, so start
        // 6 is the second ride on horse 1.
        assertEquals(6, sixth.startNo);
        assertEquals(2, sixth.riderOnHorse);
        assertEquals("1", sixth.getHorse().getHorseNo());
        assertEquals(r.findHorseByNo("5"), r.getRide(4).getHorse());
        // A ride without a rider yet holds Rider.notDefined.
        assertEquals(Rider.notDefined, sixth.getRider());

        // Deleting rides 9 and 4 by index leaves 8.
        r.deleteRides(new int[] { 9, 4 });
        assertEquals(8, r.noOfRides);
        r.clearRides();
        assertEquals(0, r.noOfRides());
    }

    @Test
    void bucsHasFourRidersATeamAndAtMost42Riders() {
        Competition.setTypeBUCS();
        Competition.createEmptyCompetition(12, 24);
        // At four riders a team and a cap of 42 riders, 10 full teams hold 40 riders and an
        // eleventh team gets the last 2; the twelfth team asked for is not created.
        assertEquals(11, Competition.noOfTeams());
        assertEquals(42, Competition.noOfRiders());
        assertEquals(2, Competition.teams.get(10).getRiders().size());
        assertEquals("FaultsTime", Competition.disciplines[2].getRound(0).resultType);

        Competition.setTypeCHU_GER(); // a new competition of another type after BUCS has three riders a team again
        Competition.createEmptyCompetition(2, 24);
        assertEquals(6, Competition.noOfRiders());
    }
}
