package com.brabeza.appsetup;

import java.io.File;

// Whether the open document may be changed: not when its file exists and cannot be written.
public class Permissions {
    public static boolean isReadOnly() {
        String path = SPVFrame.getDocument().getPath();
        // A path whose file does not exist yet is not read-only, so a new document can be saved.
        return (path != null && new File(path).exists() && !new File(path).canWrite());
    }
}
