/*
 * Filters file chooser entries by a case-insensitive suffix match on the full path, keeping every
 * directory listed so the user can still move between folders; accepts can also be called on a
 * plain path string.
 */
package com.brabeza.appsetup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// A file chooser filter for one file extension (folders stay visible).
public class ExtensionFilter extends FileFilter {
    private final String extension;
    private final String description;

    public ExtensionFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Both sides are lowercased, so "A.GCDSL" matches ".gcdsl"; only endsWith is tested, so the
     * stored extension should carry its leading dot.
     */
    public boolean accepts(String path) {
        return path.toLowerCase().endsWith(extension.toLowerCase());
    }

    public String getExtension() {
        return (extension);
    }

    @Override
    public boolean accept(File file) {
        return (file.isDirectory() || accepts(file.getPath()));
    }

    @Override
    public String getDescription() {
        return (description);
    }
}
