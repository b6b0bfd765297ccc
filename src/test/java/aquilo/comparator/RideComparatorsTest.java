/*
 * Checks that each comparator of the rides table puts a dressage first round into the expected
 * order, read back as the riders' boot numbers after Round.sortRides. The fill gives six rides on
 * three horses, two riders a horse, with results whose differences to the best on each horse are
 * noted beside the call. The second test checks that the result comparator ranks two rides that
 * have neither rider nor result as equal.
 */
package aquilo.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import aquilo.Fixture;
import aquilo.entity.Competition;
import aquilo.entity.Rider;
import aquilo.entity.Round;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RideComparatorsTest {

    /**
     * Sorts the round in place, then reads the rides from index 0, so the list holds the boot
     * numbers in the new ride order.
     */
    private static List<Integer> bootNos(final Round round, final NamedComparator comparator) {
        round.sortRides(comparator);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < round.noOfRides(); i++)
            order.add(round.getRide(i).getRider().bootNo);
        return order;
    }

    @Test
    void ridesSortByEachColumnsComparator() {
        Fixture.newCompetition(2, 24); // 6 riders: horses 1..3, start order 1st riders then 2nd riders
        Round round = Competition.disciplines[1].getRound(0);
        List<Rider> r = Competition.riders;
        // horse:            1         2         3         1         2         3
        Fixture.fill(round, List.of(r.get(5), r.get(0), r.get(3), r.get(2), r.get(4), r.get(1)),
                "7.0", "6.0", "8.0", "6.5", "e", "6.0");
        // diffs: 0, 0, 0, -0.5, e, -2.0

        assertEquals(List.of(1, 2, 3, 4, 5, 6), bootNos(round, new RideRiderBootNoComparator()));
        // Start order is the fill order: the riders at list index 5, 0, 3, 2, 4, 1 carry boot
        // numbers 6, 1, 4, 3, 5, 2.
        assertEquals(List.of(6, 1, 4, 3, 5, 2), bootNos(round, new RideStartNoComparator()));
        // Horse 1 was ridden by boots 6 and 3, horse 2 by 1 and 5, horse 3 by 4 and 2; within a
        // horse the rides stay in start order.
        assertEquals(List.of(6, 3, 1, 5, 4, 2), bootNos(round, new RideHorseNoComparator()));
        // The three rides with difference 0 (boots 1, 4, 6) come first, then -0.5 (boot 3) and
        // -2.0 (boot 2); the eliminated boot 5 has no difference and sorts last.
        assertEquals(List.of(1, 4, 6, 3, 2, 5), bootNos(round, new RideDifferenceComparator()));
    }

    @Test
    void emptyRidesSortAsEqualByResult() {
        Fixture.newCompetition(2, 24); // rides without rider or result yet
        Round round = Competition.disciplines[1].getRound(0);
        round.createRides();
        // Only the first two rides are compared; 0 means neither is placed ahead of the other.
        assertEquals(0, new RideResultComparator().compare(round.getRide(0), round.getRide(1)));
    }
}
