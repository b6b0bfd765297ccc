/*
 * Modal dialog that edits the name and phone number of the shared Competition.office object. OK
 * trims and checks both fields; on the first failure it shows a warning, focuses that field and
 * keeps the dialog open. Only when all checks pass does it write both values into the office and
 * record office.isValid() as the result. show blocks until the dialog is disposed, then returns
 * that result, so Skip or closing the window yields false.
 */
package aquilo.gui;

import aquilo.entity.Competition;
import aquilo.entity.ShowOffice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog for entering / editing the show office contact details (name + phone number).
 * Returns true if the user confirmed with OK, false if cancelled.
 */
public class ShowOfficeConfigWindow {

    /**
     * An optional leading plus followed by 7 to 20 digits, spaces, parentheses, slashes or
     * hyphens: "+49 221 123456" passes with 13 characters after the plus, while "12345" (too
     * short) and anything containing letters fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^[+]?[()/\\-\\s\\d]{7,20}$");

    /**
     * Opens the dialog pre-filled with the current show office data from Competition.office.
     * Validates input on OK. Returns true if the user confirmed with OK, false otherwise.
     *
     * @param parent the parent frame (used to centre the dialog)
     * @return true = OK pressed with valid input, false = cancelled
     */
    public static boolean show(JFrame parent) {
        // The true argument makes the dialog modal, so setVisible(true) below does not return
        // until dispose is called.
        JDialog dialog = new JDialog(parent, "Show Office Configuration", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // A reference to Competition.office itself; the OK handler writes into this object
        // directly.
        ShowOffice office = Competition.office;

        // The fields start with the current values and are 25 columns wide.
        JTextField nameField  = new JTextField(office.name, 25);
        JTextField phoneField = new JTextField(office.phoneNumber, 25);

        JPanel formPanel = new JPanel(new GridBagLayout());
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Both constraint objects are reused for each row by changing only gridy; GridBagLayout
        // copies the constraints when a component is added.
        GridBagConstraints lbl = new GridBagConstraints();
        lbl.anchor = GridBagConstraints.WEST;
        lbl.insets = new Insets(4, 4, 4, 8);

        GridBagConstraints fld = new GridBagConstraints();
        fld.fill = GridBagConstraints.HORIZONTAL;
        fld.weightx = 1.0;
        fld.insets = new Insets(4, 0, 4, 4);

        lbl.gridy = 0; fld.gridy = 0;
        formPanel.add(new JLabel("Name Showoffice Official (TD):"), lbl);
        formPanel.add(nameField, fld);

        lbl.gridy = 1; fld.gridy = 1;
        formPanel.add(new JLabel("Phone Number:"), lbl);
        formPanel.add(phoneField, fld);

        // A one-element array, because the OK lambda cannot assign a local variable but can set an
        // array element.
        boolean[] confirmed = { false };

        JButton okBtn = new JButton("OK");
        okBtn.addActionListener(e -> {
            // The trimmed strings are what gets validated and stored.
            String name  = nameField.getText().trim();
            String phone = phoneField.getText().trim();

            if (name.isEmpty()) {
                JOptionPane.showMessageDialog(dialog, "The show office name must not be empty.",
                        "Validation Error", JOptionPane.WARNING_MESSAGE);
                nameField.requestFocus();
                return;
            }
            if (phone.isEmpty()) {
                JOptionPane.showMessageDialog(dialog, "The phone number must not be empty.",
                        "Validation Error", JOptionPane.WARNING_MESSAGE);
                phoneField.requestFocus();
                return;
            }
            if (!PHONE_PATTERN.matcher(phone).matches()) {
                JOptionPane.showMessageDialog(dialog,
                        "Invalid phone number: \"" + phone + "\".\n" +
                        "Please enter a valid phone number (e.g. +49 221 123456).",
                        "Validation Error", JOptionPane.WARNING_MESSAGE);
                phoneField.requestFocus();
                return;
            }

            // Reached only after every check has passed.
            office.name        = name;
            office.phoneNumber = phone;
            // The result is office.isValid(), so even a validated OK can make show return false.
            confirmed[0] = office.isValid();
            dialog.dispose();
        });

        // Skip only disposes the dialog, leaving confirmed at false; closing the window does the
        // same through DISPOSE_ON_CLOSE.
        JButton cancelBtn = new JButton("Skip");
        cancelBtn.addActionListener(e -> dialog.dispose());

        JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okCancelPanel.add(okBtn);
        okCancelPanel.add(cancelBtn);

        dialog.setLayout(new BorderLayout(8, 8));
        dialog.add(formPanel, BorderLayout.CENTER);
        dialog.add(okCancelPanel, BorderLayout.SOUTH);
        // Pressing Enter triggers OK.
        dialog.getRootPane().setDefaultButton(okBtn);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        // Read after the modal dialog has closed.
        return confirmed[0];
    }
}
