package com.brabeza.appsetup;

import java.awt.Window;

import javax.swing.JOptionPane;

// Opens a view of the Preferences dialog (its tab number) over a window.
public class ViewSwitcher {
    public static void show(Window window, int view) {
        // The dialog needs a Frame owner. Without a frame ancestor, JOptionPane's shared root
        // frame is used.
        PreferencesDialog.show(JOptionPane.getFrameForComponent(window), view);
    }
}
