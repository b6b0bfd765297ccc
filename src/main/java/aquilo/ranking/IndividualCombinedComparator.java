package aquilo.ranking;

import aquilo.entity.RankedObject;

import java.util.Comparator;

public final class IndividualCombinedComparator implements Comparator<RankedObject> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 * 
	 * Compare two objects on the final score points[0], with a secondary
	 * score points[1] to sort equal entries (see RankedObject.java)
	 */
	public int compare(RankedObject o1, RankedObject o2) {
		// Ascending by points[0]. Ties are broken by ascending points[1].
		if (o1.points[0] != o2.points[0]) {
			return o1.points[0] < o2.points[0] ? -1 : 1;
		} else if (o1.points[1] != o2.points[1]) {
			return o1.points[1] < o2.points[1] ? -1 : 1;
		}
		// Equal on both scores, so a stable sort keeps the earlier order.
		return 0;
	}
}
