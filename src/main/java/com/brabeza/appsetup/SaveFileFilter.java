package com.brabeza.appsetup;

// The filter of the save dialog: the document's own extension.
public class SaveFileFilter extends ExtensionFilter {

    public SaveFileFilter() {
        // The dot is part of the extension, so only names ending in ".gcdsl" pass.
        super(".gcdsl", "Documents (*.gcdsl)");
    }
}
