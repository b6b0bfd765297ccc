package aquilo.comparator;

import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;

/**
 * Orders rides by team name, then by ascending start number within a team.
 */
public class RideTeamComparator implements NamedComparator {
    @Override
    public int compare(final ResultToPoints rtp1, final ResultToPoints rtp2) {
        // Both arguments must be Ride instances, else a ClassCastException is thrown.
        Ride r1 = (Ride) rtp1;
        Ride r2 = (Ride) rtp2;
        // Lower team name goes first
        int ord = r1.getRider().team.name.compareTo(r2.getRider().team.name);
        if (ord != 0)
            return ord;

        // Same team, then lower start nr goes first
        return r1.startNo < r2.startNo ? -1 : 1;
    }

    @Override
    public String getOrderName() {
        return "Team";
    }
}
