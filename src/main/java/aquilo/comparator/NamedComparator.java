package aquilo.comparator;

import aquilo.entity.ResultToPoints;

import java.util.Comparator;

/**
 * Sort criterion for the rides in a round.
 * 
 * Each possible criterion is represented by a Comparator which is extended by a display name.
 */
public interface NamedComparator extends Comparator<ResultToPoints> {

    @Override
    int compare(ResultToPoints ride1, ResultToPoints ride2);

    /**
     * Display name of this sort order, shown to the user.
     */
    String getOrderName();
}
