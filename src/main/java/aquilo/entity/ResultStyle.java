/*
 * A result with a single style value, where higher is better. compare uses the result value and
 * compareDiff the diff value, and equal values return 0.
 */
package aquilo.entity;

import java.text.NumberFormat;

public class ResultStyle extends Result {

    public static final int STYLE = 0;
    static final String[] name = { "Style" };

    @Override
    public int noOfValues() {
        return 1;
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

        // For example, style 6.5 against 7.0 returns -1, and 7.0 against 6.5 returns 1.
        if (result[STYLE] != r.result[STYLE]) // more style is better
            return result[STYLE] < r.result[STYLE] ? -1 : 1;
        return 0;
    }

    @Override
    public int compareDiff(final Result r) {
        if (!hasValue() || !r.hasValue())
            return super.compare(r);

        if (diff[STYLE] != r.diff[STYLE]) // more style is better
            return diff[STYLE] < r.diff[STYLE] ? -1 : 1;
        return 0;
    }

    @Override
    public NumberFormat getFormat(final int index) {
        // Returns fmtStyle for every index, because there is only one value.
        return fmtStyle;
    }

    @Override
    protected String formatResult() {
        return fmtStyle.format(result[STYLE]);
    }

    @Override
    protected String formatDiff() {
        return fmtStyle.format(diff[STYLE]);
    }
}
