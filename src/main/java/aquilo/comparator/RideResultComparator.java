package aquilo.comparator;

import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;

/**
 * Best result first; rides with equal results are ordered by ascending rider boot number.
 */
public class RideResultComparator implements NamedComparator {
    @Override
    public int compare(final ResultToPoints rtp1, final ResultToPoints rtp2) {
        // Both arguments must be Ride instances, else a ClassCastException is thrown.
        Ride r1 = (Ride) rtp1;
        Ride r2 = (Ride) rtp2;
        int comp = r1.getResult().compare(r2.getResult()); // better result is
                                                           // bigger
        if (comp != 0)
            return comp * -1; // better result goes first

        // Same result, then lower boot nr goes first
        return Integer.compare(r1.getRider().bootNo, r2.getRider().bootNo);
    }

    @Override
    public String getOrderName() {
        return "Result";
    }
}
