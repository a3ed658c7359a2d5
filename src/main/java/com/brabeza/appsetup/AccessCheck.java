package com.brabeza.appsetup;

// The filter of a read-only document stays as it is.
public class AccessCheck {
    public static boolean isRestricted() {
        return Permissions.isReadOnly();
    }
}
