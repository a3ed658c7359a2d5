/*
 * Shows a modal preferences dialog with four category panels (timer, display, date format,
 * security), picked from a list on the left, and keeps every value in static fields that mirror
 * SettingsStore entries. show() loads the store into those fields, builds the single dialog on the
 * first call (later calls only push fresh values into the existing controls), selects a panel and
 * blocks until the dialog is hidden. OK reads the controls back into the fields and writes them to
 * the store, Cancel only hides, and Reset restores store defaults and reloads. The static result
 * field records the outcome: 0 while the dialog is open, 1 after OK, 2 after Cancel or a close.
 */
package com.brabeza.appsetup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.UserSettings;

/**
 * One instance serves as the action listener for the three buttons and the clipboard history
 * checkbox, and as the selection listener for the category list.
 */
public class PreferencesDialog extends JDialog implements ActionListener, ListSelectionListener {
  /**
   * Created on the first successful show() and reused by every later call; all controls below
   * belong to it.
   */
  private static PreferencesDialog          instance                 = null;
  private static JList                      tabList                  = null;
  /**
   * 0 means the dialog is open, 1 means it closed with OK, 2 means it closed with Cancel, with the
   * window control or was not shown; the initial 2 lets the first show() proceed.
   */
  public static int                         result                   = 2;
  /**
   * Each command string is both a button's label and its action command (see createButton), so
   * actionPerformed compares the event command with the same constant.
   */
  private static final String               cancelCommand            = Resources.get(decode(prepare("")));
  private static final String               okCommand                = Resources.get(decode(prepare("")));
  private static final String               resetCommand             = Resources.get(decode(prepare("")));
  /**
   * Icon captions for three of the four themes, chosen in buildDisplayPanel and also returned by
   * the getters near the end of the class.
   */
  private static final String               choiceOneLabel           = Resources.get(decode(prepare("")));
  private static final String               choiceTwoLabel           = Resources.get(decode(prepare("")));
  private static final String               choiceThreeLabel         = Resources.get(decode(prepare("")));
  /**
   * The panel now shown in the dialog's centre; selectTab removes it before it places the next
   * one.
   */
  private static JPanel                     currentPanel             = null;
  private static FormPanel                  pnGeneral                = null;
  private static FormPanel                  pnDisplay                = null;
  private static FormPanel                  pnFormat                 = null;
  private static FormPanel                  pnSecurity               = null;
  /**
   * The security panel uses two columns, one for labels and one for fields, joined in
   * pnSecurityTop; refreshPasswordRow appends or removes the child password row in both columns
   * together.
   */
  private static FormPanel                  pnSecurityLabels         = null;
  private static FormPanel                  pnSecurityFields         = null;
  private static FormPanel                  pnSecurityTop            = null;
  /**
   * Index 0 to 3 of the shown panel, in the same order as the category list; Reset's No option
   * resets only this group.
   */
  private static int                        activeTab                = 0;
  private static NumberField                countField               = null;
  private static javax.swing.JRadioButton   rbTimes                  = null;
  private static javax.swing.JRadioButton   rbDuration               = null;
  private static NumberField                timeField                = null;
  private static javax.swing.JComboBox      timeUnits                = null;
  private static javax.swing.ButtonGroup    timerGroup               = null;
  private static javax.swing.JCheckBox      chkSound                 = null;
  private static javax.swing.JComboBox      frequency                = null;
  private static javax.swing.JCheckBox      chkPopup                 = null;
  private static javax.swing.JLabel         txtIcon                  = null;
  private static javax.swing.JRadioButton   rbPurestTheme            = null;
  private static javax.swing.JRadioButton   rbMacTheme               = null;
  private static javax.swing.JRadioButton   rbSecondTheme            = null;
  private static javax.swing.JRadioButton   rbFourthTheme            = null;
  private static javax.swing.ButtonGroup    themeGroup               = null;
  private static javax.swing.JComboBox      dateSeparators           = null;
  private static javax.swing.JComboBox      dateFormats              = null;
  private static javax.swing.JRadioButton   rbDateFormat1            = null;
  private static javax.swing.JRadioButton   rbDateFormat2            = null;
  private static javax.swing.JRadioButton   rbDateFormat3            = null;
  private static javax.swing.ButtonGroup    dateFormatsGroup         = null;
  private static javax.swing.JCheckBox      chkUseCustomDateFormat   = null;
  private static javax.swing.JCheckBox      chkShowClipboardHistory  = null;
  private static javax.swing.JCheckBox      chkMemoFilters           = null;
  private static TextInput                  txtMainUsername          = null;
  private static TextInput                  txtMainNickname          = null;
  private static TextInput                  txtMainPassword          = null;
  private static javax.swing.JPasswordField txtChildPassword         = null;
  private static javax.swing.JCheckBox      chkShowChildPassword     = null;
  private static javax.swing.JLabel         txtChildPasswordReminder = null;
  private static Dimension                  defaultSize              = new Dimension(180, 20);
  /**
   * Working copies of the settings: loadSettings fills them from the store, the build and refresh
   * methods copy them into controls, and saveSettings fills them from the controls before it
   * writes them back.
   */
  private static String                     mode;
  private static int                        count;
  private static int                        firstQuantity;
  private static int                        secondQuantity;
  private static String                     soundFrequency;
  private static boolean                    popup;
  private static boolean                    sound;
  private static String                     choiceValue;
  private static boolean                    showClipboardHistory;
  private static boolean                    memoFilters;
  private static String                     formatValue;
  private static String                     dateOrder;
  private static String                     dateSeparator;
  private static boolean                    enabledFlag;
  private static String                     username;
  private static String                     nickname;
  /**
   * Held as an int; text that does not parse as a number is replaced with the store default when
   * saving.
   */
  private static int                        mainPassword;
  private static String                     password;
  /**
   * Set when show() opens the security panel (index 3); while set, OK refuses to save short
   * usernames or nicknames. Every button and the window close clear it.
   */
  private static boolean                    forced                   = false;
  /**
   * These three strings label the date order radio buttons and act as their action commands;
   * saveSettings and loadSettings translate between them and the stored order names strings[0],
   * strings[1] and strings[2].
   */
  private static final String               dayFirstOrder            = Resources.get(decode(prepare("")));
  private static final String               monthFirstOrder          = Resources.get(decode(prepare("")));
  private static final String               yearFirstOrder           = Resources.get(decode(prepare("")));
  
  /**
   * Indexed by number throughout the class; some entries are used directly and others as keys to
   * Resources.get. By the mapping in loadSettings, strings[1] names day-first order, strings[0]
   * month-first and strings[2] year-first.
   */
  private static final String[] strings = {
    decode(prepare("")), decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare("")), 
    decode(prepare(""))
  };
  
  /**
   * Opens the dialog on the first panel.
   */
  public static boolean show(Frame _frame) {
    return show(_frame, 0);
  }
  
  /**
   * Returns true at once when the dialog is already open (result 0), so a nested call does not
   * stack a second modal dialog. Because the dialog is modal, setVisible(true) blocks until a
   * button or the window control hides it. The false branch is taken only when loadSettings
   * returns false, which its body here never does.
   */
  public static boolean show(Frame _frame, int _activeTab) {
    if (0 == result) {
      return true;
    }
    if (loadSettings()) {
      result = 0;
      // buildUi already calls refreshControls on the first build; later calls must refresh so the
      // reused controls show the values just loaded.
      if (null == instance) {
        instance = new PreferencesDialog(_frame);
        if (Flags.active) {
          refreshControls();
        }
      } else {
        refreshControls();
      }
      // Opening the security panel directly turns on the username and nickname checks in
      // saveSettings.
      if (3 == _activeTab) {
        forced = true;
      }
      instance.selectTab(_activeTab);
      instance.setLocationRelativeTo(_frame);
      instance.setVisible(true);
      // Each button sets result before returning, so a value still at 0 means nobody pressed one.
      if (0 == result) {
        // closed with the window's own control: as Cancel
        forced = false;
        result = 2;
      }
      return true;
    }
    result = 2;
    return false;
  }
  
  /**
   * Private: instances come only from show(), which keeps the single shared instance. The modal
   * flag makes setVisible(true) block.
   */
  private PreferencesDialog(Frame _frame) {
    super(_frame, Resources.get(strings[30]), true);
    buildUi();
  }
  
  /**
   * Copies every setting from the store into the static fields. When the custom date format flag
   * is set and the user settings carry a date format, the order and pattern come from that format;
   * otherwise they come from the store. With Flags.active clear, each switch case stops after its
   * own values; with it set, control falls through to the last case and the store values then
   * replace the derived ones.
   */
  private static boolean loadSettings() {
    boolean bool = Flags.active;
    mode = SettingsStore.timerMode().get();
    count = SettingsStore.count().get();
    firstQuantity = SettingsStore.firstQuantity().get();
    secondQuantity = SettingsStore.secondQuantity().get();
    soundFrequency = SettingsStore.soundFrequency().get();
    popup = SettingsStore.popup().get();
    sound = SettingsStore.sound().get();
    choiceValue = SettingsStore.theme().get();
    showClipboardHistory = SettingsStore.showClipboardHistory().get();
    memoFilters = SettingsStore.memoFilters().get();
    enabledFlag = SettingsStore.customDateFormat().get();
    UserSettings us = SPVFrame.getSettings();
    if ((enabledFlag) && (null != us) && (null != us.getDateFormat())) {
      com.brabeza.DateFormatInfo df = us.getDateFormat();
      String formatKey;
      // Example: a DAY format gives formatKey dayFirstOrder and dateOrder strings[1], so the
      // pattern comes from DateFormats.pattern(df.getValue(), dayFirstOrder).
      switch (df.getFormatFirst()) {
      case DAY: 
        formatKey = dayFirstOrder;
        dateOrder = strings[1];
        if (!bool) {
          break;
        }
      case MONTH: 
        formatKey = monthFirstOrder;
        dateOrder = strings[0];
        if (!bool) {
          break;
        }
      default: 
        formatKey = yearFirstOrder;
        dateOrder = strings[2];
      }
      formatValue = DateFormats.pattern(df.getValue(), formatKey);
      dateSeparator = df.getDateSeparator();
      if (bool) {
        formatValue = SettingsStore.dateFormat().get();
        dateSeparator = SettingsStore.dateSeparator().get();
        dateOrder = SettingsStore.dateOrder().get();
      }
    } else {
      formatValue = SettingsStore.dateFormat().get();
      dateSeparator = SettingsStore.dateSeparator().get();
      dateOrder = SettingsStore.dateOrder().get();
    }
    username = SettingsStore.username().get();
    nickname = SettingsStore.nickname().get();
    mainPassword = SettingsStore.mainPassword().get();
    password = SettingsStore.password().get();
    // Does nothing on the first call, because the date combo box does not exist until buildUi
    // runs; it reads the radio buttons, not dateOrder.
    refreshDateList();
    return true;
  }
  
  /**
   * Copies the controls into the fields, clamps them and writes them to the store. It returns
   * false only when the forced security check fails, which leaves the dialog open and the store
   * unchanged.
   */
  private static boolean saveSettings() {
    boolean bool = Flags.active;
    username = txtMainUsername.getText();
    nickname = txtMainNickname.getText();
    try {
      // Example: the text "abc" fails to parse, so the stored value becomes the main password
      // default.
      mainPassword = Integer.parseInt(txtMainPassword.getText());
    } catch (NumberFormatException e) {
      mainPassword = SettingsStore.mainPassword().getDefault();
    }
    // Applies only when the security panel was opened directly. Example: a 5-character username or
    // a 2-character nickname is rejected. The isEmpty test is already covered by the length check.
    if ((forced) && ((username.isEmpty()) || 
      (username.length() < 6) || (nickname.length() < 3))) {
      ErrorLogger.log(20, strings[28]);
      return false;
    }
    // The child password is kept only while its checkbox is ticked; otherwise the default is
    // stored.
    if (chkShowChildPassword.isSelected()) {
      password = new String(txtChildPassword.getPassword());
      if (bool) {
        password = SettingsStore.password().getDefault();
      }
    } else {
      password = SettingsStore.password().getDefault();
    }
    // If the times button is selected, mode stays as its action command and both quantities keep
    // their loaded values. For a duration, the unit picks which quantity takes the field: unit
    // strings[29] fills firstQuantity with mode strings[27], and any other unit fills
    // secondQuantity with mode strings[26].
    mode = timerGroup.getSelection().getActionCommand();
    String sDuration;
    if (mode.equals(Resources.get(strings[25]))) {
      sDuration = (String)timeUnits.getSelectedItem();
      String mins = timeField.getText();
      if (sDuration.equals(Resources.get(strings[29]))) {
        // Example: field "15" with unit strings[29] gives firstQuantity 15 and mode strings[27];
        // an empty field gives 1.
        firstQuantity = mins.length() > 0 ? Integer.parseInt(mins) : 1;
        mode = strings[27];
        if (bool) {
          secondQuantity = mins.length() > 0 ? Integer.parseInt(mins) : 1;
          mode = strings[26];
        }
      } else {
        secondQuantity = mins.length() > 0 ? Integer.parseInt(mins) : 1;
        mode = strings[26];
      }
    }
    // An empty field becomes 1; the value is clamped to 1..100 further down.
    count = countField.getText().length() > 0 ? Integer.parseInt(countField.getText()) : 1;
    soundFrequency = (String)frequency.getSelectedItem();
    popup = chkPopup.isSelected();
    sound = chkSound.isSelected();
    choiceValue = themeGroup.getSelection().getActionCommand();
    showClipboardHistory = chkShowClipboardHistory.isSelected();
    memoFilters = chkMemoFilters.isSelected();
    // Translates the selected radio button's command into a stored order name. With Flags.active
    // clear: dayFirstOrder gives strings[1], monthFirstOrder gives strings[0], and anything else
    // gives strings[2].
    dateOrder = dateFormatsGroup.getSelection().getActionCommand();
    String orderName;
    order: {
      if (dateOrder.equals(dayFirstOrder)) {
        orderName = strings[1];
        if (!bool) {
          break order;
        }
      }
      if (dateOrder.equals(monthFirstOrder)) {
        orderName = strings[0];
        if (bool) {
          orderName = strings[2];
        }
      } else {
        orderName = strings[2];
      }
    }
    // The order is written here, before the other store writes, and the pattern is then built from
    // the combo box index under that same order name.
    SettingsStore.dateOrder().set(orderName);
    formatValue = DateFormats.pattern(dateFormats.getSelectedIndex(), orderName);
    dateSeparator = ((String)dateSeparators.getSelectedItem());
    enabledFlag = chkUseCustomDateFormat.isSelected();
    // Example: 0 becomes 1 and 250 becomes 100.
    if (count < 1) {
      count = 1;
    } else if (count > 100) {
      count = 100;
    }
    // buildGeneralPanel shows values below 1 as 0, so this puts them back to the minimum of 1
    // before they are stored.
    firstQuantity = firstQuantity < 1 ? 1 : firstQuantity;
    secondQuantity = secondQuantity < 1 ? 1 : secondQuantity;
    SettingsStore.timerMode().set(mode);
    SettingsStore.count().set(count);
    SettingsStore.firstQuantity().set(firstQuantity);
    SettingsStore.secondQuantity().set(secondQuantity);
    SettingsStore.soundFrequency().set(soundFrequency);
    SettingsStore.popup().set(popup);
    SettingsStore.sound().set(sound);
    SettingsStore.theme().set(choiceValue);
    SettingsStore.dateFormat().set(formatValue);
    SettingsStore.dateSeparator().set(dateSeparator);
    SettingsStore.dateSeparator().set(dateSeparator);
    SettingsStore.customDateFormat().set(enabledFlag);
    SettingsStore.showClipboardHistory().set(showClipboardHistory);
    SettingsStore.memoFilters().set(memoFilters);
    SettingsStore.username().set(username);
    SettingsStore.nickname().set(nickname);
    SettingsStore.mainPassword().set(mainPassword);
    SettingsStore.password().set(password);
    return true;
  }
  
  /**
   * Dispatches on the action command. Cancel hides the dialog with result 2. OK saves, then hides
   * with result 1, or returns with the dialog still open if the save fails. Reset asks
   * Yes/No/Cancel: Yes restores all four groups, No only the shown panel's group, and Cancel does
   * nothing. With Flags.active clear, each matched branch ends the method.
   */
  public void actionPerformed(ActionEvent _ae) {
    boolean bool = Flags.active;
    String cmd = _ae.getActionCommand();
    if (cmd.equals(cancelCommand)) {
      forced = false;
      // Hiding the dialog ends the blocking setVisible(true) in show(), which then reads result.
      setVisible(false);
      result = 2;
      if (!bool) {
        return;
      }
    }
    if (cmd.equals(okCommand)) {
      // A failed save returns before result changes, so it stays 0 and the user can correct the
      // fields.
      if (!saveSettings()) {
        return;
      }
      forced = false;
      setVisible(false);
      result = 1;
      if (!bool) {
        return;
      }
    }
    if (cmd.equals(resetCommand))
    {
      forced = false;
      int confirm = JOptionPane.showConfirmDialog(this, Resources.get(strings[18]) + Resources.get(strings[20]), Resources.get(strings[21]), JOptionPane.YES_NO_CANCEL_OPTION);
      switch (confirm)
      {
      case JOptionPane.YES_OPTION: 
        // Each resetSettings call also reloads and refreshes every control, so Yes reloads four
        // times, and unsaved edits on any panel are replaced by store values.
        resetSettings(0);
        resetSettings(1);
        resetSettings(2);
        resetSettings(3);
        currentPanel.revalidate();
        currentPanel.repaint();
        if (!bool) {
          break;
        }
      case JOptionPane.NO_OPTION: 
        resetSettings(activeTab);
        currentPanel.revalidate();
        currentPanel.repaint();
      }
      if (!bool) {
        return;
      }
    }
    // Matches the label that the clipboard history checkbox is created with in buildDisplayPanel,
    // where this dialog is added as its listener.
    if (cmd.equals(Resources.get(strings[19]))) {
      setAdvancedEnabled();
      if (chkShowClipboardHistory.isSelected()) {
        ErrorLogger.log(10, strings[17]);
      }
    }
  }
  
  /**
   * The four theme buttons can be used only while clipboard history is off.
   */
  private static void setAdvancedEnabled() {
    boolean enabled = !chkShowClipboardHistory.isSelected();
    rbPurestTheme.setEnabled(enabled);
    rbSecondTheme.setEnabled(enabled);
    rbMacTheme.setEnabled(enabled);
    rbFourthTheme.setEnabled(enabled);
  }
  
  /**
   * Replaces the centre panel with the one for the index. With Flags.active clear, exactly one
   * case runs; an index outside 0..3 re-adds the panel that was just removed. Selecting the list
   * entry can fire valueChanged and call this again with the same index, which only re-adds the
   * same panel.
   */
  private void selectTab(int _idx)
  {
    boolean bool = Flags.active;
    if (null != currentPanel) {
      getContentPane().remove(currentPanel);
    }
    activeTab = _idx;
    switch (activeTab) {
    case 0: 
      currentPanel = pnGeneral;
      if (!bool) {
        break;
      }
    case 1: 
      currentPanel = pnDisplay;
      if (!bool) {
        break;
      }
    case 2: 
      currentPanel = pnFormat;
      if (!bool) {
        break;
      }
    case 3: 
      currentPanel = pnSecurity;
    }
    // Uses the same constraint that buildUi uses when it first adds currentPanel.
    getContentPane().add(currentPanel, strings[5]);
    tabList.setSelectedIndex(activeTab);
    currentPanel.revalidate();
    currentPanel.repaint();
  }
  
  /**
   * Runs for user clicks and for programmatic selection changes made in selectTab.
   */
  public void valueChanged(ListSelectionEvent _lse) {
    selectTab(tabList.getSelectedIndex());
  }
  
  /**
   * Group 0 is the timer, sound and popup settings; 1 is theme, clipboard history and memo
   * filters; 2 is the date format and the custom-format flag; 3 is the security values. Afterwards
   * it reloads from the store and refreshes every control, so all panels show stored values.
   */
  private void resetSettings(int _what) {
    boolean bool = Flags.active;
    switch (_what) {
    case 0: 
      SettingsStore.timerMode().reset();
      SettingsStore.count().reset();
      SettingsStore.firstQuantity().reset();
      SettingsStore.secondQuantity().reset();
      SettingsStore.soundFrequency().reset();
      SettingsStore.popup().reset();
      SettingsStore.sound().reset();
      if (!bool) {
        break;
      }
    case 1: 
      SettingsStore.theme().reset();
      SettingsStore.showClipboardHistory().reset();
      SettingsStore.memoFilters().reset();
      if (!bool) {
        break;
      }
    case 2: 
      SettingsStore.dateFormat().reset();
      SettingsStore.customDateFormat().reset();
      if (!bool) {
        break;
      }
    case 3: 
      SettingsStore.username().reset();
      SettingsStore.nickname().reset();
      SettingsStore.mainPassword().reset();
      SettingsStore.password().reset();
    }
    loadSettings();
    refreshControls();
  }
  
  /**
   * Pushes the static fields into the existing controls, so it must run only after buildUi has
   * created them. The date order, date format index and separator are read from the store or
   * DateFormats rather than from the fields.
   */
  private static void refreshControls() {
    boolean bool = Flags.active;
    boolean timesSelected = mode.equals(Resources.get(strings[36]));
    rbTimes.setSelected(timesSelected);
    rbDuration.setSelected(!timesSelected);
    countField.setText(Integer.toString(count));
    // Mode strings[26] means the duration is held in secondQuantity with unit strings[38]; any
    // other mode shows firstQuantity with unit strings[29], mirroring saveSettings.
    if (mode.equals(strings[26])) {
      timeField.setText(Integer.toString(secondQuantity));
      timeUnits.setSelectedItem(Resources.get(strings[38]));
      if (bool) {
        timeField.setText(Integer.toString(firstQuantity));
        timeUnits.setSelectedItem(Resources.get(strings[29]));
      }
    } else {
      timeField.setText(Integer.toString(firstQuantity));
      timeUnits.setSelectedItem(Resources.get(strings[29]));
    }
    frequency.setSelectedItem(soundFrequency);
    chkPopup.setSelected(popup);
    chkSound.setSelected(sound);
    // Each known theme value selects its button; a value matching none of the three checked here
    // selects the purest theme button.
    theme: {
      if (choiceValue.equals(Resources.get(strings[44]))) {
        rbSecondTheme.setSelected(true);
        if (!bool) {
          break theme;
        }
      }
      if (choiceValue.equals(Resources.get(strings[45]))) {
        rbMacTheme.setSelected(true);
        if (!bool) {
          break theme;
        }
      }
      if (choiceValue.equals(Resources.get(strings[43]))) {
        rbFourthTheme.setSelected(true);
        if (bool) {
          rbPurestTheme.setSelected(true);
        }
      } else {
        rbPurestTheme.setSelected(true);
      }
    }
    String chosenOrder = SettingsStore.dateOrder().get();
    rbDateFormat1.setSelected(chosenOrder.equals(strings[1]));
    rbDateFormat2.setSelected(chosenOrder.equals(strings[0]));
    rbDateFormat3.setSelected(chosenOrder.equals(strings[2]));
    // -1 means DateFormats has no current index, so the default example for the stored order is
    // selected instead.
    int selectedFormat = DateFormats.currentIndex();
    if (-1 != selectedFormat) {
      dateFormats.setSelectedIndex(selectedFormat);
      if (bool) {
        dateFormats.setSelectedItem(DateFormats.defaultExample(SettingsStore.dateOrder().get()));
      }
    } else {
      dateFormats.setSelectedItem(DateFormats.defaultExample(SettingsStore.dateOrder().get()));
    }
    String sSeparator = SettingsStore.dateSeparator().get();
    dateSeparators.setSelectedItem(sSeparator);
    chkShowClipboardHistory.setSelected(showClipboardHistory);
    setAdvancedEnabled();
    chkMemoFilters.setSelected(memoFilters);
    txtMainUsername.setText(username);
    txtMainNickname.setText(nickname);
    txtMainPassword.setText(Integer.toString(mainPassword));
    // An empty stored password clears the field, unticks the checkbox and makes refreshPasswordRow
    // hide the password row.
    if (SettingsStore.password().isEmpty()) {
      password = "";
    }
    chkShowChildPassword.setSelected(!password.equals(""));
    txtChildPassword.setText(password);
    refreshPasswordRow();
  }
  
  /**
   * Builds the layout: a fixed-size dialog with the category list on one side, the shown panel in
   * the centre and the Reset, OK and Cancel buttons below. OK is the default button, so Enter
   * triggers a save.
   */
  private void buildUi() {
    setResizable(false);
    setSize((int)AppSetup.scaleValue(430.0F), (int)AppSetup.scaleValue(320.0F));
    
    Vector categories = new Vector();
    // The list order must match the selectTab indices: entries 2 and 3 use strings[10] and
    // strings[9], the same keys as the bold titles of the format and security panels.
    categories.add(Resources.get(strings[8]));
    categories.add(Resources.get(strings[7]));
    categories.add(Resources.get(strings[10]));
    categories.add(Resources.get(strings[9]));
    
    tabList = new JList(categories);
    JScrollPane listScroller = new JScrollPane(tabList);
    listScroller.setPreferredSize(new Dimension(120, 40));
    listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
    
    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
    JLabel label = new JLabel(Resources.get(strings[6]));
    label.setLabelFor(tabList);
    listPane.add(label);
    listPane.add(Box.createRigidArea(new Dimension(0, 5)));
    listPane.add(listScroller);
    listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    // The panels must exist before selectTab(0), which reads pnGeneral.
    buildPanels();
    selectTab(0);
    
    JPanel bottomPane = new JPanel();
    bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
    bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    bottomPane.add(Box.createHorizontalGlue());
    JButton resetButton = createButton(resetCommand);
    JButton cancelButton = createButton(cancelCommand);
    JButton okButton = createButton(okCommand);
    bottomPane.add(resetButton);
    bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPane.add(okButton);
    bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
    bottomPane.add(cancelButton);
    
    Container pane = getContentPane();
    pane.add(listPane, strings[4]);
    pane.add(currentPanel, strings[5]);
    pane.add(bottomPane, strings[3]);
    
    // Registered after the first selectTab, so the initial list selection does not call back into
    // this dialog while it is half built.
    tabList.addListSelectionListener(this);
    
    getRootPane().setDefaultButton(okButton);
    
    refreshControls();
  }
  
  /**
   * Example: if scaleValue(220) returns 220, rows are 286 pixels wide for a supported locale and
   * 220 otherwise.
   */
  private void buildPanels() {
    double centerCompensation = AppSetup.isSupportedLocale() ? 1.3D : 1.0D;
    Dimension dim = new Dimension((int)(AppSetup.scaleValue(220.0F) * centerCompensation), 30);
    buildGeneralPanel(dim, 12);
    buildDisplayPanel(dim, 12);
    buildFormatPanel(dim, 12);
    buildSecurityPanel(dim, 12);
  }
  
  /**
   * Each label row is paired with a field row; the spacers of rowGap in the label column and the
   * default spacers in the field column keep the two columns aligned.
   */
  private void buildSecurityPanel(Dimension _dim, int _verticalSize) {
    pnSecurity = newTabPanel();
    int labelWidth = (int)AppSetup.scaleValue(65.0F);
    int fieldWidth = (int)AppSetup.scaleValue(160.0F);
    int columnHeight = (int)AppSetup.scaleValue(150.0F);
    int rowGap = (int)AppSetup.scaleValue(15.0F);
    
    pnSecurityLabels = new FormPanel(new Dimension(labelWidth, columnHeight), 1);
    
    pnSecurityFields = new FormPanel(new Dimension(fieldWidth, columnHeight), 1);
    
    pnSecurityTop = new FormPanel(new Dimension((int)_dim.getWidth(), 200), 0);
    
    pnSecurityLabels.addComponent(AppSetup.createVerticalSpacer((int)AppSetup.scaleValue(4.0F)));
    pnSecurityLabels.addLabel(Resources.get(strings[15]));
    pnSecurityLabels.addComponent(AppSetup.createVerticalSpacer(rowGap));
    txtMainUsername = new TextInput(this, null);
    pnSecurityFields.addComponent(txtMainUsername);
    pnSecurityFields.addComponent(AppSetup.defaultVerticalSpacer());
    pnSecurityLabels.addLabel(Resources.get(strings[11]));
    pnSecurityLabels.addComponent(AppSetup.createVerticalSpacer(rowGap));
    txtMainNickname = new TextInput(this, null);
    pnSecurityFields.addComponent(txtMainNickname);
    pnSecurityFields.addComponent(AppSetup.defaultVerticalSpacer());
    pnSecurityLabels.addLabel(Resources.get(strings[12]));
    pnSecurityLabels.addComponent(AppSetup.createVerticalSpacer(rowGap));
    txtMainPassword = new TextInput(this, null);
    pnSecurityFields.addComponent(txtMainPassword);
    pnSecurityFields.addComponent(AppSetup.defaultVerticalSpacer());
    
    txtChildPassword = new PasswordInput(this, null);
    txtChildPassword.enableInputMethods(true);
    chkShowChildPassword = new javax.swing.JCheckBox(Resources.get(strings[14]));
    PasswordCheckListener actionListener = new PasswordCheckListener(this);
    chkShowChildPassword.addActionListener(actionListener);
    txtChildPasswordReminder = new javax.swing.JLabel(Resources.get(strings[16]) + strings[13]);
    pnSecurityTop.addComponent(pnSecurityLabels);
    pnSecurityTop.addComponent(pnSecurityFields);
    pnSecurity.addComponents(new Component[] { 
      createBoldLabel(Resources.get(strings[9])), Box.createVerticalStrut(_verticalSize), pnSecurityTop, chkShowChildPassword });
  }
  
  /**
   * Appends the reminder label and password field to the end of their columns when the checkbox is
   * ticked, and removes them otherwise. AWT's add first removes a component from its current
   * parent, so a second call while ticked moves the row rather than duplicating it.
   */
  private static void refreshPasswordRow()
  {
    if (chkShowChildPassword.isSelected()) {
      pnSecurityLabels.addComponent(txtChildPasswordReminder);
      pnSecurityFields.addComponent(txtChildPassword);
      if (Flags.active) {
        pnSecurityLabels.remove(txtChildPasswordReminder);
        pnSecurityFields.remove(txtChildPassword);
      }
    } else {
      pnSecurityLabels.remove(txtChildPasswordReminder);
      pnSecurityFields.remove(txtChildPassword);
    }
    pnSecurityLabels.revalidate();
    pnSecurityLabels.repaint();
    pnSecurityTop.revalidate();
    pnSecurityTop.repaint();
  }
  
  /**
   * Rows A to E hold, in order: the times count, the duration value and unit, the sound checkbox,
   * the sound frequency and the popup checkbox.
   */
  private void buildGeneralPanel(Dimension _dim, int _verticalSize) {
    pnGeneral = newTabPanel();
    

    FormPanel rowA = new FormPanel(_dim, 0);
    FormPanel rowB = new FormPanel(_dim, 0);
    FormPanel rowC = new FormPanel(_dim, 0);
    FormPanel rowD = new FormPanel(_dim, 0);
    FormPanel rowE = new FormPanel(_dim, 0);
    rbTimes = rowA.addRadioButton(Resources.get(strings[36]), mode.equals(Resources.get(strings[36])));
    StringBuffer timesText = new StringBuffer(rbTimes.getText());
    timesText.append(strings[13]);
    rbTimes.setText(timesText.toString());
    rowA.addLabel(Resources.get(strings[32]));
    countField = rowA.addNumberField(Integer.toString(count), 1, 100, 3);
    rowA.addLabel(Resources.get(strings[37]));
    rowA.setLayout(new BoxLayout(rowA, BoxLayout.X_AXIS));
    
    // Values below 1 are shown as 0; saveSettings raises them back to 1.
    if (1 > firstQuantity) {
      firstQuantity = 0;
    }
    if (1 > secondQuantity) {
      secondQuantity = 0;
    }
    rbDuration = rowB.addRadioButton(Resources.get(strings[25]), (mode.equals(strings[27])) || (mode.equals(strings[26])));
    StringBuffer durationText = new StringBuffer(rbDuration.getText());
    durationText.append(strings[13]);
    rbDuration.setText(durationText.toString());
    rowB.addLabel(Resources.get(strings[31]));
    
    Vector timeOptions = new Vector();
    timeOptions.add(Resources.get(strings[29]));
    timeOptions.add(Resources.get(strings[38]));
    
    String selectedUnit;
    String defaultValue;
    // Uses the same choice of quantity and unit as refreshControls so that both agree.
    if (mode.equals(strings[26])) {
      defaultValue = Integer.toString(secondQuantity);
      selectedUnit = Resources.get(strings[38]);
      if (Flags.active) {
        defaultValue = Integer.toString(firstQuantity);
        selectedUnit = Resources.get(strings[29]);
      }
    } else {
      defaultValue = Integer.toString(firstQuantity);
      selectedUnit = Resources.get(strings[29]);
    }
    timeField = rowB.addNumberField(defaultValue, 1, 100, 3);
    rowB.addLabel(" ");
    timeUnits = rowB.addComboBox(timeOptions, selectedUnit);
    TimeUnitListener itemListener = new TimeUnitListener(this);
    timeUnits.addItemListener(itemListener);
    
    // The selection is set before the buttons are grouped, so the group starts with exactly one of
    // them selected.
    boolean timesSelected = mode.equals(Resources.get(strings[36]));
    rbTimes.setSelected(timesSelected);
    rbDuration.setSelected(!timesSelected);
    timerGroup = new javax.swing.ButtonGroup();
    timerGroup.add(rbTimes);
    timerGroup.add(rbDuration);
    chkSound = rowC.addCheckBox(Resources.get(strings[35]), sound);
    
    Vector soundFrequencies = new Vector();
    soundFrequencies.add(Resources.get(strings[42]));
    soundFrequencies.add(Resources.get(strings[40]));
    rowD.addLabel(Resources.get(strings[39]));
    frequency = rowD.addComboBox(soundFrequencies, soundFrequency);
    rowD.addLabel(Resources.get(strings[34]));
    chkPopup = rowE.addCheckBox(Resources.get(strings[41]), popup);
    pnGeneral.addComponents(new Component[] { createBoldLabel(Resources.get(strings[33])), Box.createVerticalStrut(_verticalSize), rowA, rowB, rowC, rowD, rowE });
  }
  
  /**
   * The icon caption follows the current theme: none for the purest theme, one of the three
   * caption fields for the others, and empty for an unknown value.
   */
  private void buildDisplayPanel(Dimension _dim, int _verticalSize) {
    boolean bool = Flags.active;
    pnDisplay = newTabPanel();
    
    FormPanel rowA = new FormPanel(_dim, 0);
    String purestTheme = Resources.get(strings[49]);
    String secondTheme = Resources.get(strings[44]);
    String macTheme = Resources.get(strings[45]);
    String fourthTheme = Resources.get(strings[43]);
    String labelText = "";
    description: {
      if (choiceValue.equals(purestTheme)) {
        labelText = "";
        if (!bool) {
          break description;
        }
      }
      if (choiceValue.equals(secondTheme)) {
        labelText = choiceOneLabel;
        if (!bool) {
          break description;
        }
      }
      if (choiceValue.equals(macTheme)) {
        labelText = choiceTwoLabel;
        if (!bool) {
          break description;
        }
      }
      if (choiceValue.equals(fourthTheme)) {
        labelText = choiceThreeLabel;
      }
    }
    txtIcon = rowA.addIconLabel(labelText, new javax.swing.ImageIcon(AppSetup.getAppDir() + strings[48]));
    rbPurestTheme = rowA.addRadioButton(purestTheme, choiceValue.equals(purestTheme));
    rbSecondTheme = rowA.addRadioButton(secondTheme, choiceValue.equals(secondTheme));
    rbMacTheme = rowA.addRadioButton(macTheme, choiceValue.equals(macTheme));
    rbFourthTheme = rowA.addRadioButton(fourthTheme, choiceValue.equals(fourthTheme));
    themeGroup = new javax.swing.ButtonGroup();
    themeGroup.add(rbPurestTheme);
    themeGroup.add(rbSecondTheme);
    themeGroup.add(rbMacTheme);
    themeGroup.add(rbFourthTheme);
    
    rbPurestTheme.addActionListener(new PurestThemeListener(this));
    rbSecondTheme.addActionListener(new SecondThemeListener(this));
    rbMacTheme.addActionListener(new MacThemeListener(this));
    rbFourthTheme.addActionListener(new FourthThemeListener(this));
    
    FormPanel rowB = new FormPanel(_dim, 0);
    chkShowClipboardHistory = rowB.addCheckBox(Resources.get(strings[19]), showClipboardHistory);
    // Handled in the last branch of actionPerformed, which toggles the theme buttons.
    chkShowClipboardHistory.addActionListener(this);
    
    FormPanel rowC = new FormPanel(_dim, 0);
    chkMemoFilters = rowC.addCheckBox(Resources.get(strings[47]), memoFilters);
    
    pnDisplay.addComponents(new Component[] { createBoldLabel(Resources.get(strings[46])), Box.createVerticalStrut(_verticalSize), txtIcon, rbPurestTheme, rbSecondTheme, rbMacTheme, rbFourthTheme, rowB, rowC });
  }
  

  /**
   * The order radio buttons start unselected; refreshControls selects one from the stored order.
   * The format combo box lists example renderings of the current date for the stored order.
   */
  private void buildFormatPanel(Dimension _dim, int _verticalSize)
  {
    pnFormat = newTabPanel();
    pnFormat.add(createBoldLabel(Resources.get(strings[10])));
    pnFormat.add(Box.createVerticalStrut(_verticalSize));
    pnFormat.addLabel(Resources.get(strings[22]));
    rbDateFormat1 = pnFormat.addRadioButton(dayFirstOrder, false);
    rbDateFormat2 = pnFormat.addRadioButton(monthFirstOrder, false);
    rbDateFormat3 = pnFormat.addRadioButton(yearFirstOrder, false);
    ActionListener listener = new DateOrderListener(this);
    rbDateFormat1.addActionListener(listener);
    rbDateFormat2.addActionListener(listener);
    rbDateFormat3.addActionListener(listener);
    dateFormatsGroup = new javax.swing.ButtonGroup();
    dateFormatsGroup.add(rbDateFormat1);
    dateFormatsGroup.add(rbDateFormat2);
    dateFormatsGroup.add(rbDateFormat3);
    String selectedDateFormat = SettingsStore.dateFormat().get();
    String selectedSeparator = SettingsStore.dateSeparator().get();
    
    Vector formats = DateFormats.examples(Calendar.getInstance().getTime(), SettingsStore.dateOrder().get());
    
    FormPanel pnFormatList = new FormPanel(_dim, 0);
    dateFormats = pnFormatList.addComboBox(formats, selectedDateFormat);
    

    FormPanel pnSeparator = new FormPanel(_dim, 0);
    pnSeparator.addLabel(strings[23]);
    dateSeparators = pnSeparator.addComboBox(Resources.dateSeparators, selectedSeparator);
    dateSeparators.addItemListener(new SeparatorListener(this, selectedSeparator));
    pnFormat.add(pnSeparator);
    pnFormat.add(pnFormatList);
    pnFormat.add(Box.createVerticalStrut(_verticalSize));
    

    FormPanel pnCustomFormat = new FormPanel(_dim, 0);
    chkUseCustomDateFormat = pnCustomFormat.addCheckBox(strings[24], enabledFlag);
    pnFormat.add(chkUseCustomDateFormat);
  }
  
  /**
   * Every panel shares the same size and border, so switching panels does not change the layout.
   */
  private FormPanel newTabPanel() {
    FormPanel tabPanel = new FormPanel(new Dimension(240, 200), 1);
    tabPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
    return tabPanel;
  }
  
  /**
   * The label text also serves as the action command that actionPerformed matches.
   */
  private JButton createButton(String _text) {
    JButton button = new JButton(_text);
    button.setActionCommand(_text);
    button.addActionListener(this);
    return button;
  }
  
  /**
   * Keeps the label's font family and size and only makes it bold.
   */
  private JLabel createBoldLabel(String _value) {
    JLabel label = new JLabel(_value);
    label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
    return label;
  }
  
  /**
   * Does nothing before the combo box exists. Otherwise it picks the order from the radio buttons,
   * remembers the selected index, refills the list with examples for today's date and restores
   * that index. With Flags.active clear, the default example is used only when nothing was
   * selected. Example: index 2 under day-first becomes index 2 of the year-first list.
   */
  private static void refreshDateList() {
    boolean bool = Flags.active;
    if (null != dateFormats) {
      String orderName;
      order: {
        if (rbDateFormat1.isSelected()) {
          orderName = strings[1];
          if (!bool) {
            break order;
          }
        }
        if (rbDateFormat2.isSelected()) {
          orderName = strings[0];
          if (bool) {
            orderName = strings[2];
          }
        } else {
          orderName = strings[2];
        }
      }
      int selected = dateFormats.getSelectedIndex();
      dateFormats.removeAllItems();
      Vector formats = DateFormats.examples(Calendar.getInstance().getTime(), orderName);
      
      fill: {
        for (Iterator iter = formats.iterator(); iter.hasNext();) {
          String s = (String)iter.next();
          dateFormats.addItem(s);
          if (bool) {
            break fill;
          }
        }
        // -1 means nothing was selected before the list was cleared.
        if (-1 != selected) {
          dateFormats.setSelectedIndex(selected);
          if (!bool) {
            return;
          }
        }
      }
      dateFormats.setSelectedItem(DateFormats.defaultExample(orderName));
    }
  }
  
  /**
   * Package-level entry point that re-runs refreshPasswordRow.
   */
  static void updatePasswordRow() {
    refreshPasswordRow();
  }
  
  static int getSecondQuantity() {
    return secondQuantity;
  }
  
  static NumberField getQuantityField() {
    return timeField;
  }
  
  static int getFirstQuantity() {
    return firstQuantity;
  }
  
  static javax.swing.JLabel getIconLabel() {
    return txtIcon;
  }
  
  static String getChoiceOneLabel() {
    return choiceOneLabel;
  }
  
  static String getChoiceTwoLabel() {
    return choiceTwoLabel;
  }
  
  static String getChoiceThreeLabel() {
    return choiceThreeLabel;
  }
  
  /**
   * Package-level entry point that rebuilds the date format list from the current order buttons.
   */
  static void reloadDateList() {
    refreshDateList();
  }
  
  static javax.swing.JComboBox getSeparatorCombo() {
    return dateSeparators;
  }
  
  static Dimension getDefaultSize() {
    return defaultSize;
  }
  
  // First decoding step: a one-character string gets its only character masked; others are returned unchanged.
  private static char[] prepare(String _text) {
    char[] chars = _text.toCharArray();
    if (chars.length != 1) {
      return chars;
    }
    chars[0] ^= 0x75;
    return chars;
  }
  
  // Second decoding step: every character is masked with a five-value rolling key.
  private static String decode(char[] _chars) {
    int i = 0;
    while (i < _chars.length) {
      int key;
      switch (i % 5) {
      case 0: 
        key = 82;
        break;
      case 1: 
        key = 56;
        break;
      case 2: 
        key = 54;
        break;
      case 3: 
        key = 114;
        break;
      default: 
        key = 117;
      }
      _chars[i] = (char)(_chars[i] ^ key);
      i++;
    }
    // The result is interned, so equal decoded strings share one instance.
    return new String(_chars).intern();
  }

}
