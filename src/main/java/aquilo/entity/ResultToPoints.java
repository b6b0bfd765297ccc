package aquilo.entity;

/**
 * RideResultComparator and RideTeamComparator cast these objects to Ride.
 */
public interface ResultToPoints {

    String getResultInfo();

    /**
     * Must return true if the object has no result (or no points can be assigned for another reason)
     */
    boolean resultPreventsRanking();

    void setPoints(final double minPoints, final double points, final int disciplineIndex);

    void setNoRanking(final int disciplineIndex);

    Result getResult();
}
