/*
 * Orders rides by their rider's boot number, lowest first, under the order name "Rider"; both
 * arguments must be Ride objects, or the casts throw.
 */
package aquilo.comparator;

import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;

public class RideRiderBootNoComparator implements NamedComparator {
    @Override
    public int compare(final ResultToPoints rtp1, final ResultToPoints rtp2) {
        Ride r1 = (Ride) rtp1;
        Ride r2 = (Ride) rtp2;
        // Lower boot nr goes first
        return Integer.compare(r1.getRider().bootNo, r2.getRider().bootNo);
    }

    @Override
    public String getOrderName() {
        return "Rider";
    }
}
