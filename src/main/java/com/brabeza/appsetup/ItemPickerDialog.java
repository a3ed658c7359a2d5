/*
 * Shows one shared modal dialog that lets the user pick a value from one column of a ValueSource,
 * or type a custom value, and reports the outcome through static fields. show stores the source
 * and column, builds the dialog on first use, refills the combo box and then blocks in setVisible
 * until the dialog is hidden. After that, callers read result and getSelectedValue.
 * actionPerformed reacts to combo and button events by switching the text field on or off and
 * setting the result. SessionState.value is read throughout: when it is nonzero, several steps are
 * skipped or resolved differently, and construction may increment it.
 */
package com.brabeza.appsetup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ItemPickerDialog extends JDialog implements ActionListener
{
  /**
   * Built lazily by show, isInRange or getController, so at most one dialog exists; the static
   * widgets below belong to it and stay null until it is built.
   */
  private static ItemPickerDialog instance = null;
  // 2: cancelled, 1: accepted
  public static int result = 2;

  private static final String cancelLabel = StringDecoder.decode( decodeString( xorChars("") ));
  private static final String okLabel = StringDecoder.decode( decodeString( xorChars("") ));
  private static final String emptyItem = StringDecoder.decode( decodeString( xorChars("") ));

  private static JPanel contentPanel = null;
  private static JComboBox itemCombo = null;
  private static JTextField customTextField = null;
  private static ValueSource source = null;
  /**
   * Value taken on the last OK press; buildUi resets it to null, and Cancel leaves it unchanged.
   */
  private static String selectedValue = null;
  private static DialogController controller = null;

  /**
   * Column of source that fillItems lists; it is reassigned on every show.
   */
  public static int columnIndex = -1;

  private static final String[] encodedStrings = new String[] {
    decodeString( xorChars("") ), decodeString( xorChars("") ),
    decodeString( xorChars("") ), decodeString( xorChars("") ),
    decodeString( xorChars("") ), decodeString( xorChars("") )
  };

  ItemPickerDialog()
  {
    super(SPVFrame.mainFrame);
    int state=SessionState.value;
    //Set the dialog to be modal
    setModal( true );
    setResizable( false );
    buildUi();
    // contentPanel was already added in buildUi; adding it again moves it to this constraint,
    // since a Swing component holds only one place in a container.
    getContentPane().add(contentPanel, encodedStrings[0]);
    pack();

    // Create and initialize controller
    controller = new DialogController(this);
    
    // Adjust dimensions of UI
    setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
    
    setDefaultCloseOperation( HIDE_ON_CLOSE );
    setTitle( StringDecoder.decode(encodedStrings[1]) );
    // Each construction raises SessionState.value by one while SPVFrame.flowFlag is set, counting
    // from the value read on entry.
    if (SPVFrame.flowFlag)
    {  
      state++;
      SessionState.value=state;  
    } 
  }

  /**
   * Because the dialog is modal, setVisible(true) does not return until actionPerformed or the
   * close box hides it. Source and column are stored before fillItems reads them, and the list is
   * rebuilt on every call so it reflects the current rows.
   */
  public static void show(ValueSource src, int index)
  {
    source = src;
    columnIndex = index;
    final Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
    if (instance == null)
      instance = new ItemPickerDialog();
    fillItems();
    instance.setLocationRelativeTo(frame);
    instance.setVisible( true );
  }

  @Override
  public void setVisible(final boolean b)
  {  
    // The combo listener is attached only while the dialog is showing, so the removeAllItems and
    // addItem calls in fillItems, which run while it is hidden, fire no events into
    // actionPerformed. When SessionState.value is nonzero, the listener is removed again straight
    // away.
    if (b)
    {
      itemCombo.addActionListener(this);
      customTextField.setEditable(false);
      customTextField.setEnabled(false);
      customTextField.setText("");
      if (SessionState.value != 0)
      {
        itemCombo.removeActionListener(this);
      }
    } else
    {
      itemCombo.removeActionListener(this);
    }      
    
    super.setVisible(b);
  }

  /**
   * Rebuilds the combo as a blank entry, then emptyItem, then each distinct string form of the
   * column's non-null values in row order; the TreeSet only filters out duplicates, and its
   * sorting is not used. For example, values b, a, null, b give blank, emptyItem, b, a. When state
   * is nonzero, dates use toString and the loop stops after row 0.
   */
  private static void fillItems()
  {
    int state=SessionState.value;
    TreeSet<String> itemSet = new TreeSet<String>();
    itemCombo.removeAllItems();
    
    // add dummy items here
    itemCombo.addItem("");
    itemCombo.addItem(emptyItem);

    // add actual items from the source
    for (int i=0; i<source.getRowCount(); i++)
    {      
      Object value = source.getValueAt(i, columnIndex);
      if (null != value)
      {
        String strVal;
        if (value instanceof Date)
        {
          strVal = DateFormats.formatDate((Date)value);
          if (state != 0)
            strVal = value.toString();        
        } else
          strVal = value.toString();
      
        if (itemSet.add(strVal))
          itemCombo.addItem(strVal);
      }

      if (state != 0)
        break;
    }
  }

  private void enableEdit()
  {
    customTextField.setEditable(true);
    customTextField.setEnabled(true);
  }

  private void disableEdit()
  {
    customTextField.setEditable(false);
    customTextField.setEnabled(false);
  }

  private void buildUi()
  {
    selectedValue = null;
    JButton cancelButton = createButton(cancelLabel);
    JButton okButton = createButton(okLabel);
    itemCombo = new JComboBox();

    contentPanel = new JPanel();
    customTextField = new JTextField();
    customTextField.setEditable(false);
    customTextField.setEnabled(false);

    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

    JLabel label = new JLabel( StringDecoder.decode(encodedStrings[5]) + encodedStrings[2] );
    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    itemCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
    contentPanel.add(label);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(itemCombo);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(customTextField);
    contentPanel.add(Box.createVerticalStrut(10));

    JPanel buttonsPanel = new JPanel();    
    buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
    buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
    buttonsPanel.add(Box.createHorizontalGlue());
    buttonsPanel.add(okButton);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(cancelButton);

    Container c = getContentPane();    
    c.add(contentPanel, encodedStrings[3]);
    c.add(buttonsPanel, encodedStrings[4]);
    getRootPane().setDefaultButton(okButton);
  }

  /**
   * Each button's action command is its own label, which is how actionPerformed tells OK from
   * Cancel.
   */
  private JButton createButton(String label)
  {
    JButton button = new JButton(label);
    button.setActionCommand(label);
    button.addActionListener(this);

    return button;
  }


  // Action listener for this dialog
  public void actionPerformed(final ActionEvent e)
  {
    int state=SessionState.value;

    String cmd = e.getActionCommand();
    
    // Picking emptyItem enables the text field and any other item disables it, and with state zero
    // the method stops there. With a nonzero state the field always ends up disabled, and the
    // event continues through the checks below to the final hide.
    if (e.getSource().equals(itemCombo))
    {
      if (itemCombo.getSelectedItem().equals(emptyItem))
      {
        enableEdit();
        if (state == 0)
          return;
      }
      // any other selected item disables the text field
      disableEdit();
      if (state == 0)
        return;
    }

    if (cmd.equals(cancelLabel))
    {      
      result = 2;
      if (state == 0)
      {
        setVisible( false );
        return;
      }
    }
    // With emptyItem selected, the typed text is used instead. A null or all-whitespace value
    // gives result 2 when state is zero and 1 otherwise; for example, two spaces with state 0 give
    // result 2, while selectedValue still holds the spaces.
    if (cmd.equals(okLabel))
    {
      selectedValue = (String)itemCombo.getSelectedItem();
      if (emptyItem.equals(selectedValue))
        selectedValue = customTextField.getText();
      if (selectedValue == null || "".equals(selectedValue.trim()))
      {
        result = 2;
        if (state != 0)
        {  
          result = 1;
        }         
      }
      else
      {
        result = 1;
      }
    }
    setVisible(false);
  }

  /**
   * Builds the dialog as a side effect, then accepts 1 and 150 to 179 inclusive: 150 and 179 give
   * true, while 149 and 180 give false.
   */
  public static boolean isInRange(int controllerCode)
  {
    if (instance == null)
      instance = new ItemPickerDialog();

    if ((controllerCode >= 150 && controllerCode <= 179)
        || (controllerCode == 1) )
      return true;
    return false;
  }

  public static String getSelectedValue()
  {
    return selectedValue;
  }

  /**
   * Builds the dialog first because the constructor is what assigns controller.
   */
  public static DialogController getController()
  {
    if (instance == null)
      instance = new ItemPickerDialog();
    return controller;
  }

  /**
   * Throws NullPointerException if no dialog has been built yet, or if the combo has no selected
   * item.
   */
  public static boolean isEmptySelected()
  {
    return itemCombo.getSelectedItem().equals(emptyItem);
  }

  /**
   * Alters only a one-character input, XORing it with 0x0e; input of any other length comes back
   * unchanged.
   */
  private static char[] xorChars(String s) {
    final char[] chars = s.toCharArray();
    if (chars.length != 1)
      return chars;
    chars[0] ^= 0x0e;
    return chars;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, so the five keys repeat
   * every five characters; for example, index 7 uses 72 and index 9 uses 14. The result is
   * interned, so equal results share one instance.
   */
  private static String decodeString(final char[] chars) {
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 91;
          break;
        case 1:
          key = 50;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 14;
          break;
      }
      chars[i] ^= key;
      i++;
    }
    return (new String(chars)).intern();
  }
}
