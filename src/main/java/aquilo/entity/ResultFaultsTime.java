/*
 * A result made of faults (index 0) and time (index 1). Fewer faults ranks higher, and on equal
 * faults the shorter time ranks higher. compare works on the result values and compareDiff on the
 * diff values. Both return 1 when this result is better and -1 when it is worse.
 */
package aquilo.entity;

import java.text.NumberFormat;

public class ResultFaultsTime extends Result {

    public static final int FAULTS = 0;
    public static final int TIME = 1;
    static final String[] name = { "Faults", "Time" };

    @Override
    public int noOfValues() {
        return 2;
    }

    @Override
    public String getDescription(final int index) {
        return name[index];
    }

    /**
     * Return -1 if this is a worse result than r.
     */
    @Override
    public int compare(final Result r) {
        // When either side has no value, the base class decides.
        if (!hasValue() || !r.hasValue())
            return super.compare(r);

        // For example, both rides have 4 faults with times 61.2 and 59.8. Faults are equal, and
        // 61.2 > 59.8, so this one returns -1 (worse).
        if (result[FAULTS] != r.result[FAULTS]) // more faults is worse
            return result[FAULTS] > r.result[FAULTS] ? -1 : 1;
        else if (result[TIME] != r.result[TIME]) // more time is worse
            return result[TIME] > r.result[TIME] ? -1 : 1;
        else
            return 0;
    }

    @Override
    public int compareDiff(final Result r) {
        // Without values on both sides, the base compare of the results decides here as well.
        if (!hasValue() || !r.hasValue())
            return super.compare(r);

        if (diff[FAULTS] != r.diff[FAULTS]) // more faults is worse
            return diff[FAULTS] > r.diff[FAULTS] ? -1 : 1;
        else if (diff[TIME] != r.diff[TIME]) // more time is worse
            return diff[TIME] > r.diff[TIME] ? -1 : 1;
        else
            return 0;
    }

    @Override
    public NumberFormat getFormat(final int index) {
        if (index == FAULTS)
            return fmtFaults;
        if (index == TIME)
            return fmtTime;
        // Returns null for any index other than FAULTS or TIME.
        return null;
    }

    @Override
    protected String formatResult() {
        return fmtFaults.format(result[FAULTS]) + "  " + fmtTime.format(result[TIME]);
    }

    @Override
    protected String formatDiff() {
        return fmtFaults.format(diff[FAULTS]) + "  " + fmtTime.format(diff[TIME]);
    }
}
