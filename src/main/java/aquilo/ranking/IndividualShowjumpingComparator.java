/*
 * Orders ranked objects by points[2] alone, lower value first; equal values return 0 with no
 * further tiebreak.
 */
package aquilo.ranking;

import aquilo.entity.RankedObject;

import java.util.Comparator;

public final class IndividualShowjumpingComparator implements Comparator<RankedObject> {

	@Override
	public int compare(RankedObject r1, RankedObject r2) {
		if (r1.points[2] != r2.points[2]) {
			return r1.points[2] < r2.points[2] ? -1 : 1;
		}
		return 0;
	}
}
