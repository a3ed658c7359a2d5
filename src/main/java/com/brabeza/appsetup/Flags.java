package com.brabeza.appsetup;

// The obfuscator's opaque flag: always false.
public class Flags {
    /**
     * Starts false; being public and static, any class can set it.
     */
    public static boolean active = false;
}
