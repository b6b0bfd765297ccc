package aquilo.gui;

import aquilo.comparator.NamedComparator;
import aquilo.comparator.RideDifferenceComparator;
import aquilo.comparator.RideHorseNoComparator;
import aquilo.comparator.RideResultComparator;
import aquilo.comparator.RideRiderBootNoComparator;
import aquilo.comparator.RideStartNoComparator;
import aquilo.comparator.RideTeamComparator;
import aquilo.entity.Competition;
import aquilo.entity.Result;
import aquilo.entity.Ride;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.util.Fmt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// -------------- Tables with round results ----------

/**
 * Table displaying start order, bibs, results and result differences.
 * Supports sorting of rides.
 * 
 * GUI component registers itself in constructor in {@link aquilo.gui.MainWin#jTableRegister }.
 */
@SuppressWarnings("serial")
class RidesTable extends JTable implements SwingConstants {
    private final static Logger logger = LoggerFactory.getLogger(RidesTable.class);
    /**
     * Lets the inner listeners and actions refer to this table and compare it with
     * dragSourceTable.
     */
    private RidesTable self = this;
    Round rnd;
    private List<String> columnTitles;
    private List<Boolean> columnEditable;
    /**
     * These three lists are indexed by model column and must stay the same length and order. Every
     * column adds one entry to each at the same index.
     */
    private List<NamedComparator> columnComparator;
    AbstractTableModel model;

    /**
     * Model column layout: five fixed columns, then one result column per result value starting at
     * 5, then one diff column per value starting at COLUMNINDEX_1stDIFF. With 2 values, results
     * are 5 and 6, diffs are 7 and 8, and there are 9 columns in all.
     */
    private static final int COLUMNINDEX_START = 0, COLUMNINDEX_HORSENO = 1, COLUMNINDEX_HORSE = 2, //
            COLUMNINDEX_RIDER = 3, COLUMNINDEX_TEAM = 4, COLUMNINDEX_1stRESULT = 5;
    private int COLUMNINDEX_1stDIFF;

    // support Drag&Drop on rider column:
    private DragSource dragSource;
    private DragGestureListener dragListener;
    private DropTarget dropTarget;
    private DropTargetListener dropListener;
    /**
     * Static so that a drop can tell whether the drag began in this table or in another round's
     * table; it is set when a drag starts and cleared after the drop.
     */
    private static RidesTable dragSourceTable;

    
    RidesTable(Round rnd) {
        this.rnd = rnd;
        columnTitles = new ArrayList<>();
        columnEditable = new ArrayList<>();
        columnComparator = new ArrayList<>();
        model = new Model();
        // Columns are added by hand afterwards. Only data-change events are fired later, so JTable
        // never rebuilds columns from the model and these renderers and editors survive.
        setModel(model);

        // Columns are built from the first ride's result, so the round must hold at least one
        // ride, and every ride's result must have the same number of values as ride 0.
        createRideColumns(rnd.getRide(0));

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addMouseListenerToTableHeader();

        // calculate tables preferred viewport size
        int initWidth = getColumnModel().getTotalColumnWidth();
        // The extra row is for the header. For example, 20 rides at 16 px give 21 × 16 + 4 = 340
        // px, and the height is capped at 440 px.
        int initHeigth = (getRowCount() + 1) * getRowHeight() + 4;
        if (initHeigth > 440)
            initHeigth = 440;
        setPreferredScrollableViewportSize(new Dimension(initWidth, initHeigth));

        initDragDropSupport();
        initKeyBindings();
        MainWin.jTableRegister.add(this); // register table
    }


    /**
     * Creates the columns for the rides table of a given discipline/round.
     * It is important to know the number of result fields *before* the table was added to the parent.
     *
     * @param dummyRide a ride to get the result (column number and column titles)
     */
    private void createRideColumns(Ride dummyRide) {
        DefaultTableCellRenderer cellRenderer;
        TableColumn column;
        final Color NO_EDIT_GRAY = new Color(0xEEEEEE);

        // ------------- create the gui dependent Columns
        // Start
        columnTitles.add(COLUMNINDEX_START, "Start");
        columnEditable.add(COLUMNINDEX_START, false);
        cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setBackground(NO_EDIT_GRAY);
        cellRenderer.setHorizontalAlignment(JLabel.CENTER);
        cellRenderer.setToolTipText("starting order");
        // A null editor leaves the table's default editor in place. These columns are marked not
        // editable anyway.
        column = new TableColumn(COLUMNINDEX_START, 30, cellRenderer, null);
        addColumn(column);
        columnComparator.add(COLUMNINDEX_START, new RideStartNoComparator());

        // HorseNo
        columnTitles.add(COLUMNINDEX_HORSENO, "HorseNo");
        columnEditable.add(COLUMNINDEX_HORSENO, false);
        cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setBackground(NO_EDIT_GRAY);
        cellRenderer.setHorizontalAlignment(JLabel.CENTER);
        cellRenderer.setToolTipText("..th rider on horse number..");
        column = new TableColumn(COLUMNINDEX_HORSENO, 60, cellRenderer, null);
        addColumn(column);
        columnComparator.add(COLUMNINDEX_HORSENO, new RideHorseNoComparator());

        // Horse
        columnTitles.add(COLUMNINDEX_HORSE, "Horse");
        columnEditable.add(COLUMNINDEX_HORSE, true);
        cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setToolTipText("enter horses name here");
        column = new TableColumn(COLUMNINDEX_HORSE, 110, cellRenderer, null);
        addColumn(column);
        // The Horse column sorts with the same horse-number order as HorseNo.
        columnComparator.add(COLUMNINDEX_HORSE, new RideHorseNoComparator());

        // Rider
        columnTitles.add(COLUMNINDEX_RIDER, "Rider");
        columnEditable.add(COLUMNINDEX_RIDER, true);
        cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setToolTipText(
                "<html>enter riders bootNo or<br>drag a rider here to assign him to his horse");
        column = new TableColumn(COLUMNINDEX_RIDER, 170, cellRenderer, null);
        addColumn(column);
        columnComparator.add(COLUMNINDEX_RIDER, new RideRiderBootNoComparator());

        // Team
        columnTitles.add(COLUMNINDEX_TEAM, "Team");
        columnEditable.add(COLUMNINDEX_TEAM, false);
        cellRenderer = new DefaultTableCellRenderer();
        column = new TableColumn(COLUMNINDEX_TEAM, 90, cellRenderer, null);
        addColumn(column);
        columnComparator.add(COLUMNINDEX_TEAM, new RideTeamComparator());

        Result dummyResult = dummyRide.getResult();

        // ------------- dynamically create one column per result value -----------
        //    1st: back side margins of the textfield removed for right-alignment,
        //         so the number is visible although the column is very narrow
        //    2nd: "editor" text field has the same right-border as the renderer text field,
        //         so we have one constant right-border for all result (difference) values 
        int colindex = COLUMNINDEX_1stRESULT;
        JTextField tf = new JTextField(); // right-aligned text 
        tf.setHorizontalAlignment(SwingConstants.RIGHT); // move cursor to end by right alignment
        tf.setBorder(BorderFactory.createEmptyBorder());
        // One right-aligned, borderless editor is shared by all result columns.
        TableCellEditor cellEditor = new DefaultCellEditor(tf);

        for (int i = 0; i < dummyResult.noOfValues(); i++) {
            columnTitles.add(colindex, dummyResult.getDescription(i));
            columnEditable.add(colindex, true);
            cellRenderer = new DefaultTableCellRenderer();
            cellRenderer.setHorizontalAlignment(JLabel.RIGHT);
            cellRenderer.setToolTipText("<html>enter result of ride here"
                    +"<br>'ren' for renounced for horse"
                    +"<br>'e' for eliminate"
                    +"<br>'r' for retired during ride"
                    +"<br>'n' no (team) ranking");
            column = new TableColumn(colindex, 57, cellRenderer, cellEditor);
            addColumn(column);
            columnComparator.add(colindex, new RideResultComparator());
            colindex++;
        }

        COLUMNINDEX_1stDIFF = colindex; // remember end of result columns

        for (int i = 0; i < dummyResult.noOfValues(); i++) {
            columnTitles.add(colindex, dummyResult.getDescription(i) + "Diff");
            columnEditable.add(colindex, false);
            cellRenderer = new DefaultTableCellRenderer();
            cellRenderer.setBackground(NO_EDIT_GRAY);
            cellRenderer.setHorizontalAlignment(JLabel.RIGHT);
            cellRenderer.setToolTipText("difference to best rider on same horse");
            column = new TableColumn(colindex, 57, cellRenderer, null);
            addColumn(column);
            columnComparator.add(colindex, new RideDifferenceComparator());
            colindex++;
        }

    }


    /**
     * Data model of the rides table.
     */
    public class Model extends AbstractTableModel {

        @Override
        public int getColumnCount() {
            return columnTitles.size();
        }

        @Override
        public int getRowCount() {
            return rnd.noOfRides();
        }

        @Override
        public Object getValueAt(int row, int col) {
            Ride ride = rnd.getRide(row);
            switch (col) {

            case COLUMNINDEX_START:
                return ride.startNo;

            case COLUMNINDEX_HORSENO:
                return Fmt.toOrdinal(ride.riderOnHorse) + " on " + Fmt.propFontExtL(ride.getHorse().getHorseNo());

            case COLUMNINDEX_HORSE:
                return ride.getHorse().name;

            case COLUMNINDEX_RIDER:
                Rider rd = ride.getRider();
                // show rider name if it exists:
                if (rd == Rider.notDefined)
                    return "";
                else
                    return " " + Fmt.propFontExtL(Integer.toString(rd.bootNo)) + "  " + rd.firstName + " "
                            + rd.getLastName();

            case COLUMNINDEX_TEAM:
                return ride.getRider().getTeam().name;

            default:
                Result result = ride.getResult();
                if (COLUMNINDEX_1stRESULT <= col && col < COLUMNINDEX_1stDIFF) { // result values
                    return result.toString(col - COLUMNINDEX_1stRESULT);
                } else if (COLUMNINDEX_1stDIFF <= col) { // difference values
                	return result.diffToString(col - COLUMNINDEX_1stDIFF);
                }
            }

            return null;
        }

        @Override
        public String getColumnName(int col) {
            return columnTitles.get(col);
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return columnEditable.get(col);
        }

        /**
         * Sets horse/rider name or result in case you typed in a value.
         */
        @Override
        public void setValueAt(Object newValue, int row, int col) {
            Ride ride = rnd.getRide(row);

            String newVal = ((String) newValue).trim();
            switch (col) {

            case COLUMNINDEX_HORSE:
                ride.getHorse().name = newVal;
                break;

            case COLUMNINDEX_RIDER:
                // cut potential rider name written in cell after bootNo
                try {
                    int noEnd = newVal.indexOf(' ');
                    if (noEnd < 0)
                        noEnd = newVal.length(); // entire string is number
                    // the shown bootNo is padded with figure spaces
                    String sBootNo = newVal.substring(0, noEnd).replace('\u2007', ' ').trim();
                    // an empty entry un-assigns the rider
                    if (sBootNo.isEmpty()) {
                        ride.setRider(Rider.notDefined);
                        break;
                    }
                    int iBootNo = 0;
                    // the bootNo is not valid anymore if such a Number Format Exception occurs:
                    try {
                        iBootNo = Integer.parseInt(sBootNo);
                    }
                    catch (NumberFormatException e) {
                        ride.setRider(Rider.notDefined);
                        break;
                    }
    
                    Rider rider = Competition.findRiderByBootNo(iBootNo);
                    // An unknown bootNo leaves the ride unchanged; the refresh below shows the
                    // previous rider again.
                    if (rider == null) {
                        String msg = "This Rider does not exist!\n" + "Check the entered bootnumber.";
                        JOptionPane.showMessageDialog(MainWin.self, msg, "Error", JOptionPane.ERROR_MESSAGE);
                    }
                    else {
                        // check if rider has been qualified for this round:
                        try {
                            // Only later rounds are checked, against the qualified riders of the
                            // round at index level − 2. A result of 0 from the warning dialog
                            // drops the assignment.
                            if (!rnd.isFirstRound()
                                    && !rnd.getDiscipline().getRound(rnd.getLevel() - 2).getQualifiedRiders().contains(rider)) {
                                int ignoreWarning = MessageWindow.showRiderNotInNextRound(rider, rnd);
                                logger.warn("Rider {} not in next round, Ignoring active advisory!", rider.bootNo);
                                if (ignoreWarning == 0)
                                    rider = null;
                            }
                        }
                        catch (Exception ex) {
                        	// A failed check is only logged, and the rider is still assigned.
                        	logger.warn("Error checking qualified riders: {}", ex.getMessage(), ex);
                        }
    
                        // only assign the rider to the ride if really something changes!
                        if (rider != null && rider != ride.getRider()) {
                            setRider_CheckDuplicate(ride, rider, true);
                        }
                    }
                } catch (NumberFormatException e) {
                    logger.warn("Unexpected error processing rider input: {}", e.getMessage());
                }
                break;

                // ----------------- result columns --------------------------
            default:
                Result result = ride.getResult();
                if (COLUMNINDEX_1stRESULT <= col && col < COLUMNINDEX_1stDIFF) {
                    // Diffs and tie warnings run only when the result accepted the input.
                    boolean resultAssigned = ride.getResult().set(col - COLUMNINDEX_1stRESULT, newVal);
                    if (resultAssigned) {
                        if (Competition.isCHU_GER())
                            checkSmallStyleResult(result, ride);

                        /* Calc and populate result diffs of this ride and all riders who were on the same horse.
                         * Best and equal ride(s) are returned.
                         */
                        List<Ride> bestAndEqual = rnd.assignDiffsForHorse(ride.getHorse());

                        // More than one best-and-equal ride on a horse is a tie for that horse. In
                        // the last round a negative state of the best result picks the "all ranked
                        // first" wording, and any other state picks "all ranked last".
                        if (bestAndEqual.size() > 1) {
                            String msg = "";
                            if (rnd.isLastRound() && Competition.isCHU_GER()) {
                                if (bestAndEqual.get(0).getResult().getState() < 0) {
                                    msg = "Confirm the round could not be held due to reasons beyond the riders' control?" +
                                          "\n\nIf true, all riders of the round will be ranked first in this round." +
                                          "\nIf false, correct the result that one rider wins the round.";
                                } else {
                                    msg = "Confirm no rider finished the final round?" +
                                          "\n\nIf true, all riders of the round will be ranked last in this round." +
                                          "\nIf false, correct the result that one rider wins the round.";
                                }
                                JOptionPane.showMessageDialog(MainWin.self,
                                        msg,
                                        "Warning", JOptionPane.WARNING_MESSAGE);
                            } else {
                                msg = bestAndEqual.size() + " rides with the best and equal result:\n\n";
                                for (int i = 0; i < bestAndEqual.size(); i++) {
                                    Ride r = bestAndEqual.get(i);
                                    msg += r + "\n";
                                }
                                msg += "\nModify the result of the eventually non-qualified rider(s) so that"
                                        + "\nhe/she/they will be ranked before all other non-qualified riders, i.e."
                                        + "\ntheir result is only slightly worse than that of the qualified rider."
                                        + "\n(See rules for \"best and equal results\")\n";
                                JOptionPane.showMessageDialog(MainWin.self,
                                        msg,
                                        "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                }
                // differences columns are not editable
                if (col == COLUMNINDEX_1stDIFF) {
                }
                break;
            }
            // Refreshes every row, because a new result changes the diffs of all rides on the same
            // horse. It also redraws the stored value when the input was rejected.
            fireTableDataChanged(); // forces table update (other cells of this ride and col display (changed rank) )
            MainWin.fileHandling.dataChanged();
        }
    }

    /**
     * Checks for too small result and opens {@link MessageWindow}
     * for optional selection of another result state.
     */
    private void checkSmallStyleResult(Result result, Ride ride) {
        // Only applies to "Style" rounds holding a plain value below 3.5. Choice 0 eliminates,
        // choice 1 retires, and any other choice keeps the value.
        if (rnd.resultType.equals("Style")
                && result.getState() == Result.VALUE
                && Double.parseDouble(result.toString()) < 3.5) { // result too small
            int selected = MessageWindow.showResultTooSmall(result);
            switch (selected) {
            case 0:
                ride.getResult().setState(Result.ELIMINATED);
                break;
            case 1:
                ride.getResult().setState(Result.RETIRED);
                break;
            }
        }
    }

    /**
     * Checks if rider is already in round and asks to delete double entry (optionally).
     * Then assigns new rider to ride.
     *
     * @param ride target ride to this rider shall be assigned
     * @param newRider rider to be assigned to this ride.
     * @param askDeleteDuplicate whether to ask for deletion of duplicate.
     *
     * @return false when the assignment was rejected by the user.
     */
    private boolean setRider_CheckDuplicate(Ride ride, Rider newRider, boolean askDeleteDuplicate) {
        // check for multiple entry of rider in round if it whether exists or will be assigned
        if (newRider != Rider.notDefined) {
            Ride duplicate = rnd.findRider(newRider);
            if (duplicate != null) {
                if (askDeleteDuplicate) {
                    String msg = "Rider " + newRider.bootNo + " \"" + newRider.fullName()
                            + "\" is already used at StartNo " + duplicate.startNo
                            + " in " + rnd.name
                            + "\nDelete the above occurrence and use rider at new position?";
                    int option = JOptionPane.showConfirmDialog(MainWin.self, msg,
                            "Duplicate Rider in Round",
                            JOptionPane.OK_CANCEL_OPTION);
                    // Only Cancel rejects the assignment. Closing the dialog goes on as if OK had
                    // been chosen.
                    if (option == JOptionPane.CANCEL_OPTION)
                        return false;
                }
                // If the duplicate is the target ride itself, the rider is removed and then
                // assigned again, so the net effect is no change.
                duplicate.setRider(Rider.notDefined);
            }
        }

        // assign rider to this ride:
        ride.setRider(newRider);
        model.fireTableDataChanged(); // forces table update after other ride was detached
        MainWin.fileHandling.dataChanged();
        return true;
    }


    /**
     * Initialize drag and drop support within the rider column.
     */
    private void initDragDropSupport() {
        // create DragSource for component
        dragSource = new DragSource();
        // Listener set to component: DragGestureListener
        dragListener = new DragRiderListener();
        dragSource.createDefaultDragGestureRecognizer(
                this, // component where drag originates
                DnDConstants.ACTION_MOVE, // actions
                dragListener); // drag gesture listener

        // create dropTarget, set component and set listener DropTargetListener
        dropListener = new DropRiderListener();
        dropTarget = new DropTarget(this, dropListener);
    }


    /**
     * Listener for starting a drag&drop operation between rides.
     */
    final class DragRiderListener implements DragGestureListener {

        @Override
        public void dragGestureRecognized(DragGestureEvent event) {
            // restrict movement to rider column only
            int viewColumn = columnAtPoint(event.getDragOrigin());
            int modelColumn = convertColumnIndexToModel(viewColumn);
            // Drags start only in the rider column. Drops are accepted anywhere, and the row under
            // the cursor alone picks the target ride.
            if (modelColumn != COLUMNINDEX_RIDER)
                return;

            // The selection is cleared so that the drag gesture does not also extend a row
            // selection.
            clearSelection();

            dragSourceTable = self;
            // convert point to row to get Ride on that row
            int sourceRow = rowAtPoint(event.getDragOrigin());
            Ride sourceRide = rnd.getRide(sourceRow);
            // retrieve rider to move:
            Rider rider = sourceRide.getRider();
            if (rider == null)
                return; // no rider to move
            else {
                // write object to global dndObject
                MainWin.dndObject = rider;
                // create dummy transferable for mandatory dragSource.startDrag() command
                StringSelection dummy = new StringSelection("");
                dragSource.startDrag(event, // trigger DragGestureEvent
                        DragSource.DefaultMoveDrop, // cursor (default)
                        dummy, // transferable (dummy. no OS drag)
                        null); // listener (not really required, can be null)
            }
        }
    }


    final class DropRiderListener extends DropTargetAdapter {
        @Override
        public void drop(DropTargetDropEvent event) {
            // read Rider from dndObject:
            Rider rider = (Rider) MainWin.dndObject;
            
            int targetRow = rowAtPoint(event.getLocation());
            Ride targetRide = rnd.getRide(targetRow);
            
            // accept transfer:
            event.getDropTargetContext().dropComplete(true);
            // A move within the same table unassigns the source ride without asking. A drop from
            // another table asks before removing the rider there.
            boolean askDeleteDuplicate = (dragSourceTable != self);
            setRider_CheckDuplicate(targetRide, rider, askDeleteDuplicate);
            
            dragSourceTable = null;
        }
    }


    /**
     * Add a listener to the given table header to trigger sorting of the table.
     * Sorts the listed Rides in rnd.
     */
    private void addMouseListenerToTableHeader() {
        setColumnSelectionAllowed(false);
        MouseAdapter ml = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TableColumnModel columnModel = getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                int sortColumn = convertColumnIndexToModel(viewColumn);

                // getColumnIndexAtX returns -1 beside the last column, and such clicks are
                // ignored.
                if (e.getClickCount() == 1 && sortColumn != -1) {
                    NamedComparator comparator = columnComparator.get(sortColumn);
                    if (comparator == null)
                        return;
                    logger.info("Sorting rides by {} ...", comparator.getOrderName());
                    // Sorting reorders the round's own ride list instead of using a row sorter, so
                    // view row, model row and rnd.getRide(row) keep the same index everywhere in
                    // this class.
                    rnd.sortRides(comparator);
                    model.fireTableDataChanged();
                }
            }
        };
        JTableHeader th = getTableHeader();
        th.setToolTipText("click to sort by this column");
        th.addMouseListener(ml);
    }


    private void initKeyBindings() {
        InputMap inputMap = self.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap actionMap = self.getActionMap();

        // when delete key was pressed:
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        actionMap.put("delete", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int[] row = self.getSelectedRows();
                int[] col = self.getSelectedColumns();
                for (int i : row)
                    for (int k : col) {
                        if (i >= 0 && k >= 0) {
                            // View indices are converted, because header dragging can reorder
                            // columns. Row order is the same in view and model.
                            int selRow = self.convertRowIndexToModel(i);
                            int selCol = self.convertColumnIndexToModel(k);
                            // Goes through the model directly, so isCellEditable is bypassed.
                            // Fixed and diff columns receive "" but match no branch that changes
                            // data. For the rider column "" unassigns the rider.
                            self.getModel().setValueAt("", selRow, selCol);
                        }
                    }
            }
        });
    }


}
