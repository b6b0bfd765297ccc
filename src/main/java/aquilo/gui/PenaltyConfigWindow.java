/*
 * Modal dialog for team penalty points. A checkbox switches the feature on, two text fields hold
 * its column name and abbreviation, and a table lists each team with an editable penalty. Table
 * edits go into a buffer copied from the teams when the dialog opens. Nothing reaches the
 * competition or the teams until OK passes validation, so Cancel or closing the dialog discards
 * every change. After committing, OK reports the change to the shared file handling.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.Team;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

public final class PenaltyConfigWindow {

  /**
   * Shows the penalty points configuration dialog.
   * Returns true if the user confirmed (OK), false if cancelled.
   * Writes changed values back into Competition and Team objects on OK.
   */
  public static boolean show(JFrame parent) {
    JDialog dialog = new JDialog(parent, "Penalty Points Configuration", true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    final List<Team> teams = Competition.teams;

    // Temporary storage for penalty values until OK is pressed
    final double[] pendingPenalties = new double[teams.size()];
    // Buffer slot i belongs to teams.get(i), and the buffer is sized once here, so rows map to
    // teams by position.
    for (int i = 0; i < teams.size(); i++)
      pendingPenalties[i] = teams.get(i).penaltyPoints;

    // ── Top panel: enable checkbox + name + short name ─────────────────────

    JCheckBox enabledBox = new JCheckBox("Enable penalty points", Competition.penaltiesEnabled);

    JTextField nameField = new JTextField(Competition.penaltyDisplayName, 20);
    JTextField abbrField = new JTextField(Competition.penaltyDisplayShortName, 10);

    JPanel northPanel = new JPanel(new GridBagLayout());
    northPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(2, 4, 2, 4);
    gc.anchor = GridBagConstraints.WEST;

    // Row 0 holds the checkbox across both columns; rows 1 and 2 put a label in column 0 and a
    // field in column 1.
    gc.gridx = 0; gc.gridy = 0; gc.gridwidth = 2; gc.fill = GridBagConstraints.NONE;
    northPanel.add(enabledBox, gc);

    gc.gridwidth = 1;
    gc.gridy = 1; gc.gridx = 0; gc.fill = GridBagConstraints.NONE;
    northPanel.add(new JLabel("Column Name:"), gc);
    gc.gridx = 1; gc.fill = GridBagConstraints.HORIZONTAL; gc.weightx = 1;
    northPanel.add(nameField, gc);

    // weightx is reset so that only the text-field cells stretch horizontally and the label column
    // keeps its natural width.
    gc.weightx = 0;
    gc.gridy = 2; gc.gridx = 0; gc.fill = GridBagConstraints.NONE;
    northPanel.add(new JLabel("Abbreviation:"), gc);
    gc.gridx = 1; gc.fill = GridBagConstraints.HORIZONTAL; gc.weightx = 1;
    northPanel.add(abbrField, gc);

    // ── Center panel: teams table ───────────────────────────────────────────

    AbstractTableModel model = new AbstractTableModel() {
      private final String[] cols = {"Team", "Penalty Points"};
      public int getRowCount()    { return teams.size(); }
      public int getColumnCount() { return cols.length; }
      public String getColumnName(int col) { return cols[col]; }
      public Class<?> getColumnClass(int col) {
        // Declaring Double for the penalty column makes JTable use a numeric editor, so setValueAt
        // receives Double values and ignores anything else.
        return col == 0 ? String.class : Double.class;
      }
      public boolean isCellEditable(int row, int col) { return col == 1; }
      public Object getValueAt(int row, int col) {
        return col == 0 ? teams.get(row).name : pendingPenalties[row];
      }
      public void setValueAt(Object value, int row, int col) {
        if (col == 1 && value instanceof Double) {
          pendingPenalties[row] = (Double) value;
          fireTableCellUpdated(row, col);
        }
      }
    };

    JTable table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setRowHeight(24);
    table.getColumnModel().getColumn(0).setPreferredWidth(200);
    table.getColumnModel().getColumn(1).setPreferredWidth(120);

    JScrollPane scrollPane = new JScrollPane(table);
    // The height grows by 28 pixels per team plus 30 and is capped at 200: 3 teams give 114, while
    // 7 teams would give 226 and get 200.
    scrollPane.setPreferredSize(new Dimension(380, Math.min(200, teams.size() * 28 + 30)));
    scrollPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(4, 8, 4, 8),
        scrollPane.getBorder()));

    // ── Enable/disable fields and table with the checkbox ──────────────────

    Runnable syncEnabled = () -> {
      boolean on = enabledBox.isSelected();
      nameField.setEnabled(on);
      abbrField.setEnabled(on);
      table.setEnabled(on);
    };
    // Runs once so the initial state matches the checkbox, then again on each toggle.
    syncEnabled.run();
    enabledBox.addItemListener(e -> syncEnabled.run());

    // ── Bottom row: OK / Cancel ─────────────────────────────────────────────

    boolean[] confirmed = {false};

    JButton okBtn = new JButton("OK");
    okBtn.addActionListener(e -> {
      // A cell still being edited is committed into the buffer before the values are read.
      if (table.isEditing()) table.getCellEditor().stopCellEditing();

      // Validation only when enabled
      if (enabledBox.isSelected()) {
        if (nameField.getText().trim().isEmpty()) {
          JOptionPane.showMessageDialog(dialog,
              "Column Name must not be empty.",
              "Validation Error", JOptionPane.WARNING_MESSAGE);
          return;
        }
        if (abbrField.getText().trim().isEmpty()) {
          JOptionPane.showMessageDialog(dialog,
              "Abbreviation must not be empty.",
              "Validation Error", JOptionPane.WARNING_MESSAGE);
          return;
        }
      }

      // Commit values
      Competition.penaltiesEnabled   = enabledBox.isSelected();
      // With penalties disabled the fields are not checked, so their trimmed text is stored even
      // if it is empty.
      Competition.penaltyDisplayName      = nameField.getText().trim();
      Competition.penaltyDisplayShortName = abbrField.getText().trim();
      // Buffered penalties are written back to the teams by position through setPenaltyPoints.
      for (int i = 0; i < teams.size(); i++)
        teams.get(i).setPenaltyPoints(pendingPenalties[i]);
      // Tells the shared file handling that the data changed.
      MainWin.fileHandling.dataChanged();

      confirmed[0] = true;
      dialog.dispose();
    });

    JButton cancelBtn = new JButton("Cancel");
    // Cancel disposes the dialog without copying anything, so edits to the buffer and the fields
    // are lost.
    cancelBtn.addActionListener(e -> dialog.dispose());

    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    southPanel.add(okBtn);
    southPanel.add(cancelBtn);

    dialog.setLayout(new BorderLayout());
    dialog.add(northPanel,  BorderLayout.NORTH);
    dialog.add(scrollPane,  BorderLayout.CENTER);
    dialog.add(southPanel,  BorderLayout.SOUTH);
    // Pressing Enter triggers OK and its validation.
    dialog.getRootPane().setDefaultButton(okBtn);

    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);

    return confirmed[0];
  }
}
