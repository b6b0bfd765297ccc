package aquilo.ranking;

import aquilo.entity.Competition;
import aquilo.entity.Discipline;
import aquilo.entity.RankedObject;
import aquilo.entity.Result;
import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.entity.Team;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Assigns points (points = place) and ranks to the riders and teams from the rounds counted for ranking.
 */
public final class PointsAndRanking {

    private PointsAndRanking() {
    }

    public static void assignAll() {
        for (Rider rider : Competition.riders)
            for (int d = 1; d <= Discipline.LAST; d++)
                rider.setNoRanking(d);
        for (int d = 1; d <= Discipline.LAST; d++)
            assignRiderPoints(Competition.disciplines[d]);
        for (Rider rider : Competition.riders)
            if (rider.hasRanking(1) && rider.hasRanking(2)) {
                rider.points[0] = rider.points[1] + rider.points[2];
                rider.pointsMin[0] = rider.pointsMin[1] + rider.pointsMin[2];
            }

        assignTeamDressagePoints();
        for (Team team : Competition.teams) {
            for (int d = 1; d <= Discipline.LAST; d++) {
                team.points[d] = team.riderPointsSum(d);
                team.pointsMin[d] = team.riderPointsMinSum(d);
            }
            double penalty = Competition.penaltiesEnabled ? team.penaltyPoints : 0;
            team.points[0] = team.points[1] + team.points[2] + penalty;
            team.pointsMin[0] = team.pointsMin[1] + team.pointsMin[2] + penalty;
            if (!team.countedForTeamRanking)
                team.excludeFromTeamRankings();
        }

        assignRanks(Competition.riders, new IndividualDressageComparator(), 1);
        assignRanks(Competition.riders, new IndividualShowjumpingComparator(), 2);
        assignRanks(Competition.riders, new IndividualCombinedComparator(), 0);
        assignRanks(Competition.teams, new TeamDressageComparator(), 1);
        assignRanks(Competition.teams, new TeamShowjumpingComparator(), 2);
        assignRanks(Competition.teams, new TeamCombinedComparator(), 0);
    }

    /**
     * Places the riders from the last counted round backwards: in the last round by result, in the rounds before
     * the riders who did not qualify by their difference, after the qualified ones not placed in a later round,
     * whose place is open. In a round not yet completed every rider's place is open. The riders whose place is
     * open share one range of places, across rounds, up to the next placed riders.
     */
    private static void assignRiderPoints(final Discipline discipline) {
        int d = discipline.getIndex();
        int n = Math.min(discipline.getIgnoreRoundsAbove(), discipline.noOfRounds());
        Set<Rider> handled = new HashSet<Rider>();
        List<Ride> open = new ArrayList<Ride>();
        int p = 1;
        for (int k = n; k >= 1; k--) {
            Round round = discipline.getRound(k - 1);
            List<Rider> qualified = round.getQualifiedRiders();
            List<Ride> placed = new ArrayList<Ride>();
            for (int i = 0; i < round.noOfRides(); i++) {
                Ride ride = round.getRide(i);
                Rider rider = ride.getRider();
                // 'n' keeps no ranking; a completed round has no ride without result
                if (rider == Rider.notDefined || !handled.add(rider)
                        || ride.getResult().getState() == Result.NO_RANKING)
                    continue;
                if (!round.isCompleted() || k < n && qualified.contains(rider))
                    open.add(ride);
                else
                    placed.add(ride);
            }
            if (placed.isEmpty() && k > 1)
                continue; // the open rides share their range with those of the rounds before
            for (Ride ride : open)
                ride.setPoints(p, p + open.size() - 1, d);
            p = assignPlaces(placed, k < n, p + open.size(), d);
            open.clear();
        }
    }

    /**
     * Sorts the objects by result (or difference), better first, and gives them the places from p on; equal ones
     * share the best place of their group, or the worst when all of them were eliminated or retired.
     *
     * @return the next free place
     */
    private static int assignPlaces(final List<? extends ResultToPoints> list, final boolean byDiff, final int p,
            final int d) {
        Comparator<ResultToPoints> better = (a, b) -> byDiff ? b.getResult().compareDiff(a.getResult())
                : b.getResult().compare(a.getResult());
        list.sort(better);
        for (int i = 0, j; i < list.size(); i = j) {
            boolean allOut = true;
            for (j = i; j < list.size() && better.compare(list.get(i), list.get(j)) == 0; j++) {
                int state = list.get(j).getResult().getState();
                allOut &= state == Result.ELIMINATED || state == Result.RETIRED;
            }
            int place = p + (allOut ? j - 1 : i);
            for (int k = i; k < j; k++)
                list.get(k).setPoints(place, place, d);
        }
        return p + list.size();
    }

    /**
     * The team's total dressage result is the sum of its riders' first-round results; the teams counted for team
     * ranking that have one are placed by it into teamDrPoints.
     */
    private static void assignTeamDressagePoints() {
        Round first = Competition.disciplines[1].getRound(0);
        List<Team> ranked = new ArrayList<Team>();
        for (Team team : Competition.teams) {
            double sum = 0;
            boolean complete = true;
            for (Rider rider : team.getRiders()) {
                Ride ride = first.findRider(rider);
                if (ride == null || !ride.getResult().hasValue())
                    complete = false;
                else
                    sum += ride.getResult().getResult(0);
            }
            team.getResult().set(0, complete ? Double.toString(sum) : "");
            team.setNoRanking(0);
            if (complete && team.countedForTeamRanking)
                ranked.add(team);
        }
        assignPlaces(ranked, false, 1, 0);
    }

    /**
     * rank = 1 + the number of objects that are strictly better; definite once all their points are.
     */
    private static void assignRanks(final List<? extends RankedObject> list, final Comparator<RankedObject> cmp,
            final int i) {
        boolean definite = true;
        for (RankedObject o : list)
            definite &= o.points[i] == o.pointsMin[i];
        for (RankedObject o : list) {
            o.rank[i] = 1;
            for (RankedObject other : list)
                if (cmp.compare(other, o) < 0)
                    o.rank[i]++;
            o.rankDefinite[i] = definite;
        }
    }
}
