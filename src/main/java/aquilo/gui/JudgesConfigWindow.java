/*
 * Modal dialog that edits the competition's shared judges list in place, through a table with
 * columns for name, state commission and an LK flag. Cell edits, added rows and removed rows
 * change the live list at once, so they remain even when the dialog is skipped or closed. OK
 * returns true only after its checks pass.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.Judge;
import aquilo.util.Lang;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

public final class JudgesConfigWindow {

  /**
   * Shows the judges configuration dialog.
   * Returns true if the user confirmed (OK), false if skipped or closed.
   */
  public static boolean show(JFrame parent) {
    JDialog dialog = new JDialog(parent, "Judges Configuration", true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    final String[] columns = {
        "Name " + Lang.t("Judge"),
        Lang.t("State Commission"),
        "LK"
    };

    final List<Judge> judges = Competition.judges;

    AbstractTableModel model = new AbstractTableModel() {
      public int getRowCount()    { return judges.size(); }
      public int getColumnCount() { return columns.length; }
      public String getColumnName(int col) { return columns[col]; }

      // Declaring Boolean for the LK column makes JTable render and edit it as a checkbox, which
      // is why setValueAt can cast that column's value to Boolean.
      public Class<?> getColumnClass(int col) {
        return (col == 2) ? Boolean.class : String.class;
      }

      public boolean isCellEditable(int row, int col) { return true; }

      public Object getValueAt(int row, int col) {
        Judge j = judges.get(row);
        switch (col) {
          case 0: return j.name;
          case 1: return j.StateCommission;
          case 2: return j.LK;
          default: return null;
        }
      }

      // Writes straight into the Judge object; columns 0 and 1 receive Strings from the default
      // text editor.
      public void setValueAt(Object value, int row, int col) {
        Judge j = judges.get(row);
        switch (col) {
          case 0: j.name = (String) value;            break;
          case 1: j.StateCommission = (String) value; break;
          case 2: j.LK = (Boolean) value;             break;
        }
        fireTableCellUpdated(row, col);
      }
    };

    final JTable table = new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getColumnModel().getColumn(2).setMaxWidth(50);
    table.setRowHeight(24);

    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setPreferredSize(new Dimension(500, 250));

    JButton addBtn = new JButton("Add Judge");
    addBtn.addActionListener(e -> {
      // A new judge starts blank and not LK, and its name cell is opened for editing and scrolled
      // into view so it can be typed into at once.
      judges.add(new Judge("", "", false));
      model.fireTableRowsInserted(judges.size() - 1, judges.size() - 1);
      table.editCellAt(judges.size() - 1, 0);
      table.scrollRectToVisible(
          table.getCellRect(judges.size() - 1, 0, true));
    });

    JButton removeBtn = new JButton("Remove Selected");
    removeBtn.addActionListener(e -> {
      // No row sorter is installed, so the selected view row equals the list index; -1 means
      // nothing is selected and nothing is removed.
      int row = table.getSelectedRow();
      if (row >= 0) {
        judges.remove(row);
        model.fireTableRowsDeleted(row, row);
      }
    });

    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    btnPanel.add(addBtn);
    btnPanel.add(removeBtn);

    // A one-element array lets the OK listener lambda set the value that show returns after the
    // modal call.
    boolean[] confirmed = {false};

    JButton okBtn = new JButton("OK");
    okBtn.addActionListener(e -> {
      // Stop any active cell edit
      if (table.isEditing()) table.getCellEditor().stopCellEditing();

      // Validation
      long nonEmpty = judges.stream()
          .filter(j -> j.name != null && !j.name.trim().isEmpty())
          .count();
      // Checks run in order and stop at the first failure, leaving the dialog open. For example,
      // three rows with two names and one blank row pass this test, but fail the commission test
      // below if the blank row has no commission.
      if (nonEmpty < 2) {
        JOptionPane.showMessageDialog(dialog,
            "At least two judges with a name are required.",
            "Validation Error", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // With two judges checked, the message reports the count 2.
      long lkCount = judges.stream().filter(j -> j.LK).count();
      if (lkCount != 1) {
        JOptionPane.showMessageDialog(dialog,
            lkCount == 0
                ? "Exactly one judge must be marked as LK. Currently none are selected."
                : "Exactly one judge must be marked as LK. Currently " + lkCount + " are selected.",
            "Validation Error", JOptionPane.WARNING_MESSAGE);
        return;
      }

      // Unlike the name test, this one applies to every row, including rows whose name is blank.
      boolean missingCommission = judges.stream()
          .anyMatch(j -> j.StateCommission == null || j.StateCommission.trim().isEmpty());
      if (missingCommission) {
        JOptionPane.showMessageDialog(dialog,
            "Every judge must have a " + Lang.t("State Commission") + " entered.",
            "Validation Error", JOptionPane.WARNING_MESSAGE);
        return;
      }

      confirmed[0] = true;
      dialog.dispose();
    });

    JButton cancelBtn = new JButton("Skip");
    // Skip only closes the dialog; it does not undo edits already written to the judges.
    cancelBtn.addActionListener(e -> dialog.dispose());

    JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    okCancelPanel.add(okBtn);
    okCancelPanel.add(cancelBtn);

    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add(btnPanel,      BorderLayout.WEST);
    southPanel.add(okCancelPanel, BorderLayout.EAST);

    dialog.setLayout(new BorderLayout(8, 8));
    dialog.add(scrollPane,  BorderLayout.CENTER);
    dialog.add(southPanel,  BorderLayout.SOUTH);
    // Pressing Enter in the dialog triggers OK and its validation.
    dialog.getRootPane().setDefaultButton(okBtn);

    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);   // blocks until dialog is closed

    return confirmed[0];
  }
}
