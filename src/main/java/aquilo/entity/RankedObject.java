/*
 * Base for anything that receives points and a rank per discipline, indexed by discipline with
 * slot 0 for the overall values. The pair pointsMin/points forms a range that counts as definite
 * once both are equal. rankDefinite is tracked separately per slot. The value 999 marks "no
 * ranking".
 */
package aquilo.entity;

import aquilo.util.Fmt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RankedObject {
    private static final Logger logger = LoggerFactory.getLogger(RankedObject.class);

    // Points and ranking can be assigned to this object per discipline; index 0 holds the overall values
    public transient double[] pointsMin = new double[Discipline.MAX_DISCIPLINE]; // lower bound while points are
                                                                                 // not yet definite
    public transient double[] points = new double[Discipline.MAX_DISCIPLINE];
    public transient double penaltyPoints;
    public transient int[] rank = new int[Discipline.MAX_DISCIPLINE];
    public transient boolean[] rankDefinite = new boolean[Discipline.MAX_DISCIPLINE];

    static final double INF_BAD_POINTS = 999.0;

    public void setNoRanking(final int disciplineIndex) {
        // Setting both bounds to the sentinel makes pointsDefinite true, so the printed points
        // show a single value.
        pointsMin[disciplineIndex] = INF_BAD_POINTS;
        points[disciplineIndex] = INF_BAD_POINTS;

        // also invalidates the overall ranking
        pointsMin[0] = INF_BAD_POINTS;
        points[0] = INF_BAD_POINTS;
    }

    public boolean hasRanking(final int disciplineIndex) {
        return points[disciplineIndex] < INF_BAD_POINTS;
    }

    private boolean pointsDefinite(final int disciplineIndex) {
        // The tolerance absorbs floating-point rounding: points 12.0 and pointsMin 11.99995 count
        // as definite.
        return Math.abs(points[disciplineIndex] - pointsMin[disciplineIndex]) < 0.0001;
    }

    public boolean rankDefinite(final int disciplineIndex) {
        return rankDefinite[disciplineIndex];
    }

    public String pointsToString(final int disciplineIndex) {
        if (pointsDefinite(disciplineIndex))
            return "" + points[disciplineIndex];
        // For example, pointsMin 10.0 and points 12.5 print as "[10.0 12.5]".
        return "[" + pointsMin[disciplineIndex] + " " + points[disciplineIndex] + "]";
    }

    public String rankToString(final int disciplineIndex) {
        // Returns "-" when the rank is definite but there is no ranking, and "" while the rank is
        // still open.
        if (rankDefinite(disciplineIndex))
            return hasRanking(disciplineIndex) ? "" + rank[disciplineIndex] : "-";
        return "";
    }

    String pointsAndRankToString() {
        String s = "";
        for (int i = 1; i <= Discipline.LAST; i++) {
            // Disciplines 1..LAST come first and the overall slot 0 comes last, each as 7-wide
            // points followed by a 4-wide rank.
            s += Fmt.fmt(points[i], 7) + Fmt.fmt(rank[i], 4);
        }
        s += Fmt.fmt(points[0], 7) + Fmt.fmt(rank[0], 4);
        return s;
    }
}
