/*
 * Orders rides by start number, lowest first, under the order name "StartNo"; both arguments must
 * be Ride objects, or the casts throw.
 */
package aquilo.comparator;

import aquilo.entity.ResultToPoints;
import aquilo.entity.Ride;

public class RideStartNoComparator implements NamedComparator {
    @Override
    public int compare(final ResultToPoints rtp1, final ResultToPoints rtp2) {
        Ride r1 = (Ride) rtp1;
        Ride r2 = (Ride) rtp2;
        // Lower start nr goes first
        return Integer.compare(r1.startNo, r2.startNo);
    }

    @Override
    public String getOrderName() {
        return "StartNo";
    }
}
