package aquilo.ranking;

import aquilo.entity.Competition;
import aquilo.entity.RankedObject;
import aquilo.entity.Team;

import java.util.Comparator;

public final class TeamCombinedComparator implements Comparator<RankedObject> {

	/*
	 * (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 * 
	 * Compare two objects on the final score points[0], with a secondary and
	 * tertiary score to sort equal entries (see RankedObject.java)
	 */
	public int compare(RankedObject o1, RankedObject o2) {
		// Only Team instances may be compared. Any other RankedObject throws ClassCastException.
		Team t1 = (Team) o1;
		Team t2 = (Team) o2;
		if (t1.points[0] != t2.points[0]) {
			return t1.points[0] < t2.points[0] ? -1 : 1;
		} else if (Competition.isWUEC() && t1.points[1] != t2.points[1]) {
			return t1.points[1] < t2.points[1] ? -1 : 1;
		} else if (t1.teamDrPoints != t2.teamDrPoints) {
			return t1.teamDrPoints < t2.teamDrPoints ? -1 : 1;
		}
		return 0;
	}
}
