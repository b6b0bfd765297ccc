package aquilo.gui;

import aquilo.entity.Result;
import aquilo.entity.Rider;
import aquilo.entity.Round;

import javax.swing.JOptionPane;

/**
 * Questions asked while results and riders are typed into a rides table.
 */
public final class MessageWindow {

    private MessageWindow() {
    }

    /**
     * Tells that the rider did not qualify in the previous round for this round.
     *
     * @return 0 to keep the rider out of the round (also when the dialog is closed), any other value assigns the
     *         rider anyway
     */
    public static int showRiderNotInNextRound(Rider rider, Round round) {
        String msg = "Rider " + rider.bootNo + " \"" + rider.fullName()
                + "\" did not qualify in the previous round for\n" + round.name + ".";
        int answer = ask(msg, "Rider Not Qualified", "Keep Out", "Assign Anyway");
        return answer == JOptionPane.CLOSED_OPTION ? 0 : answer;
    }

    /**
     * Tells that the style result is too small.
     *
     * @return 0 eliminated, 1 retired, any other value keeps the result
     */
    public static int showResultTooSmall(Result result) {
        String msg = "The style result " + result + " is too small (below 3.5).\n"
                + "Was the rider eliminated or did the rider retire?";
        return ask(msg, "Result Too Small", "Eliminated", "Retired", "Keep Result");
    }

    private static int ask(String msg, String title, String... options) {
        return JOptionPane.showOptionDialog(MainWin.self, msg, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }
}
