/*
 * Builds a Swing entry form that works in two steps. Mode 0 shows three radio options, and
 * pressing submit switches to mode 1, 2 or 3, which rebuilds the panel with a date row and two
 * alternative rows. The next submit checks those fields, loads them into an EntryBuilder and
 * submits it against the stored Report, and success returns the panel to mode 0. Nearly all state
 * is static and tied to the one instance the constructor stores, so showMode, reset and
 * setToggleText need that constructor to have run first. The text constants are computed when the
 * class loads, by prepareChars, then decodeChars, and for most of them StringDecoder.decode.
 */
package com.brabeza.appsetup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Frequency;
import com.brabeza.Quantity;
import com.brabeza.Report;

/**
 * Listens to its own submit, reset and help buttons. showMode and the layout methods reuse the
 * same row panels on every rebuild, clearing them first and then refilling them.
 */
public class EntryPanel extends FormPanel implements ActionListener
{
    public static int defaultLevel = 2;
    /**
     * A table of display texts read by index. Some indexes go through StringDecoder.decode where
     * they are used, such as 3, 12 and 22. Others are used as stored, such as 0, 1, 16, 18, 19 and
     * 23. Moving an entry changes every lookup that uses its index.
     */
    private static final String[] messages = {
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))
    };

    /**
     * These three option commands are compared with the action command of the selected mode-0
     * radio button in actionPerformed. The radio buttons in layoutModeZero are created from the
     * same constants, so the two always match.
     */
    private static final String optionOneCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String optionTwoCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String optionThreeCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    /**
     * The reset, submit and help commands are both button texts and the strings that
     * actionPerformed compares with event.getActionCommand().
     */
    private static final String resetCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String submitCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String helpCommand = StringDecoder.decode(decodeChars(prepareChars("")));
    /**
     * The five unit choices fill each unit combo. saveEntry turns the selected index into
     * Frequency.getInstance(index), so their order decides which Frequency each one picks.
     */
    private static final String choiceOne = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String choiceTwo = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String choiceThree = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String choiceFour = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String choiceFive = StringDecoder.decode(decodeChars(prepareChars("")));
    /**
     * The toggle button shows idleLabel, and setToggleText switches it to activeLabel while
     * pressed. clearStatus puts idleLabel back.
     */
    private static final String idleLabel = StringDecoder.decode(decodeChars(prepareChars("")));
    private static final String activeLabel = StringDecoder.decode(decodeChars(prepareChars("")));

    private static Vector<String> choices = new Vector<>();
    /**
     * Runs after the choice constants above because static initialisers run in text order. If it
     * were moved above them, it would add null entries.
     */
    static
    {
        choices.add(choiceOne);
        choices.add(choiceTwo);
        choices.add(choiceThree);
        choices.add(choiceFour);
        choices.add(choiceFive);
    }

    /**
     * Stores this object in instance and creates both date fields before buildLayout. buildLayout
     * calls refresh, which calls showMode, and showMode uses instance and the date fields. The
     * initial panel gets a fixed width of 1000 and the given height. The three mode panels use the
     * full given size.
     */
    public EntryPanel(Dimension size, int labelLeft, int labelRight)
    {
        super(size, labelLeft, labelRight);

        initialPanel = new FormPanel(new Dimension (1000, (int)size.getHeight()), labelLeft, labelRight);
        modeOnePanel = new FormPanel(size, labelLeft, labelRight);
        modeTwoPanel = new FormPanel(size, labelLeft, labelRight);
        modeThreePanel = new FormPanel(size, labelLeft, labelRight);

        instance = this;
        dateField = new DateField(this, null);
        endDateField = new DateField(this, null);

        buildLayout();
    }

    /**
     * Creates the six row panels and the four buttons once, so later rebuilds only clear and
     * refill them. Setting mode to 0 before refresh makes the option picker the first screen
     * shown.
     */
    private void buildLayout()
    {
        dateRowPanel = new FormPanel(fieldSize, 0);
        labelRowPanel = new FormPanel(fieldSize, 0);
        optionOneRow = new FormPanel(fieldSize, 0);
        optionTwoRow = new FormPanel(fieldSize, 0);
        toggleRowPanel = new FormPanel(fieldSize, 0);
        titleRowPanel = new FormPanel(fieldSize, 0);

        confirmButton = AppSetup.createButton(submitCommand, this);
        buttonPanel = new FormPanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        ButtonAction action = new ButtonAction(this, idleLabel);
        toggleButton = new JButton(action);
        helpButton = AppSetup.createButton(helpCommand, this);
        cancelButton = AppSetup.createButton(resetCommand, this);

        mode = 0;
        refresh();

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Builds the date hint as messages[1], then the current pattern in lower case, then
     * messages[0]. For example, the pattern dd.MM.yyyy appears as dd.mm.yyyy.
     */
    private static String formatPattern()
    {
        String dateFormat = DateFormats.getDateFormat().toPattern();
        return messages[1] + dateFormat.toLowerCase() + messages[0];
    }

    /**
     * Rebuilds the panel for the current mode without changing it.
     */
    private static void refresh()
    {
        showMode(mode);
    }

    /**
     * Records level as the current mode, then rebuilds the whole panel from the shared row panels.
     * Each layout method only appends to those rows, so clearing them first stops components
     * piling up over repeated calls.
     */
    public static void showMode(int level)
    {
        mode = level;

        // The panel stays hidden while it is emptied and refilled, and one of the setVisible(true)
        // calls below shows it again.
        instance.setVisible(false);
        instance.removeAll();

        String dateFormatPattern = DateFormats.getDateFormat().toPattern();

        // Fresh pattern labels are made on every rebuild, so the hint follows the current date
        // format. Two labels are needed because one Swing component can only sit in one parent,
        // and modes 1 and 3 show the hint in two rows.
        patternLabel = new JLabel(messages[1] + dateFormatPattern.toLowerCase() + messages[0]);
        patternLabelAlt = new JLabel(messages[1] + dateFormatPattern.toLowerCase() + messages[0]);

        titleRowPanel.removeAll();
        dateRowPanel.removeAll();
        labelRowPanel.removeAll();
        optionOneRow.removeAll();
        optionTwoRow.removeAll();
        toggleRowPanel.removeAll();

        // Resets the toggle text and clears the status, so a mode change starts without an old
        // status.
        clearStatus();

        switch (level)
        {
            case 0:
                layoutModeZero();

                // When skipFlag is false, each case lays out its own mode and stops. When it is
                // true, control falls through into the following cases, which lay out their modes
                // too, and it ends in case 3.
                if (skipFlag)
                {
                    // ничего
                }
                else
                {
                    updateButtons();

                    instance.add(buttonPanel);
                    instance.setVisible(true);

                    break;
                }

            case 1:
                layoutModeOne();

                if (skipFlag)
                {
                    // ничего
                }
                else
                {
                    updateButtons();

                    instance.add(buttonPanel);
                    instance.setVisible(true);

                    break;
                }

            case 2:
                layoutModeTwo();

                if (skipFlag)
                {
                    // ничего
                }
                else
                {
                    updateButtons();

                    instance.add(buttonPanel);
                    instance.setVisible(true);

                    break;
                }

            case 3:
                layoutModeThree();
                updateButtons();

                instance.add(buttonPanel);
                instance.setVisible(true);

                break;

            // A level outside 0 to 3 leaves the panel with only the button row.
            default:
                updateButtons();

                instance.add(buttonPanel);
                instance.setVisible(true);

                break;
        }
    }

    /**
     * Returns null after logging messages[22] when the text is null, empty or cannot be parsed.
     * Non-lenient parsing rejects a day such as 32 instead of rolling it into the next month.
     * parse(String) only needs a valid date at the start of the text, so anything after it is
     * ignored.
     */
    private Date parseDate(String text)
    {
        if (null == text || text.length() == 0)
        {
            ErrorLogger.logError(StringDecoder.decode(messages[22]));
            return null;
        }
        SimpleDateFormat format = DateFormats.getDateFormat();
        format.setLenient(false);

        Date date;
        try
        {
            date = format.parse(text);
        }
        catch (ParseException exc)
        {
            ErrorLogger.logError(StringDecoder.decode(messages[22]));
            date = null;
        }

        return date;
    }

    /**
     * Puts the toggle button back to idleLabel and sets the status to an empty string. saveEntry
     * reads that status through StatusNotifier.getStatus.
     */
    private static void clearStatus()
    {
        toggleButton.setText(idleLabel);
        StatusNotifier.setStatus("");
    }

    /**
     * When the registry reports an expired state or an empty license key, it logs messages[16] and
     * switches the main frame to view 3. Otherwise it does nothing.
     */
    public static void verifyAccess()
    {
        if (Registry.getInstance().isExpired() || Registry.getInstance().getLicenseKey().equals(""))
        {
            ErrorLogger.log(20, messages[16]);
            ViewSwitcher.show(SPVFrame.mainFrame, 3);
        }
    }

    /**
     * Lays out the option picker: a title row with the document name in bold, an italic caption,
     * and three radio buttons in one ButtonGroup. actionPerformed uses the selected button's
     * command to pick mode 1, 2 or 3.
     */
    private static void layoutModeZero()
    {
        initialPanel.removeAll();

        CaptionLabel label;

        titleRowPanel.addLabel(StringDecoder.decode(messages[12]));
        titleRowPanel.addSpacer();
        // тот же шрифт, но жирный
        Font regularFont = titleRowPanel.getFont();
        // Derives bold and italic fonts from the title row's own font, so only the style changes
        // and the family and size stay the same.
        Font boldFont = new Font(regularFont.getName(), Font.BOLD, regularFont.getSize());
        String title = SPVFrame.getDocument().getName();
        label = new CaptionLabel(title, labelSize, boldFont);
        titleRowPanel.addCaption(label);

        Font italicFont = new Font(regularFont.getName(), Font.ITALIC, regularFont.getSize());
        label = new CaptionLabel(StringDecoder.decode(messages[3]), labelSize, italicFont);
        dateRowPanel.addCaption(label);

        JRadioButton radioButtonOne = labelRowPanel.addRadioButton(optionOneCommand, false);
        JRadioButton radioButtonTwo = optionOneRow.addRadioButton(optionTwoCommand, false);
        JRadioButton radioButtonThree = optionTwoRow.addRadioButton(optionThreeCommand, false);

        // A new group is made on every rebuild, so the last selection is dropped and the group
        // holds only this screen's buttons.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioButtonOne);
        modeGroup.add(radioButtonTwo);
        modeGroup.add(radioButtonThree);

        // Stacks the five rows from top to bottom in the order they are added.
        initialPanel.setLayout(new BoxLayout(initialPanel, BoxLayout.Y_AXIS));
        initialPanel.add(titleRowPanel);
        initialPanel.add(dateRowPanel);
        initialPanel.add(labelRowPanel);
        initialPanel.add(optionOneRow);
        initialPanel.add(optionTwoRow);

        // The confirm button gets its own text on this screen. The mode layouts set it back to
        // submitCommand.
        confirmButton.setText(StringDecoder.decode(messages[11]));
        buttonPanel.add(cancelButton);

        instance.add(initialPanel);
    }

    /**
     * Mode 1 has a date row, then either an amount with a unit or a second date typed into
     * countField. saveEntry parses countField as a date in this mode, which is why the date hint
     * label sits next to it.
     */
    private static void layoutModeOne()
    {
        FormPanel panel = modeOnePanel;

        dateRowPanel.addLabel(StringDecoder.decode(messages[15]));
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.addLabel(formatPattern());

        labelRowPanel.addLabel(StringDecoder.decode(messages[3]));
        // saveEntry compares the selected action command with StringDecoder.decode(messages[13])
        // to pick the amount-and-unit branch. Any other selection in this group uses countField as
        // an end date.
        JRadioButton radioButton = optionOneRow.addRadioButton(StringDecoder.decode(messages[13]), false);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        // saveEntry reads this field with Integer.parseInt, so its text must be whole digits.
        amountField = optionOneRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        unitCombo = optionOneRow.addComboBox(choices, choiceTwo);

        JRadioButton radioButtonTwo = optionTwoRow.addRadioButton(StringDecoder.decode(messages[14]), false);
        countField = new EntryField("", 6);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        optionTwoRow.add(countField);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        optionTwoRow.add(patternLabelAlt);
        // Only the two radio buttons of this mode belong to the group that saveEntry reads.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioButton);
        modeGroup.add(radioButtonTwo);

        // The toggle button goes on its own row, below a 3-pixel rigid gap.
        toggleRowPanel.add(toggleButton);

        panel.add(dateRowPanel);
        panel.add(labelRowPanel);
        panel.add(optionOneRow);
        panel.add(optionTwoRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(toggleRowPanel);

        confirmButton.setText(submitCommand);
        buttonPanel.remove(cancelButton);

        instance.add(panel);
    }

    /**
     * Mode 2 has a start date, then either a count in amountField or a period, which is a number
     * from countField together with the selected unit.
     */
    private static void layoutModeTwo()
    {
        FormPanel panel = modeTwoPanel;

        dateRowPanel.addLabel(StringDecoder.decode(messages[4]));
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.add(patternLabel);

        labelRowPanel.addLabel(StringDecoder.decode(messages[3]));
        // saveEntry checks for the text of messages[6] to choose the count branch. Otherwise it
        // builds a period from countField and unitCombo.
        JRadioButton radioButton = optionOneRow.addRadioButton(StringDecoder.decode(messages[6]), false);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        // This count field is created with the bounds 0 and 100, while the period field below uses
        // Short.MAX_VALUE.
        amountField = optionOneRow.addNumberField("", 0, 100, 10);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        optionOneRow.addLabel(StringDecoder.decode(messages[8]));

        JRadioButton radioButtonTwo = optionTwoRow.addRadioButton(StringDecoder.decode(messages[9]), false);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        countField = optionTwoRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        optionTwoRow.addLabel(StringDecoder.decode(messages[10]));
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        unitCombo = optionTwoRow.addComboBox(choices, choiceTwo);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        optionTwoRow.addLabel(StringDecoder.decode(messages[7]));

        modeGroup = new ButtonGroup();
        modeGroup.add(radioButton);
        modeGroup.add(radioButtonTwo);

        toggleRowPanel.add(toggleButton);

        panel.add(dateRowPanel);
        panel.add(labelRowPanel);
        panel.add(optionOneRow);
        panel.add(optionTwoRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(toggleRowPanel);

        confirmButton.setText(submitCommand);
        buttonPanel.add(cancelButton);

        instance.add(panel);
    }

    /**
     * Mode 3 has a start date, then either a stop date in endDateField or a duration, which is a
     * number from countField together with the selected unit.
     */
    private static void layoutModeThree()
    {
        FormPanel panel = modeThreePanel;

        dateRowPanel.addLabel(StringDecoder.decode(messages[4]));
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.add(dateField);
        dateRowPanel.add(AppSetup.defaultHorizontalSpacer());
        dateRowPanel.add(patternLabel);

        labelRowPanel.addLabel(StringDecoder.decode(messages[3]));
        // Choosing the messages[2] button makes saveEntry parse endDateField as the stop date.
        // Otherwise it builds a duration from countField.
        JRadioButton radioButton = optionOneRow.addRadioButton(StringDecoder.decode(messages[2]), false);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        optionOneRow.add(endDateField);
        optionOneRow.add(AppSetup.defaultHorizontalSpacer());
        optionOneRow.add(patternLabelAlt);

        JRadioButton radioButtonTwo = optionTwoRow.addRadioButton(StringDecoder.decode(messages[5]), false);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        countField = optionTwoRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        optionTwoRow.add(AppSetup.defaultHorizontalSpacer());
        unitCombo = optionTwoRow.addComboBox(choices, choiceTwo);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioButton);
        modeGroup.add(radioButtonTwo);

        toggleRowPanel.add(toggleButton);

        panel.add(dateRowPanel);
        panel.add(labelRowPanel);
        panel.add(optionOneRow);
        panel.add(optionTwoRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(toggleRowPanel);

        confirmButton.setText(submitCommand);
        buttonPanel.add(cancelButton);

        instance.add(panel);
    }

    /**
     * Clears the inputs and sets mode to 0 before the rebuild, so the next screen is an empty
     * option picker.
     */
    public static void reset()
    {
        mode = 0;

        clearFields();
        refresh();
    }

    /**
     * saveEntry passes this report to both EntryBuilder.setReport and submit, so it should be set
     * before the first save.
     */
    public static void setReport(Report report)
    {
        EntryPanel.report = report;
    }

    /**
     * amountField and countField are only assigned once a mode layout has run, so each field is
     * checked for null first. An empty combo is left alone, because setSelectedIndex(0) would fail
     * when there are no items.
     */
    private static void clearFields()
    {
        if (null != dateField)
        {
            dateField.setText("");
        }

        if (null != endDateField)
        {
            endDateField.setText("");
        }

        if (null != amountField)
        {
            amountField.setText("");
        }

        if (null != countField)
        {
            countField.setText("");
        }

        if (null != unitCombo)
        {
            if (unitCombo.getItemCount() > 0)
            {
                unitCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Checks the inputs in order: the start date is parsed, the radio selection is checked, and
     * then the date's parse result is tested. Each failure moves focus to the field at fault or
     * shows a message, and returns false. Within each mode, the selected radio command chooses
     * which builder setters are called. Returns true only when builder.submit reports no errors.
     */
    private boolean saveEntry()
    {
        EntryBuilder builder = new EntryBuilder();
        builder.setReport(report);

        String text;
        String fieldText;
        Date date = null;
        double quantityDouble;

        date = parseDate(dateField.getText());

        // With no radio button selected, messages[19] is shown and nothing is built.
        ButtonModel selectedTrigger = modeGroup.getSelection();
        if (null == selectedTrigger)
        {
            ErrorLogger.showError(messages[19]);
            return false;
        }
        text = selectedTrigger.getActionCommand();
        if (null == text)
        {
            return false;
        }
        if (null == date)
        {
            dateField.requestFocusInWindow();

            return false;
        }

        // Copies the current status text into the entry before the mode-specific values are added.
        builder.setStatus(StatusNotifier.getStatus());

        // With skipFlag false, each branch below stops at its break. With it true, the branches
        // fall through into the next mode's checks as well.
        switch (mode)
        {
            case 1:
                builder.setDate(date);

                if (text.equals(StringDecoder.decode(messages[13])))
                {
                    // The combo index picks the Frequency. For example, choiceTwo at index 1 gives
                    // Frequency.getInstance(1).
                    Frequency freq = Frequency.getInstance(unitCombo.getSelectedIndex());

                    String quantityString = amountField.getText();
                    if (quantityString.length() == 0)
                    {
                        ErrorLogger.showError(messages[18]);
                        amountField.requestFocusInWindow();

                        return false;
                    }
                    // Text that is not whole digits makes Integer.parseInt throw a
                    // NumberFormatException, which is not caught here. For example, "7" becomes
                    // 7.0 in the interval.
                    quantityDouble = Integer.parseInt(quantityString);
                    builder.setInterval(new Quantity(quantityDouble, freq, SPVFrame.getDocument()));

                    if (skipFlag)
                    {
                        // ничего
                    }
                    else
                    {
                        break;
                    }
                }

                // This branch reads countField as a second date, which becomes the entry's end
                // date.
                date = parseDate(countField.getText());
                if (null == date)
                {
                    countField.requestFocusInWindow();

                    return false;
                }
                builder.setEndDate(date);

                if (skipFlag)
                {
                    // ничего
                }
                else
                {
                    break;
                }

            // Mode 2 always sets the start date first and then adds either a count or a period.
            case 2:
                builder.setStartDate(date);

                if (text.equals(StringDecoder.decode(messages[6])))
                {
                    fieldText = amountField.getText();
                    if (fieldText.length() == 0)
                    {
                        ErrorLogger.showError(messages[21]);
                        amountField.requestFocusInWindow();

                        return false;
                    }
                    // The parsed int is stored as a double and then cast back for setCount. For
                    // example, "12" leads to setCount(12).
                    quantityDouble = Integer.parseInt(fieldText);
                    builder.setCount((int)quantityDouble);

                    if (skipFlag)
                    {
                        // ничего
                    }
                    else
                    {
                        break;
                    }
                }

                Frequency freq = Frequency.getInstance(unitCombo.getSelectedIndex());
                fieldText = countField.getText();
                if (fieldText.length() == 0)
                {
                    ErrorLogger.showError(messages[18]);
                    countField.requestFocusInWindow();

                    return false;
                }
                // The period uses Double.parseDouble, so decimal text such as 1.5 is accepted
                // here. Text that is not a number throws a NumberFormatException.
                quantityDouble = Double.parseDouble(fieldText);
                builder.setPeriod(new Quantity(quantityDouble, freq, SPVFrame.getDocument()));

                if (skipFlag)
                {
                    // ничего
                }
                else
                {
                    break;
                }

            // Mode 3 always sets the start date first and then adds either a stop date or a
            // duration.
            case 3:
                builder.setStartDate(date);

                if (text.equals(StringDecoder.decode(messages[2])))
                {
                    date = parseDate(endDateField.getText());
                    if (null == date)
                    {
                        endDateField.requestFocusInWindow();

                        return false;
                    }
                    builder.setStopDate(date);

                    if (skipFlag)
                    {
                        //ничего
                    }
                    else
                    {
                        break;
                    }
                }

                // Reuses the freq variable declared in the case 2 block. The switch is one scope,
                // and the value is assigned again here before it is used.
                freq = Frequency.getInstance(unitCombo.getSelectedIndex());
                fieldText = countField.getText();
                if (fieldText.length() == 0)
                {
                    ErrorLogger.showError(messages[17]);
                    countField.requestFocusInWindow();

                    return false;
                }
                quantityDouble = Double.parseDouble(fieldText);
                builder.setDuration(new Quantity(quantityDouble, freq, SPVFrame.getDocument()));

                break;
        }

        // builder.submit returns a list of error texts. Only the first is shown when the list is
        // not empty.
        ArrayList<String> list = builder.submit(report);

        if (list.isEmpty())
        {
            // On success, it shows messages[20] followed by the builder's description, and clears
            // the status for the next entry.
            ErrorLogger.showMessage(10, StringDecoder.decode(messages[20]) + " " + builder.getDescription());

            clearStatus();

            return true;
        }
        else
        {
            ErrorLogger.showMessage(10, list.get(0));

            return false;
        }
    }

    /**
     * Each branch brackets its work with SPVFrame.beginWait and endWait. In mode 0, submit only
     * picks the next mode and rebuilds the panel. In modes 1 to 3 it saves, and a successful save
     * resets the panel to mode 0. For example, if the second option is selected in mode 0, mode
     * becomes 2 and the mode-two form is shown without saving anything.
     */
    public void actionPerformed(ActionEvent event)
    {
        SPVFrame.beginWait();
        String command = event.getActionCommand();

        if (command.equals(submitCommand))
        {
            submit:
            {
                switch (mode)
                {
                    case 0:
                        // With no option selected, break submit leaves the mode and the panel as
                        // they are.
                        ButtonModel selectedTrigger = modeGroup.getSelection();
                        if (null == selectedTrigger)
                        {
                            break submit;
                        }

                        String selectedCommand = selectedTrigger.getActionCommand();

                        choice:
                        {
                            // With skipFlag false, each match sets its mode and leaves the choice
                            // block. With it true, the later checks run too, and the last matching
                            // check decides the mode.
                            if (selectedCommand.equals(optionOneCommand))
                            {
                                mode = 1;

                                if (!skipFlag)
                                {
                                    break choice;
                                }
                            }

                            if (selectedCommand.equals(optionTwoCommand))
                            {
                                mode = 2;

                                if (!skipFlag)
                                {
                                    break choice;
                                }
                            }

                            // A selection that matches none of the three commands leaves through
                            // break submit without a rebuild.
                            if (!selectedCommand.equals(optionThreeCommand))
                            {
                                break submit;
                            }

                            mode = 3;
                        }

                        // Rebuilds the panel for the mode just chosen. With skipFlag false, saving
                        // waits for the next submit.
                        refresh();

                        if (!skipFlag)
                        {
                            break submit;
                        }

                        break;
                }

                // Modes 1 to 3 have no case in the switch above, so control reaches the save
                // directly.
                if (saveEntry())
                {
                    reset();
                }
            }

            if (skipFlag)
            {
                // ничего
            }
            else
            {
                SPVFrame.endWait();

                return;
            }
        }

        // Returns to the option picker through showMode(0). Unlike reset, it does not clear the
        // typed fields.
        if (command.equals(resetCommand))
        {
            showMode(0);

            if (skipFlag)
            {
                // ничего
            }
            else
            {
                SPVFrame.endWait();

                return;
            }
        }

        // Joins the application directory with messages[23] and passes the result to
        // AppSetup.isValidKey.
        if (command.equals(helpCommand))
        {
            String pathname = AppSetup.getAppDir() + messages[23];
            AppSetup.isValidKey(pathname);
        }
        SPVFrame.endWait();
    }

    /**
     * Rebuilds the button row from scratch. Glue pushes the buttons to the right, cancel appears
     * only in modes 1 to 3, and confirm is always last. For example, mode 0 gives glue, help, a
     * 10-pixel gap, then confirm.
     */
    private static void updateButtons()
    {
        buttonPanel.removeAll();

        buttonPanel.add(Box.createHorizontalGlue());

        switch (mode)
        {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;

            case 0:
                break;
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(confirmButton);
    }

    /**
     * Switches the toggle button between activeLabel and idleLabel. It dereferences toggleButton,
     * so buildLayout must have run first.
     */
    static void setToggleText(boolean pressed)
    {
        toggleButton.setText(pressed? activeLabel : idleLabel);
    }

    static Dimension getNarrowSize()
    {
        return narrowSize;
    }

    /**
     * When true, the switches in showMode, saveEntry and actionPerformed fall through instead of
     * stopping at their breaks.
     */
    public static boolean
            skipFlag = false;

    /**
     * The panel that every static method works on. Creating a second EntryPanel replaces it.
     */
    private static EntryPanel
            instance = null;

    private static FormPanel
            initialPanel = null,
            modeOnePanel = null,
            modeTwoPanel = null,
            modeThreePanel = null,
            buttonPanel = null;

    private static ButtonGroup
            modeGroup = null;

    private static JButton
            confirmButton = null,
            cancelButton = null,
            helpButton = null,
            toggleButton = null;

    private static Report
            report = null;

    /**
     * The current step: 0 is the option picker, and 1 to 3 are the entry forms. buildLayout sets
     * it to 0, so the starting value of 1 applies only until the constructor runs.
     */
    private static int
            mode = 1;

    private static Dimension
            fieldSize = new Dimension(680, 22);

    private static FormPanel
            dateRowPanel = null,
            labelRowPanel = null,
            optionOneRow = null,
            optionTwoRow = null,
            toggleRowPanel = null,
            titleRowPanel = null;

    private static DateField
            dateField = null,
            endDateField = null;

    private static EntryField
            amountField = null,
            countField = null;

    /**
     * Starts as an empty combo, and the mode layouts replace it through addComboBox. clearFields
     * checks the item count because of this empty starting combo.
     */
    private static JComboBox
            unitCombo = new JComboBox();

    private static JLabel
            patternLabel = null,
            patternLabelAlt = null;

    /**
     * Label and narrow widths go through AppSetup.scaleValue, while the heights stay at a fixed 22
     * pixels.
     */
    private final static Dimension
            labelSize = new Dimension((int)AppSetup.scaleValue(180.0F), 22),
            narrowSize = new Dimension((int)AppSetup.scaleValue(60.0F), 22),
            spacerSize = new Dimension(0, 3);

    // первый шаг снятия маскировки строковых констант
    private static char[] prepareChars(String s) {
        // The loop exits on its first pass for every length. An array of any length other than 1
        // comes back unchanged, and a one-character array has that character XORed with 'Z'.
        char[] c = s.toCharArray();
        int length;
        do {
            length = c.length;
            if(length != 1) {
                return c;
            }
        } while(length == 0);
        c[0] ^= 'Z';
        return c;
    }

    // второй шаг: XOR по циклическому ключу из пяти символов
    private static String decodeChars(char[] c) {
        // Works as a small state machine. With state 1 it checks whether every character is done,
        // and with state 0 it transforms one character. Each character at index j is XORed with
        // the key character for j % 5, so index 5 uses the same key as index 0. The result is
        // interned, so equal texts share one String instance.
        int state, length = c.length;
        int j = 0;
        if(length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while(true) {
            if(state != 0) {
                if(length <= j)
                    return new String(c).intern();
                state = 0;
                continue;
            }
            char[] target = c;
            int position = j;
            for(;;) {
                char value = target[position];
                switch(j%5) {
                    case 0:
                        value ^= '}';
                        break;
                    case 1:
                        value ^= '\f';
                        break;
                    case 2:
                        value ^= '{';
                        break;
                    case 3:
                        value ^= '?';
                        break;
                    default:
                        value ^= 'Z';
                }
                target[position] = value;
                j++;
                // This point is reached only after a character has been indexed, so length is
                // non-zero and each pass of the inner loop handles one character before handing
                // back to the end check.
                if(length != 0) {
                    state = 1;
                    break;
                }
                target = c;
                position = length;
            }
        }
    }
}
