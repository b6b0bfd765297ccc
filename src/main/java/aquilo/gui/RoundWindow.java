/*
 * Shows the rides of one round in a RidesTable inside a desktop internal frame, with a button bar
 * that writes drawing lots or ride listings to HTML and opens them in the browser, deletes
 * selected rides, clears rider assignments, resets the round, or fills it with random test data. A
 * table model listener recomputes, after every model change, which teams (first round) or
 * qualified riders (later rounds) still have no ride, and shows them above the buttons. Selection
 * events switch the selection-dependent buttons on and off. Each action that changes data calls
 * MainWin.fileHandling.dataChanged, and most also refresh the discipline definition table.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.Result;
import aquilo.entity.Ride;
import aquilo.entity.Rider;
import aquilo.entity.Round;
import aquilo.htmlout.DrawingLots;
import aquilo.htmlout.RoundListing;
import aquilo.util.Lang;
import aquilo.util.WebBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * round window
 */
public final class RoundWindow extends JInternalFrame implements ListSelectionListener {

	/**
	 * Used by the print actions to record a failure before it is shown in a dialog.
	 */
	private final static Logger logger = LoggerFactory.getLogger(RoundWindow.class);
	
	/**
	 * Set to this frame in the constructor; DeleteRoundAction uses it to hide the frame and remove
	 * it from the desktop.
	 */
	RoundWindow self;
	RidesTable rt;
	JScrollPane sp;

	/**
	 * Disabled until valueChanged sees a non-empty selection.
	 */
	JButton selPrintBut;
	/**
	 * Created only when the round has more rides than there are riders, so it stays null otherwise
	 * and every use checks for null.
	 */
	JButton delBut;
	/**
	 * Cleared and rebuilt by updateMissingDrawSlipsLabel each time the round's data changes.
	 */
	private final JPanel missingDrawSlipsPnl;
	private final JLabel missingDrawSlipsLbl;


	public RoundWindow(Round rnd) {
		// JInternalFrame arguments: the round name as title, then resizable, closable, maximizable
		// and iconifiable.
		super(rnd.name, true, true, true, true);
		getContentPane().setLayout(new BorderLayout());
		self = this;
		rt = new RidesTable(rnd);
		rt.getSelectionModel().addListSelectionListener(this);
		// Every model event, including fireTableDataChanged from the actions below, recounts the
		// missing drawing slips; any exception is rethrown wrapped in a RuntimeException.
		rt.getModel().addTableModelListener(e -> {
			try {
				updateMissingDrawSlipsLabel();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
		sp = new JScrollPane(rt);
		getContentPane().add(sp, BorderLayout.CENTER);
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout());

		// Sits in the NORTH of the south panel, so the missing-slips line appears above the button
		// bar.
		missingDrawSlipsPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		missingDrawSlipsLbl = new JLabel();
		missingDrawSlipsPnl.add(missingDrawSlipsLbl);
		southPanel.add(missingDrawSlipsPnl, BorderLayout.NORTH);

		JPanel buttonBar = new JPanel();
		
		southPanel.add(buttonBar, BorderLayout.SOUTH);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		JButton b;
		b = new JButton("Print Lots");
		b.addActionListener(new PrintLotsAction());
		buttonBar.add(b);
		// Print Selected and Print All share RidesToHtmlAction, which tells them apart by the
		// event source.
		selPrintBut = new JButton("Print Selected");
		selPrintBut.addActionListener(new RidesToHtmlAction());
		selPrintBut.setEnabled(false);
		buttonBar.add(selPrintBut);
		b = new JButton("Print All");
		b.addActionListener(new RidesToHtmlAction());
		buttonBar.add(b);
		// Decided once at construction: for example 12 rides for 10 riders adds the Delete button,
		// while 10 rides for 10 riders does not.
		if (rnd.noOfRides() > Competition.noOfRiders()) {
			delBut = new JButton("Delete Selected");
			delBut.addActionListener(new DeleteRidesAction());
			delBut.setEnabled(false);
			buttonBar.add(delBut);
		}
		b = new JButton("Reset Riders");
		b.addActionListener(new DeleteRidersAction());
		buttonBar.add(b);
		b = new JButton("Reset Round...");
		b.addActionListener(new DeleteRoundAction());
		buttonBar.add(b);
		// The test-data button appears only when MainWin.debugRandomFill is set.
		if (MainWin.debugRandomFill) {
			b = new JButton("[Debug] Random Fill");
			b.addActionListener(new RandomFillAction());
			buttonBar.add(b);
		}
        // Initial count; the model listener only reacts to later changes.
        updateMissingDrawSlipsLabel();


		pack();
	}
	// end RoundWindow

	class PrintLotsAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Nothing is written when ensurePersonnelConfigured returns false.
			if (!MainWin.ensurePersonnelConfigured(MainWin.self))
				return;
			try {
				File writeLocation = DrawingLots.writeHtmlFile(rt.rnd);
				// Refreshing the model after writing also reruns the missing-slips count through
				// the model listener.
				rt.model.fireTableDataChanged();
				WebBrowser.open(writeLocation);
			} catch (Exception ex) {
				logger.warn(ex.getMessage(), ex);
				JOptionPane.showMessageDialog(MainWin.self, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	// end PrintLotsAction

	class RidesToHtmlAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int[] selectedRows;
			// Only the Print Selected button passes row indices; for any other source selectedRows
			// stays null.
			if (e.getSource() == selPrintBut)
				selectedRows = rt.getSelectedRows();
			else
				selectedRows = null;
			if (!MainWin.ensurePersonnelConfigured(MainWin.self))
				return;
			try {
				File writeLocation = RoundListing.writeHtmlFile(rt.rnd, selectedRows);
				WebBrowser.open(writeLocation);
			} catch (NullPointerException NPEx) {
				logger.warn(NPEx.getMessage(), NPEx);
			} catch (Exception ex) {
				logger.warn(ex.getMessage(), ex);
				JOptionPane.showMessageDialog(MainWin.self, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	// end RidesToHtmlAction

	class DeleteRidesAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Removes the selected rides from the round, then refreshes the table, marks the data
			// as changed and updates the discipline table.
			int[] selectedRows = rt.getSelectedRows();
			rt.rnd.deleteRides(selectedRows);
			rt.model.fireTableDataChanged();
			MainWin.fileHandling.dataChanged();
			MainWin.discipDefPanel.updateTable();
		}
	}
	// end DeleteRidesAction

	class DeleteRidersAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Only the rider of each ride is replaced with Rider.notDefined; the rides themselves
			// remain.
			for (int i = 0; i < rt.rnd.noOfRides; ++i)
				rt.rnd.getRide(i).setRider(Rider.notDefined);
			rt.model.fireTableDataChanged();
			MainWin.fileHandling.dataChanged();
		}
	}
	// end DeleteRidersAction

	class DeleteRoundAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String title = "Reset round \"" + rt.rnd.name + "\" ?";
			String msg = "This will DELETE the complete round with all its horsenames, rider assignments and results.\n" +
					"\n" +
					"If you find that you have initialized this round with a bad number of riders, horses, etc. in the\n" +
					"\"Define Rounds\" table click yes to allow changes of this rounds initialization parameters.";
			// Nothing is changed unless the user answers Yes.
			int option = JOptionPane.showConfirmDialog(MainWin.self, msg, title, JOptionPane.YES_NO_OPTION);
			if (option == JOptionPane.YES_OPTION) {
				rt.rnd.clearRides();
				rt.rnd.clearHorses();
				// The frame is hidden first and then removed from the round desktop, because its
				// round no longer has rides or horses.
				self.setVisible(false);
				MainWin.rndDesktop.remove(self);
				MainWin.fileHandling.dataChanged();
				MainWin.discipDefPanel.updateTable();
			}
		}
	}
	// end DeleteRoundAction

	class UpdateAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Rereads the table from the round's current data.
			rt.model.fireTableDataChanged();
		}
	}
	// end UpdateAction

	class RandomFillAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Round rnd = rt.rnd;
			Random rand = new Random();

			// Collect eligible riders
			List<Rider> eligible;
			if (rnd.isFirstRound()) {
				eligible = new ArrayList<>(Competition.riders);
			} else {
				// A later round draws from the qualified riders of getRound(level - 2); for level
				// 3 that is getRound(1).
				eligible = rnd.getDiscipline().getRound(rnd.getLevel() - 2).getQualifiedRiders();
			}

			// Collect riders already in use - exclude from pool
			Set<Rider> alreadyAssigned = new HashSet<>();
			// Riders already on a ride are left out of the pool so that filling does not give any
			// of them a second ride.
			for (int i = 0; i < rnd.noOfRides(); i++) {
				Rider r = rnd.getRide(i).getRider();
				if (r != Rider.notDefined)
					alreadyAssigned.add(r);
			}
			List<Rider> pool = new ArrayList<>();
			for (Rider r : eligible)
				if (!alreadyAssigned.contains(r))
					pool.add(r);
			Collections.shuffle(pool);

			// Assign riders to rides whose rider is not yet defined
			int poolIndex = 0;
			// Stops when the pool runs out: with 8 empty rides and 5 pool riders, the last 3 empty
			// rides keep Rider.notDefined.
			for (int i = 0; i < rnd.noOfRides() && poolIndex < pool.size(); i++) {
				Ride ride = rnd.getRide(i);
				if (ride.getRider() == Rider.notDefined) {
					ride.setRider(pool.get(poolIndex++));
				}
			}

			// Fill all result fields for all rides
			for (int i = 0; i < rnd.noOfRides(); i++) {
				Ride ride = rnd.getRide(i);
				Result result = ride.getResult();
				for (int v = 0; v < result.noOfValues(); v++) {
					String desc = result.getDescription(v);
					double value;
					if (desc.equals("Style")) {
						// nextInt(13) yields 0 to 12, which times 0.5 gives 0.0 to 6.0 and so 4.0
						// to 10.0.
						value = 4.0 + rand.nextInt(13) * 0.5; // 4.0 .. 10.0 step 0.5
					} else if (desc.equals("Faults")) {
						int[] opts = {0, 4, 8, 12};
						value = opts[rand.nextInt(opts.length)]; // 0 4 8 or 12
					} else {
						// 60 plus 0 to 59 plus a fraction in [0, 1) gives values from 60.0 up to
						// just under 120.
						value = 60 + rand.nextInt(60) + rand.nextDouble(); // 60..119.99
					}
					// Stored as the string form of the double, for example "8.5".
					result.set(v, String.valueOf(value));
				}
			}

			// Recalculate horse standings
			rnd.assignDiffsForAllHorses();

			// Refreshing the model also updates the missing-slips panel through the model
			// listener.
			rt.model.fireTableDataChanged();
			MainWin.fileHandling.dataChanged();
			MainWin.discipDefPanel.updateTable();
		}
	}
	// end RandomFillAction

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips the intermediate events sent while a selection is still being dragged.
		if (e.getValueIsAdjusting())
			return;
		
		ListSelectionModel lsm = rt.getSelectionModel();
		if (lsm.isSelectionEmpty()) {
			selPrintBut.setEnabled(false);
			if (delBut != null)
				delBut.setEnabled(false);
		} else {
			selPrintBut.setEnabled(true);
			// Deletion is allowed only while rides still outnumber riders, because earlier
			// deletions can lower the ride count after the button was created.
			if (delBut != null && rt.rnd.noOfRides() > Competition.noOfRiders())
				delBut.setEnabled(true);
		}
	}

	/**
	 * In the first round a team is identified by its abbreviation, and riders whose team has a
	 * null or empty abbreviation are ignored; in later rounds each qualified rider counts on their
	 * own, identified by boot number as a string.
	 */
	private void updateMissingDrawSlipsLabel() {
		// calc teams that perform on this round
		var allTeams = new HashSet<String>(); // abbr or boot no
		var ridersOfRound = rt.rnd.isFirstRound() ? Competition.riders : rt.rnd.getDiscipline().getRound(rt.rnd.getLevel() - 2).getQualifiedRiders();
		if (rt.rnd.isFirstRound()) {
			for (var r : ridersOfRound) {
				var team = r.getTeam().abbreviation;
				if ((team != null) && !team.isEmpty()) {
					allTeams.add(team);
				}
			}
		} else {
			for (var r : ridersOfRound) {
				var rider = Integer.toString(r.bootNo);
				allTeams.add(rider);
			}
		}

		// calc teams that already have drawing slips on this round
		var presentTeams = new HashSet<String>(); // abbr or boot no
		if(rt.rnd.isFirstRound()) {
			for (int i = 0; i < rt.rnd.noOfRides(); ++i) {
				Rider r = rt.rnd.getRide(i).getRider();
				// Rides whose rider is null or Rider.notDefined count as having no drawing slip.
				if ((r != null) && (r != Rider.notDefined)) {
					String team = r.getTeam().abbreviation;
					if ((team != null) && !team.isEmpty()) {
						presentTeams.add(team);
					}
				}
			}
		} else {
			for (int i = 0; i < rt.rnd.noOfRides(); ++i) {
				Rider r = rt.rnd.getRide(i).getRider();
				if ((r != null) && (r != Rider.notDefined)) {
					String rider = Integer.toString(r.bootNo);
					presentTeams.add(rider);
				}
			}
		}

		// update label
		allTeams.removeAll(presentTeams);
		if (allTeams.isEmpty()) {
			missingDrawSlipsPnl.setVisible(false);
		} else {
			// The panel is emptied before being refilled, so the shared missingDrawSlipsLbl must
			// be added again in the first-round case.
			missingDrawSlipsPnl.removeAll();
			var prefix = new JLabel(Lang.t("Missing Drawing Slips: "));
			missingDrawSlipsPnl.add(prefix);
			if(rt.rnd.isFirstRound()) {
				// The names come from a HashSet, so their order is not fixed.
				missingDrawSlipsLbl.setText(String.join(", ", allTeams));
				missingDrawSlipsPnl.add(missingDrawSlipsLbl);
		} else {
				for (String bootNo : allTeams) {
					// The boot number string is parsed back to an int to look up the rider's full
					// name.
					String name = Competition.findRiderByBootNo(Integer.parseInt(bootNo)).fullName();
					JLabel chip = createHoverChip(bootNo, name);
					// Replaces the empty border set in createHoverChip with a light grey line plus
					// padding.
					chip.setBorder(BorderFactory.createCompoundBorder(
							BorderFactory.createLineBorder(new Color(0xDDDDDD)),
							BorderFactory.createEmptyBorder(2, 6, 2, 6)));
					missingDrawSlipsPnl.add(chip);
				}
			}
			missingDrawSlipsPnl.setVisible(true);
			// Needed after adding or removing children so that the layout and the display update.
			missingDrawSlipsPnl.revalidate();
			missingDrawSlipsPnl.repaint();
		}
	}
	// end updateMissingDrawSlipsLabel

	// label that shows the boot number and switches to the rider's name on hover
	private JLabel createHoverChip(String bootNo, String riderName) {
		// Starts with the boot number; the listener below switches to the captured riderName while
		// the pointer is over the label and switches back when it leaves.
		var chip = new JLabel(bootNo);
		chip.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
		chip.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		chip.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				chip.setText(riderName);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				chip.setText(bootNo);
			}
		});
		return chip;
	}
	// end createHoverChip

} // end class RoundWindow
