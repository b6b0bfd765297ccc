/*
 * Modal dialog whose table reads and writes the shared Competition.teams list directly, with no
 * copy. Only the third column can be edited: ticking or clearing its checkbox stores the value in
 * that Team's countedForTeamRanking and marks the data as changed at once. Close first commits any
 * edit still in progress and then disposes the dialog; show returns once the modal dialog is gone.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.Team;
import aquilo.util.Lang;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog for managing per-team options.
 * Currently shows a simple table with one row per team:
 * 1. Name: string
 * 2. Abbreviation (read-only)
 * 3. Counted for Team Ranking: checkbox
 */
public final class TeamOptionsWindow {

    public static void show(JFrame parent) {
        JDialog dialog = new JDialog(parent, Lang.t("Team Options"), true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The model queries this live list each time, so the row count is always teams.size().
        List<Team> teams = Competition.teams;
        String[] columns = { Lang.t("Team"), "Abbr.", "Counted for Team Ranking" };

        AbstractTableModel model = new AbstractTableModel() {
            @Override public int getRowCount() { return teams.size(); }
            @Override public int getColumnCount() { return columns.length; }
            @Override public String getColumnName(int col) { return columns[col]; }

            @Override
            public Class<?> getColumnClass(int col) {
                // Declaring Boolean for column 2 makes JTable draw and edit that column as a
                // checkbox.
                return col == 2 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int col) {
                // Only the ranking checkbox can be edited.
                return col == 2;
            }

            @Override
            public Object getValueAt(int row, int col) {
                Team t = teams.get(row);
                return switch (col) {
                    case 0 -> t.name;
                    case 1 -> t.abbreviation;
                    case 2 -> t.countedForTeamRanking;
                    // Not reached for the three columns defined above.
                    default -> null;
                };
            }

            @Override
            public void setValueAt(Object value, int row, int col) {
                if (col != 2) return;
                // The checkbox editor supplies a Boolean; writes to any other column are ignored
                // by the guard above.
                teams.get(row).countedForTeamRanking = (Boolean) value;
                fireTableCellUpdated(row, col);
                // Each toggle marks the data as changed straight away, without waiting for Close.
                MainWin.fileHandling.dataChanged();
            }
        };

        JTable table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Narrow columns for the abbreviation and the checkbox leave the team name column the
        // remaining width.
        table.getColumnModel().getColumn(1).setMaxWidth(80);
        table.getColumnModel().getColumn(2).setMaxWidth(180);
        table.setRowHeight(24);

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(500, 300));

        JButton closeBtn = new JButton("Close");
        closeBtn.addActionListener(e -> {
            // Commits a pending edit through setValueAt so that the change is kept when the dialog
            // closes.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            dialog.dispose();
        });

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(closeBtn);

        dialog.setLayout(new BorderLayout(8, 8));
        dialog.add(scrollPane, BorderLayout.CENTER);
        dialog.add(southPanel, BorderLayout.SOUTH);
        // Pressing Enter closes the dialog.
        dialog.getRootPane().setDefaultButton(closeBtn);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
