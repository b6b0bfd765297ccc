package aquilo.entity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.dom4j.Element;

/**
 * Result of a ride (or a team's total dressage result): one or more values, or a code for a ride without a value,
 * and the differences to the best result on the same horse.
 */
public abstract class Result {

    // '.' as decimal point whatever the locale: the rides table parses toString() with Double.parseDouble
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.ROOT);
    public static final NumberFormat fmtStyle = new DecimalFormat("0.0#", SYMBOLS);
    public static final NumberFormat fmtFaults = new DecimalFormat("0.##", SYMBOLS);
    public static final NumberFormat fmtTime = new DecimalFormat("0.00", SYMBOLS);

    // States of a result; below 0 the rider is not to blame
    public static final int VALUE = 0;
    public static final int ELIMINATED = 1;
    public static final int RETIRED = 2;
    public static final int NO_RANKING = 3;
    public static final int NO_RESULT = 4;
    public static final int RENOUNCED = -1;

    public double[] result = new double[noOfValues()];
    public double[] diff = new double[noOfValues()];
    private int state = NO_RESULT;

    public abstract int noOfValues();

    public abstract String getDescription(int index);

    /**
     * Return -1 if this is a worse difference than that of r.
     */
    public abstract int compareDiff(Result r);

    public abstract NumberFormat getFormat(int index);

    protected abstract String formatResult();

    protected abstract String formatDiff();

    /**
     * Return -1 if this is a worse result than r. Only answers where one side has no value: a value beats a
     * renounced ride, which beats an eliminated or retired one, which beats a ride without ranking or result.
     */
    public int compare(final Result r) {
        return Integer.compare(r.badness(), badness());
    }

    private int badness() {
        switch (state) {
            case VALUE: return 0;
            case RENOUNCED: return 1;
            case ELIMINATED: case RETIRED: return 2;
            case NO_RANKING: return 3;
            default: return 4;
        }
    }

    public boolean hasValue() {
        return state == VALUE;
    }

    /** Some result or code is there. */
    public boolean isAvailable() {
        return state != NO_RESULT;
    }

    public boolean preventRanking() {
        return state == NO_RESULT || state == NO_RANKING;
    }

    public int getState() {
        return state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public double getResult(final int index) {
        return result[index];
    }

    public double getDiff(final int index) {
        return diff[index];
    }

    /**
     * Sets the differences of this result to the best result on the same horse, rounded to hundredths, the finest
     * precision results are typed in, so that differences equal at that precision compare equal.
     */
    void assignDiff(final Result best) {
        for (int i = 0; i < noOfValues(); i++)
            diff[i] = Math.round((result[i] - best.result[i]) * 100) / 100.0;
    }

    /**
     * Sets a value from the text typed into the rides table: a number ('.' or ','), a code ('e' eliminated,
     * 'r' retired, 'ren' renounced for horse, 'n' no (team) ranking) or nothing, which clears the result.
     *
     * @return false when the text is neither, and the result stays as it was
     */
    public boolean set(final int index, final String text) {
        String s = text.trim().toLowerCase(Locale.ROOT);
        switch (s) {
            case "":    state = NO_RESULT;  return true;
            case "e":   state = ELIMINATED; return true;
            case "r":   state = RETIRED;    return true;
            case "ren": state = RENOUNCED;  return true;
            case "n":   state = NO_RANKING; return true;
            default:
                try {
                    result[index] = Double.parseDouble(s.replace(',', '.'));
                } catch (NumberFormatException e) {
                    return false;
                }
                state = VALUE;
                return true;
        }
    }

    private String code() {
        switch (state) {
            case ELIMINATED: return "e";
            case RETIRED:    return "r";
            case RENOUNCED:  return "ren";
            case NO_RANKING: return "n";
            default:         return "";
        }
    }

    @Override
    public String toString() {
        return hasValue() ? formatResult() : code();
    }

    public String toString(final int index) {
        return hasValue() ? getFormat(index).format(result[index]) : code();
    }

    public String diffToString() {
        return hasValue() ? formatDiff() : "";
    }

    public String diffToString(final int index) {
        return hasValue() ? getFormat(index).format(diff[index]) : "";
    }

    public void writeAsXml(final Element parent) {
        Element resultElem = parent.addElement("Result").addAttribute("state", Integer.toString(state));
        for (double value : result)
            resultElem.addElement("value").addText(Double.toString(value));
    }

    public void readFromXml(final Element resultElem) {
        state = Integer.parseInt(resultElem.attributeValue("state").trim());
        int i = 0;
        for (Element valueElem : resultElem.elements("value"))
            if (i < result.length)
                result[i++] = Double.parseDouble(valueElem.getTextTrim());
    }
}
