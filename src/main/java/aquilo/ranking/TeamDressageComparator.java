/*
 * Orders ranked objects by points[1] alone, lower value first, without casting to Team; equal
 * values compare as 0.
 */
package aquilo.ranking;

import aquilo.entity.RankedObject;

import java.util.Comparator;

public final class TeamDressageComparator implements Comparator<RankedObject> {

	@Override
	public int compare(RankedObject t1, RankedObject t2) {
		if (t1.points[1] != t2.points[1]) {
			return t1.points[1] < t2.points[1] ? -1 : 1;
		}
		return 0;
	}
}
