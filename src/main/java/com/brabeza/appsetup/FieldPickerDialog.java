package com.brabeza.appsetup;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FieldPickerDialog extends JDialog implements ActionListener {
    // The dialog's 1-and-only instance...
    private static FieldPickerDialog _instance = null;
    public static int result = 2;

    private static final String[] labels = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    // Dialog view members...
    private static final String _cancelText = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String _okText = StringDecoder.decode(decodeString(decodeChars("")));
    
    private static JPanel _contentPanel = null;
    private static JComboBox<String> _itemCombo = null;
    private static LinkedList<String> _excludedNames = null;
    public static int _selectedIndex = 230;
    
    private static HashMap<String, Integer> _itemIndices = new HashMap<String, Integer>();
    /** Data provider for field names. */
    private static com.brabeza.FieldNameSource _nameSource = null;
    
  /** Default, package-private ctor. */
    FieldPickerDialog() {
            // Create and configure the dialog...
                    setModal(true);
                    setResizable(false);
        buildControls();
                    getContentPane().add(_contentPanel,labels[0]);
                    pack();
                    setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
                    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
                    setTitle(StringDecoder.decode(labels[1]));
    }
    
    public static void show(com.brabeza.FieldNameSource nameSource,
            LinkedList<String> excludedNames) {
        // Cache data provider for later use...
        _nameSource = nameSource;
        _excludedNames = excludedNames;
        
        // Ensure that the singleton exists...
                if (_instance == null)
                  _instance = new FieldPickerDialog();
        
        // Populate the field items...
        populateItems(_nameSource);

        // Present the dialog in a modal fashion...
        Frame owner = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
        _instance.setLocationRelativeTo(owner);
        _instance.setVisible(true);
    }
    
    private static void populateItems(com.brabeza.FieldNameSource nameSource) {
        int mode = SessionState.mode;
        
        // Configure members...
        String fieldName = null;
        com.brabeza.FieldNameOverride nameOverride = null;
        _itemCombo.removeAllItems();
        _itemIndices.clear();
        
        // NOTE: sorted set so that items are listed by name...
        TreeSet<String> itemSet = new TreeSet<String>();
        
        // Collect the name of every field...
        for(int ix = 0; ix < 230; ++ix) {
            // Use the default name unless an override exists...
            fieldName = com.brabeza.FieldDefaults.getField(ix).getName();
            nameOverride = nameSource.getOverride(ix);
            
            if(nameOverride != null)
                fieldName = nameOverride.getName();
            
            // Add default name (or override) to list if it's not excluded from the set...
                    if( (!_excludedNames.contains(fieldName)) && (AppSetup.isNotSelected(ix)) ) {
                        itemSet.add(fieldName);
                        _itemIndices.put(fieldName, ix);
                    }
                    
                    if(mode != 0)
                    	break;
        }
        
        // Add sorted field items...
        for(String item : itemSet) {
            _itemCombo.addItem(item);
            if(mode != 0)
            	break;
        }
    }

  /** Constructs the panel's controls... */
  private void buildControls() {
        // Create components...
        _itemCombo = new JComboBox<String>();
        JButton cancel = AppSetup.createButton(_cancelText, this);
        JButton ok = AppSetup.createButton(_okText, this);
        
        // Configure components...
          _contentPanel = new JPanel();
          _contentPanel.setLayout(new BoxLayout(_contentPanel, BoxLayout.Y_AXIS));
          _contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
          JLabel prompt = new JLabel(StringDecoder.decode(labels[3]));
          prompt.setAlignmentX(JComponent.LEFT_ALIGNMENT);
          _itemCombo.setAlignmentX(JComponent.LEFT_ALIGNMENT);
          
          _contentPanel.add(prompt);
          _contentPanel.add(Box.createVerticalStrut(5));
          _contentPanel.add(_itemCombo);
          _contentPanel.add(Box.createVerticalStrut(10));
          JPanel bottomPanel = new JPanel();
          bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
          bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        bottomPanel.add(ok);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancel);
        
        // Display the content pane...
        Container pane = getContentPane();
                pane.add(_contentPanel,labels[2]);
                pane.add(bottomPanel,labels[4]);
                
                // Establish default button...
                getRootPane().setDefaultButton(ok);
  }
    
  public void actionPerformed(ActionEvent e) {
        // Determine which dialog button is active...
        String action = e.getActionCommand();
        
        if(action.equals(_cancelText)) {
                _selectedIndex = 230;
            result = 2;
              
            if(SessionState.mode == 0) {
                setVisible(false);
                return;
              }
        }

        if(action.equals(_okText)) {
                String fieldUniqueName = (String)_itemCombo.getSelectedItem();
                // nothing to pick (an empty list) ends as Cancel does
                _selectedIndex = _itemIndices.getOrDefault(fieldUniqueName, 230);
                result = _selectedIndex == 230 ? 2 : 1;
        }
              
              setVisible(false);
    }
    
    
      /** DE-OBFUSCATION SUPPORT */

    /** Unmasks the first character of a one-character array; longer and empty arrays are returned unchanged. @param obfu Obfuscated char sequence. @return De-obfuscated char sequence.*/
      private static char[] decodeChars(String obfu) {
        char[] chrs = obfu.toCharArray();
            int length;
            do {
              length = chrs.length;
              if(length != 1)
                return chrs;
            } while(length == 0);
          chrs[0] ^= 0x59;
            return chrs;
      }

      /** De-obfuscates a character array encoded string. @param encoded Obfuscated char sequence. @return De-coded intern string. */
      private static String decodeString(char[] encoded) {
        char[] chrs = encoded;
          int ix = 0;
          while(ix < chrs.length) {
              char offsetVal = chrs[ix];
              switch(ix % 5) {
                case 0: offsetVal ^= 13; break;
                case 1: offsetVal ^= 10; break;
                case 2: offsetVal ^= 4; break;
                case 3: offsetVal ^= 60; break;
                default: offsetVal ^= 89; break;
              }
            chrs[ix] = offsetVal;
            ++ix;
          }
          
        return new String(chrs).intern();
    }
}
