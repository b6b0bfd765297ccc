package aquilo.comparator;

import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;

public class RideHorseNoComparator implements NamedComparator {
    @Override
    public int compare(final ResultToPoints rtp1, final ResultToPoints rtp2) {
        Ride r1 = (Ride) rtp1;
        Ride r2 = (Ride) rtp2;
        // Lower horse nr goes first (horse numbers are "1".."n")
        int ord = Integer.compare(Integer.parseInt(r1.getHorse().getHorseNo()),
                Integer.parseInt(r2.getHorse().getHorseNo()));
        if (ord != 0)
            return ord;

        // Same horse, then lower rider on horse goes first
        return Integer.compare(r1.riderOnHorse, r2.riderOnHorse);
    }

    @Override
    public String getOrderName() {
        return "HorseNo";
    }
}
