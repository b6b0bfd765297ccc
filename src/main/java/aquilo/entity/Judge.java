/*
 * Describes a judge by name, state commission and an LK flag. The judge is written to and read
 * from a "Judge" element with one text child per field. A static check decides whether a whole
 * list of judges is usable.
 */
package aquilo.entity;

import java.util.List;

import org.dom4j.Element;

public class Judge {

    public String name;
    public String StateCommission;
    public boolean LK;

    public Judge() {
    }

    public Judge(final String name, final String StateCommission, final boolean LK) {
        this.name = name;
        this.StateCommission = StateCommission;
        this.LK = LK;
    }

    @Override
    public String toString() {
        return name + " (" + StateCommission + ")";
    }

    /**
     * Check if Judge-data is configured correctly (at least two named judges, exactly one LK judge and a state
     * commission for every judge)
     */
    public static boolean isConfigurationValid(List<Judge> judges) {

        if (judges == null) {
            return false;
        }

        // Counts only names that are non-null and not blank after trimming. For example, names
        // "A", "  " and null count as 1, so such a list fails the next check.
        long namedJudges = judges.stream()
                .filter(j -> j.name != null && !j.name.trim().isEmpty())
                .count();

        if (namedJudges < 2) {
            return false; // need at least 2 named judges
        }
        // A list with no LK judge fails here, and so does a list with two LK judges.
        long lkCount = judges.stream().filter(j -> j.LK).count();
        if (lkCount != 1) {
            return false; // exactly one LK judge required
        }

        // Every judge in the list needs a non-blank commission, unnamed ones included. A third
        // empty judge makes the list invalid even when the other two are complete.
        return judges.stream()
                .noneMatch(j -> j.StateCommission == null || j.StateCommission.trim().isEmpty());
    }

    void writeAsXml(final Element parent) {
        Element judgeElem = parent.addElement("Judge");
        judgeElem.addElement("name").addText(name);
        judgeElem.addElement("StateCommission").addText(StateCommission);
        judgeElem.addElement("LK").addText(String.valueOf(LK));
    }

    public void readFromXml(final Element judgeElem) {
        name = judgeElem.elementText("name");
        StateCommission = judgeElem.elementText("StateCommission");
        // parseBoolean returns false for a missing element (null) and for any text other than
        // "true" in any letter case.
        LK = Boolean.parseBoolean(judgeElem.elementText("LK"));
    }
}
