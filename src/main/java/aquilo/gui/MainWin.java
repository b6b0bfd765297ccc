/*
 * Runs the program's main window: a tabbed frame with the teams table, the table that defines
 * rounds, a desktop of round windows, and the File, Settings and Output menus. Much of its state
 * is static (self, fileHandling, the panel, the desktop, the table register), so the nested
 * classes can reach it; the constructor sets it up before anything else uses it. FileHandling owns
 * the current file and the changed flag and runs New, Open, Save and Exit through the
 * FileActionListener methods this class implements, which read or write Competition's static data
 * and refresh the views. Edits in the tables call dataChanged, which marks the competition changed
 * and refreshes the title.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.Discipline;
import aquilo.entity.Judge;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.entity.Team;
import aquilo.htmlout.LiabilityDisclosure;
import aquilo.htmlout.TeamCaptains;
import aquilo.util.Lang;
import aquilo.util.Meta;
import aquilo.util.RecentFiles;
import aquilo.util.WebBrowser;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main window: the menus, the teams table, the "Define Rounds" table and the desktop of the round windows.
 */
@SuppressWarnings("serial")
public class MainWin extends JFrame implements FileActionListener {
    /**
     * Logs the exception behind each error dialog that showError opens.
     */
    private static final Logger logger = LoggerFactory.getLogger(MainWin.class);

    /**
     * Set in the constructor; parent of the dialogs, and the way the static panel reaches the
     * tabs.
     */
    public static MainWin self;
    public static FileHandling fileHandling;
    public static DisciplineDefPanel discipDefPanel;
    /**
     * Holds the round windows; openRound searches its frames so that a round never gets a second
     * window.
     */
    public static JDesktopPane rndDesktop;
    /** the open tables, whose edits are stopped before saving */
    public static final List<JTable> jTableRegister = new ArrayList<>();
    /** the rider dragged between rides tables */
    public static Object dndObject;
    /** set by -debug on the command line: Debug menu and random fill of rounds */
    public static boolean debugRandomFill;

    /**
     * Tab order matters: competitionChanged selects index 0, the Teams tab, and openRound selects
     * the desktop tab.
     */
    private final JTabbedPane tabs = new JTabbedPane();
    private final AbstractTableModel teamsModel = new TeamsModel();
    /**
     * Rebuilt by fileNameChanged from the recent files each time the title changes.
     */
    private final JMenu recentMenu = new JMenu("Recent Files");
    /**
     * Menus and items disabled until a competition exists; competitionChanged enables them.
     */
    private final List<JMenuItem> needCompetition = new ArrayList<>();
    /**
     * Kept in a field so competitionChanged can enable it only for CHU_GER competitions.
     */
    private JMenuItem penaltyItem;

    /**
     * The flag must be set before the window is built, because createMenus reads it; the frame is
     * then built on the Swing event thread.
     */
    public static void main(String[] args) {
        debugRandomFill = Arrays.asList(args).contains("-debug");
        SwingUtilities.invokeLater(() -> new MainWin().setVisible(true));
    }

    /**
     * Builds the window; the menus that need a competition stay disabled until New or Open made one.
     */
    public MainWin() {
        // Assigned first, so that any dialog opened from here on has its parent.
        self = this;
        // FileHandling must exist before fileNameChanged, at the end, reads its changed flag and
        // its recent files.
        fileHandling = new FileHandling(this);
        rndDesktop = new JDesktopPane();
        discipDefPanel = new DisciplineDefPanel();
        JTable teamsTable = new JTable(teamsModel);
        // Registered so that stopEditing can commit a pending cell edit before saving or writing
        // output.
        jTableRegister.add(teamsTable);
        tabs.addTab("Teams", new JScrollPane(teamsTable));
        tabs.addTab("Define Rounds", discipDefPanel);
        tabs.addTab("Rounds", rndDesktop);
        add(tabs);
        createMenus();
        // Closing is routed through FileHandling.exit, so unsaved changes are offered for saving,
        // and Cancel keeps the window open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fileHandling.exit();
            }
        });
        // With no competition yet, this sets the bare program name as title and fills the recent
        // files menu.
        fileNameChanged(null);
        setSize(1000, 700);
        setLocationByPlatform(true);
    }

    private void createMenus() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        item(file, "New...", e -> fileHandling.newFile());
        item(file, "Open...", e -> fileHandling.open(null));
        file.add(recentMenu);
        // Save passes the current file, so an untitled competition falls through to the file
        // dialog; Save As always asks.
        needCompetition.add(item(file, "Save", e -> fileHandling.save(fileHandling.file)));
        needCompetition.add(item(file, "Save As...", e -> fileHandling.save(null)));
        item(file, "Exit", e -> fileHandling.exit());
        bar.add(file);

        JMenu settings = new JMenu("Settings");
        // Only a true answer from the dialog marks the competition changed.
        item(settings, "Judges...", e -> {
            if (JudgesConfigWindow.show(this))
                fileHandling.dataChanged();
        });
        item(settings, "Show Office...", e -> {
            if (ShowOfficeConfigWindow.show(this))
                fileHandling.dataChanged();
        });
        penaltyItem = item(settings, "Penalty Points...", e -> PenaltyConfigWindow.show(this));
        item(settings, "Team Options...", e -> TeamOptionsWindow.show(this));
        // Disabling the whole Settings menu disables all its items until a competition exists.
        needCompetition.add(settings);
        bar.add(settings);

        JMenu output = new JMenu("Output");
        item(output, "Team Captains", e -> {
            // Pending cell edits are committed first, so the output shows what was typed.
            stopEditing();
            try {
                WebBrowser.open(TeamCaptains.writeHtmlFile());
            } catch (Exception ex) {
                showError(ex.getMessage(), ex);
            }
        });
        item(output, "Liability Disclosure", e -> {
            stopEditing();
            try {
                File written = LiabilityDisclosure.writeFile(null);
                // The written file is not opened; its path is shown instead.
                JOptionPane.showMessageDialog(this, "The liability disclosure was written to\n" + written.getAbsolutePath());
            } catch (Exception ex) {
                showError(ex.getMessage(), ex);
            }
        });
        needCompetition.add(output);
        bar.add(output);

        // The Debug menu is not in needCompetition, so it is never disabled.
        if (debugRandomFill) {
            JMenu debug = new JMenu("Debug");
            item(debug, "Print Teams with Riders", e -> Competition.printTeamsWithRiders(true));
            item(debug, "Print All Rounds", e -> Competition.printAllRounds(true));
            bar.add(debug);
        }
        for (JMenuItem m : needCompetition)
            m.setEnabled(false);
        setJMenuBar(bar);
    }

    /**
     * Returns the item so callers can keep it in needCompetition or in a field.
     */
    private static JMenuItem item(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
        return item;
    }

    /**
     * Logs the message with its stack trace, then shows only the message, parented to the main
     * window.
     */
    private static void showError(String msg, Exception e) {
        logger.warn(msg, e);
        JOptionPane.showMessageDialog(self, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Commits any open cell editor in each registered table, so values still being typed reach
     * their models.
     */
    private static void stopEditing() {
        for (JTable t : jTableRegister)
            if (t.isEditing())
                t.getCellEditor().stopCellEditing();
    }

    /**
     * Opens the judges and the show office dialogs where their settings are not valid yet.
     *
     * @return true when judges and show office are valid now
     */
    public static boolean ensurePersonnelConfigured(JFrame parent) {
        // Each dialog opens only when its settings are invalid, and marks the competition changed
        // only when it returns true.
        if (!Judge.isConfigurationValid(Competition.judges) && JudgesConfigWindow.show(parent))
            fileHandling.dataChanged();
        if (!Competition.office.isValid() && ShowOfficeConfigWindow.show(parent))
            fileHandling.dataChanged();
        // Checked again after the dialogs, since the user may have closed them without making the
        // settings valid.
        return Judge.isConfigurationValid(Competition.judges) && Competition.office.isValid();
    }

    /**
     * Asks for the name, the type, the number of teams and the most riders for two riders a horse, and makes the
     * empty competition.
     */
    @Override
    public void fileNew() {
        JTextField name = new JTextField(20);
        JComboBox<String> type = new JComboBox<>(new String[] {"SRNC", "CHIU", "WUEC", "CHU_GER", "BUCS"});
        type.setSelectedItem(Competition.getTypeId());
        // Ranges: 1 to 99 teams, 10 by default; 2 to 999 riders for two riders per horse, 12 by
        // default.
        JSpinner teams = new JSpinner(new SpinnerNumberModel(10, 1, 99, 1));
        JSpinner maxForTwo = new JSpinner(new SpinnerNumberModel(12, 2, 999, 1));
        JPanel panel = new JPanel(new GridLayout(0, 2, 8, 4));
        panel.add(new JLabel("Name:"));
        panel.add(name);
        panel.add(new JLabel("Type:"));
        panel.add(type);
        panel.add(new JLabel("Number of teams:"));
        panel.add(teams);
        panel.add(new JLabel("Most riders for two riders a horse:"));
        panel.add(maxForTwo);
        // Cancel, or closing the dialog, leaves the current competition untouched.
        if (JOptionPane.showConfirmDialog(this, panel, "New Competition", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return;
        // The type is set before the competition is created; among the offered choices only
        // "CHU_GER" takes the default branch.
        switch ((String) type.getSelectedItem()) {
            case "SRNC" -> Competition.setTypeSRNC();
            case "CHIU" -> Competition.setTypeCHIU();
            case "WUEC" -> Competition.setTypeWUEC();
            case "BUCS" -> Competition.setTypeBUCS();
            default -> Competition.setTypeCHU_GER();
        }
        Competition.name = name.getText().trim();
        Competition.createEmptyCompetition(value(teams), value(maxForTwo));
        competitionChanged();
        // A new competition is untitled and marked changed, so closing the program offers to save
        // it.
        fileHandling.setFile(null, true);
    }

    /** The number typed into the spinner; the spinner commits it only after the dialog closed. */
    private static int value(JSpinner spinner) {
        // commitEdit parses text still being typed; on a parse error getValue gives the last valid
        // number.
        try {
            spinner.commitEdit();
        } catch (ParseException e) {
            // an invalid text keeps the last valid number
        }
        return (Integer) spinner.getValue();
    }

    @Override
    public void fileOpen(File file) throws Exception {
        // If reading throws, competitionChanged is skipped and open shows the error, keeping the
        // previous file name.
        Competition.readFromXml(file);
        competitionChanged();
    }

    @Override
    public void fileSave(File file) throws Exception {
        // Commits open cell edits, so the last typed value is saved.
        stopEditing();
        Competition.writeAsXml(file);
    }

    /**
     * Shows the competition, its file and whether it changed in the title, and the recent files in their menu.
     */
    @Override
    public void fileNameChanged(File file) {
        String title = Meta.PROGRAM_NAME;
        // teams is null until a competition exists; then the title becomes e.g. "<program> - Cup -
        // cup.xml *" for the changed competition "Cup" in cup.xml.
        if (Competition.teams != null)
            title += " - " + Competition.name + " - " + (file == null ? "untitled" : file.getName())
                    + (fileHandling.changed ? " *" : "");
        setTitle(title);
        // Rebuilt from scratch on every title update; each item opens its path through open, which
        // first offers to save.
        recentMenu.removeAll();
        for (Path p : fileHandling.recentFiles.list())
            item(recentMenu, p.toString(), e -> fileHandling.open(p.toFile()));
        // Disabled while there are no recent files.
        recentMenu.setEnabled(recentMenu.getItemCount() > 0);
    }

    /** Shows the competition that New or Open made. */
    private void competitionChanged() {
        // Round windows of the previous competition are removed, and their rides tables leave the
        // register, while the teams and rounds tables stay.
        rndDesktop.removeAll();
        rndDesktop.repaint();
        jTableRegister.removeIf(t -> t instanceof RidesTable);
        // Makes the teams table rebuild fully for the new competition's riders.
        teamsModel.fireTableStructureChanged();
        discipDefPanel.updateTable();
        for (JMenuItem m : needCompetition)
            m.setEnabled(true);
        // Overrides the loop above for this one item, which is enabled only for the CHU_GER type.
        penaltyItem.setEnabled(Competition.isCHU_GER());
        tabs.setSelectedIndex(0);
    }

    /**
     * The competition's file and whether the competition changed since it was made, read or saved; runs the File
     * menu, with its questions, through the FileActionListener.
     */
    public static final class FileHandling {
        /**
         * The window, which does the actual reading, writing and refreshing.
         */
        private final FileActionListener listener;
        /**
         * One chooser is reused, so it reopens in the last directory.
         */
        private final JFileChooser chooser = new JFileChooser();
        private final RecentFiles recentFiles = new RecentFiles(MainWin.class);
        /**
         * null while the competition is untitled.
         */
        private File file;
        /**
         * Set by any edit, and by New, where setFile passes true; cleared by a successful Open or
         * Save.
         */
        private boolean changed;

        private FileHandling(FileActionListener listener) {
            this.listener = listener;
        }

        /** Marks the competition changed. */
        public void dataChanged() {
            // Updates the title at once, so the star shows.
            changed = true;
            listener.fileNameChanged(file);
        }

        /** Offers to save a changed competition; false when the user cancelled. */
        private boolean saveFirst() {
            // Committing an edit runs setValueAt, which may set changed, so this must come before
            // the check.
            stopEditing();
            if (!changed)
                return true;
            int answer = JOptionPane.showConfirmDialog(self, "Save the changes to the competition first?",
                    "Competition Changed", JOptionPane.YES_NO_CANCEL_OPTION);
            // Yes proceeds only when saving worked; No proceeds without saving; Cancel or closing
            // the dialog stops.
            return answer == JOptionPane.YES_OPTION ? save(file) : answer == JOptionPane.NO_OPTION;
        }

        /** The given file, or the one the user chooses (null when cancelled). */
        private File choose(File f, boolean forSave) {
            // A known file skips the dialog, so Save with a current file writes straight to it.
            if (f != null)
                return f;
            int answer = forSave ? chooser.showSaveDialog(self) : chooser.showOpenDialog(self);
            return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }

        private void newFile() {
            if (saveFirst())
                listener.fileNew();
        }

        /** Reads the file, or the one the user chooses when null; refuses a file that can't be read. */
        private void open(File f) {
            // Stops when the user cancels the save question or the chooser; f then holds the
            // chosen file.
            if (!saveFirst() || (f = choose(f, false)) == null)
                return;
            try {
                listener.fileOpen(f);
                // The file name and the recent list change only after a successful read.
                setFile(f, false);
            } catch (Exception e) {
                showError("Could not read " + f + ":\n" + e.getMessage(), e);
            }
        }

        /** Writes to the file, or to the one the user chooses when null; false when not written. */
        private boolean save(File f) {
            if ((f = choose(f, true)) == null)
                return false;
            try {
                listener.fileSave(f);
                // The written file becomes current, and changed is cleared.
                setFile(f, false);
                return true;
            } catch (Exception e) {
                showError("Could not write " + f + ":\n" + e.getMessage(), e);
                return false;
            }
        }

        private void setFile(File f, boolean changed) {
            file = f;
            this.changed = changed;
            // Only a real file goes to the recent list; New passes null.
            if (f != null)
                recentFiles.add(f.toPath());
            listener.fileNameChanged(f);
        }

        private void exit() {
            // Exits only when nothing is unsaved, the save worked, or the user chose not to save.
            if (saveFirst())
                System.exit(0);
        }
    }

    /**
     * One row per rider; the team's fields are shown and edited on the first row of the team's riders.
     */
    private final class TeamsModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // riders is null until a competition exists, which gives an empty table.
            return Competition.riders == null ? 0 : Competition.noOfRiders();
        }

        @Override
        public int getColumnCount() {
            // Columns: boot number, four team fields, then the rider's first and last name.
            return 7;
        }

        @Override
        public String getColumnName(int col) {
            return new String[] {"Boot No", Lang.t("Team"), "Abbr.", Lang.t("Team Captain"), Lang.t("Phone"),
                    Lang.t("First Name"), Lang.t("Last Name")}[col];
        }

        private boolean isFirstOfTeam(Rider r) {
            // The team's fields are shown and edited only on the row of its rider 0.
            return r.team.getRider(0) == r;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Boot number (column 0) is never editable, the names always are, and team columns 1
            // to 4 only on a team's first row.
            return col >= 5 || col >= 1 && isFirstOfTeam(Competition.getRider(row));
        }

        @Override
        public Object getValueAt(int row, int col) {
            Rider r = Competition.getRider(row);
            Team t = r.team;
            // Team columns of later rows show empty, so each team's data appears once.
            if (col >= 1 && col <= 4 && !isFirstOfTeam(r))
                return "";
            return switch (col) {
                case 0 -> r.bootNo;
                case 1 -> t.name;
                case 2 -> t.abbreviation;
                case 3 -> t.captainName;
                case 4 -> t.captainPhone;
                case 5 -> r.firstName;
                default -> r.getLastName();
            };
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            Rider r = Competition.getRider(row);
            Team t = r.team;
            // The value is cast to String: no column classes are declared, so the default editor
            // edits text.
            String s = ((String) value).trim();
            switch (col) {
                case 1 -> t.name = s;
                case 2 -> t.abbreviation = s;
                case 3 -> t.captainName = s;
                case 4 -> t.captainPhone = s;
                case 5 -> r.firstName = s;
                // The default covers column 6; column 0 never reaches here, as it isn't editable.
                default -> r.setLastName(s);
            }
            // Every edit marks the competition changed, even when the value stays the same.
            fileHandling.dataChanged();
        }
    }

    /**
     * The "Define Rounds" table: one row per round of both disciplines with its init parameters, and the button that
     * sets a round up and opens its window.
     */
    public static final class DisciplineDefPanel extends JPanel {
        /**
         * Column indexes match RoundsModel's switches: 1 to 3 are init parameters, 5 to 7 are
         * check boxes.
         */
        private static final String[] TITLES = {"Round", "Riders", "Horses", "Riders per Horse", "Rides", "Set Up",
            "Completed", "Counted for Ranking"};
        /**
         * Table rows: the rounds of discipline 1, then those of discipline 2, rebuilt by
         * updateTable.
         */
        private final List<Round> rounds = new ArrayList<>();
        final AbstractTableModel model = new RoundsModel();
        private final JTable table = new JTable(model);

        private DisciplineDefPanel() {
            super(new BorderLayout());
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jTableRegister.add(table);
            add(new JScrollPane(table), BorderLayout.CENTER);
            JButton open = new JButton("Open Round");
            open.addActionListener(e -> openRound());
            JPanel buttons = new JPanel();
            buttons.add(open);
            add(buttons, BorderLayout.SOUTH);
        }

        /** Shows the rounds of both disciplines anew. */
        public void updateTable() {
            // Starts at 1, since index 0 of the disciplines array is for the overall values and
            // has no rounds.
            rounds.clear();
            for (int d = 1; d <= Discipline.LAST; d++)
                for (int i = 0; i < Competition.disciplines[d].noOfRounds(); i++)
                    rounds.add(Competition.disciplines[d].getRound(i));
            model.fireTableDataChanged();
        }

        /** Sets the selected round up when it isn't yet, and opens its window or brings it to the front. */
        private void openRound() {
            // Commits an edited init parameter first, so createRides uses the typed value.
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
            int row = table.getSelectedRow();
            if (row < 0)
                return;
            Round round = rounds.get(row);
            // Only a round without rides is set up; its init parameters then lock, as
            // isCellEditable checks isSetUp.
            if (!round.isSetUp()) {
                round.createRides();
                model.fireTableRowsUpdated(row, row);
                fileHandling.dataChanged();
            }
            self.tabs.setSelectedComponent(rndDesktop);
            // Each frame is cast to RoundWindow; a window already open for the round is brought to
            // the front instead.
            for (JInternalFrame f : rndDesktop.getAllFrames())
                if (((RoundWindow) f).rt.rnd == round) {
                    f.moveToFront();
                    return;
                }
            RoundWindow w = new RoundWindow(round);
            int n = rndDesktop.getAllFrames().length;
            // New windows are cascaded by 20 pixels per open frame, e.g. with two open the third
            // goes to 40,40.
            w.setLocation(20 * n, 20 * n);
            rndDesktop.add(w);
            w.setVisible(true);
        }

        private final class RoundsModel extends AbstractTableModel {

            @Override
            public int getRowCount() {
                return rounds.size();
            }

            @Override
            public int getColumnCount() {
                return TITLES.length;
            }

            @Override
            public String getColumnName(int col) {
                return TITLES[col];
            }

            @Override
            public Class<?> getColumnClass(int col) {
                // Integer columns get number editors and Boolean ones check boxes, which lets
                // setValueAt cast the values.
                return col == 0 ? String.class : col <= 4 ? Integer.class : Boolean.class;
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                // Init parameters are editable only before set up, and the ranking box always; the
                // Set Up and Completed boxes stay read-only.
                return col >= 1 && col <= 3 && !rounds.get(row).isSetUp() || col == 7;
            }

            @Override
            public Object getValueAt(int row, int col) {
                Round r = rounds.get(row);
                return switch (col) {
                    case 0 -> r.name;
                    case 1 -> r.initRiders;
                    case 2 -> r.initHorses;
                    case 3 -> r.initRidersPerHorse;
                    case 4 -> r.noOfRides();
                    case 5 -> r.isSetUp();
                    case 6 -> r.isCompleted();
                    // A round counts when its level is at most the discipline's ignoreRoundsAbove.
                    default -> r.getLevel() <= r.getDiscipline().getIgnoreRoundsAbove();
                };
            }

            /** Init parameters; checking a round counts the rounds up to it for ranking, unchecking those below. */
            @Override
            public void setValueAt(Object value, int row, int col) {
                Round r = rounds.get(row);
                switch (col) {
                    case 1 -> r.initRiders = (Integer) value;
                    case 2 -> r.initHorses = (Integer) value;
                    case 3 -> r.initRidersPerHorse = (Integer) value;
                    // Checking level 3 sets ignoreRoundsAbove to 3, counting rounds 1 to 3;
                    // unchecking it sets 2, so round 3 and above are ignored.
                    default -> r.getDiscipline().setIgnoreRoundsAbove(r.getLevel() - ((Boolean) value ? 0 : 1));
                }
                // The whole table refreshes, since a new ranking limit changes the column 7 box of
                // the discipline's other rows too.
                fireTableDataChanged();
                fileHandling.dataChanged();
            }
        }
    }
}
