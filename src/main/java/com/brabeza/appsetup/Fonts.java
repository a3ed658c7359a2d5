package com.brabeza.appsetup;

import java.awt.Font;

import javax.swing.UIManager;

// The program's default font: the one AppSetup.applyFonts chose, else the look and feel's label font
// (applyFonts cannot run while its hidden UI keys are blank).
public class Fonts {
    /**
     * Reads AppSetup on every call, so a later applyFonts takes effect at once.
     */
    public static Font getDefaultFont() {
        Font font = AppSetup.getDefaultFont();
        return (font != null ? font : UIManager.getFont("Label.font"));
    }
}
