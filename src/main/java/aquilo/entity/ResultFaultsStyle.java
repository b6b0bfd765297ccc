/*
 * A result made of faults (index 0) and style (index 1). Fewer faults ranks higher, and on equal
 * faults the higher style ranks higher. compare uses the result values and compareDiff uses the
 * diff values. Both return a positive number when this result is the better one.
 */
package aquilo.entity;

import java.text.NumberFormat;

public class ResultFaultsStyle extends Result {

    public static final int FAULTS = 0;
    public static final int STYLE = 1;
    static final String[] name = { "Faults", "Style" };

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

        // Faults are checked before style. For example, 4 faults with style 8.0 against 0 faults
        // with style 6.0 returns -1, because style is never reached.
        if (result[FAULTS] != r.result[FAULTS]) // more faults is worse
            return result[FAULTS] > r.result[FAULTS] ? -1 : 1;
        else if (result[STYLE] != r.result[STYLE]) // more style is better
            return result[STYLE] < r.result[STYLE] ? -1 : 1;
        return 0;
    }

    @Override
    public int compareDiff(final Result r) {
        // Without values on both sides, the base compare of the results decides here as well.
        if (!hasValue() || !r.hasValue())
            return super.compare(r);

        if (diff[FAULTS] != r.diff[FAULTS]) // more faults is worse
            return diff[FAULTS] > r.diff[FAULTS] ? -1 : 1;
        else if (diff[STYLE] != r.diff[STYLE]) // more style is better
            return diff[STYLE] < r.diff[STYLE] ? -1 : 1;
        return 0;
    }

    @Override
    public NumberFormat getFormat(final int index) {
        if (index == FAULTS)
            return fmtFaults;
        if (index == STYLE)
            return fmtStyle;
        // Returns null for any index other than FAULTS or STYLE.
        return null;
    }

    @Override
    protected String formatResult() {
        return fmtFaults.format(result[FAULTS]) + "  " + fmtStyle.format(result[STYLE]);
    }

    @Override
    protected String formatDiff() {
        return fmtFaults.format(diff[FAULTS]) + "  " + fmtStyle.format(diff[STYLE]);
    }
}
