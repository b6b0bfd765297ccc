package aquilo;

import aquilo.entity.Competition;
import aquilo.entity.Judge;
import aquilo.entity.Ride;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.entity.Team;

import java.util.List;

/**
 * Test data: competitions made as File > New makes them, with names filled in, and rounds filled with riders
 * and results as typed into the rides table.
 */
public final class Fixture {

    private Fixture() {
    }

    /** A new CHU_GER competition with named teams, riders, captains, judges and show office. */
    public static void newCompetition(final int noOfTeams, final int maxRidersForTwoPerHorse) {
        // The type goes first because the competition is built from it; after BUCS, with four
        // riders a team, this gives three riders a team again.
        Competition.setTypeCHU_GER();
        Competition.name = "Test Cup";
        Competition.createEmptyCompetition(noOfTeams, maxRidersForTwoPerHorse);
        for (int t = 0; t < Competition.noOfTeams(); t++) {
            Team team = Competition.teams.get(t);
            team.name = "Team " + (char) ('A' + t);
            team.abbreviation = "T" + (char) ('A' + t);
            team.captainName = "Captain " + (char) ('A' + t);
            team.captainPhone = "+49 221 10" + t;
        }
        for (Rider r : Competition.riders) {
            r.firstName = "First" + r.bootNo;
            r.setLastName("Last" + r.bootNo);
        }
        // List.set only replaces, so the judges list must already hold at least two entries.
        Competition.judges.set(0, new Judge("Judge One", "NRW", true));
        Competition.judges.set(1, new Judge("Judge Two", "Bayern", false));
        Competition.office.name = "Office Official";
        Competition.office.phoneNumber = "+49 30 555";
    }

    /**
     * Sets the round up and gives its rides, in start order, the riders (null: none) and the results (one text per
     * ride and value; null: none).
     */
    public static void fill(final Round round, final List<Rider> riders, final String... results) {
        round.createRides();
        int v = 0;
        for (int i = 0; i < round.noOfRides(); i++) {
            Ride ride = round.getRide(i);
            // A shorter list or a null entry leaves the ride as it was created.
            if (i < riders.size() && riders.get(i) != null)
                ride.setRider(riders.get(i));
            // v runs on across rides, so a type with two values takes its texts in pairs; extra
            // texts are ignored and missing ones leave values empty.
            for (int k = 0; k < ride.getResult().noOfValues(); k++, v++)
                if (v < results.length && results[v] != null)
                    ride.getResult().set(k, results[v]);
        }
        // Differences are taken last, once every result on each horse is in.
        round.assignDiffsForAllHorses();
    }
}
