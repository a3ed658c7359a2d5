package com.brabeza.appsetup;

// Tells which kind of system the program runs on, from the running JVM.
public class OsTypeDetector {
    public enum OS { win32, win64, unix, mac32, mac64 }

    public OS detect() {
        String name = System.getProperty("os.name").toLowerCase();
        // Any arch containing "64" counts, e.g. amd64, x86_64 or aarch64.
        boolean is64 = System.getProperty("os.arch").contains("64");

        if (name.startsWith("windows"))
            return (is64 ? OS.win64 : OS.win32);
        if (name.startsWith("mac"))
            return (is64 ? OS.mac64 : OS.mac32);
        // Anything not Windows or Mac, Linux included, is unix.
        return (OS.unix);
    }
}
