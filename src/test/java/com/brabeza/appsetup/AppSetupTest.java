/*
 * Tests AppSetup's save flow end to end through a real file chooser, along with its path helpers,
 * its key checks and the missing-licence message. Saved files go to a JUnit temporary folder, and
 * any dialog still open is disposed after each test.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Report;

class AppSetupTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Dialogs.closeAll();
    }

    // Runs AppSetup.saveFile, picks the file in its chooser, and waits until the document was saved to expected.
    private void saveAs(String name, String expected) throws Exception {
        File chosen = dir.resolve(name).toFile();
        // Queued without waiting, so the test thread stays free to find the chooser dialog that
        // saveFile opens and answer it.
        Dialogs.onEdt(AppSetup::saveFile);
        JFileChooser chooser = (JFileChooser) Dialogs.await(JDialog.class).getContentPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(chosen);
            chooser.approveSelection();
        });
        // Saving can finish after approveSelection returns, so this polls up to 250 × 20 ms, about
        // five seconds; the assert below then reports a timeout.
        for (int i = 0; i < 250 && !expected.equals(SPVFrame.getDocument().getPath()); i++)
            Thread.sleep(20);
        Dialogs.sync();
        assertEquals(expected, SPVFrame.getDocument().getPath());
    }

    @Test
    void saveFileWritesTheEntriesAndRemembersTheFolder() throws Exception {
        Report.Entry entry = new Report.Entry();
        entry.status = "open";
        entry.level = 2;
        SPVFrame.getDocument().addEntry(entry);

        String path = dir.resolve("plan").toString();
        saveAs("plan", path + ".gcdsl");

        // The entry must be written as text with its status and level as adjacent tab-separated
        // fields.
        assertTrue(Files.readString(Path.of(path + ".gcdsl")).contains("\topen\t2"));
        Properties stored = new Properties();
        // The chosen folder must be stored both in registry.properties under the application's
        // base directory and in the live Registry.
        try (Reader in = new FileReader(new File(
                new AppDirectory(Registry.getVendor(), Registry.getProduct()).getBaseDir(), "registry.properties"))) {
            stored.load(in);
        }
        assertEquals(dir.toString(), stored.getProperty("lastDirectory"));
        assertEquals(dir.toString(), Registry.getInstance().getLastDirectory());
    }

    @Test
    void saveFileKeepsAnExtensionGivenInAnyCase() throws Exception {
        // An upper-case extension typed by the user is kept as it is, with no second .gcdsl added.
        saveAs("plan.GCDSL", dir.resolve("plan.GCDSL").toString());
    }

    @Test
    void fileNameAndParentPathSplitAtTheLastSeparator() {
        String s = File.separator;
        // getFileName trims trailing blanks and takes the part after the last separator, giving ""
        // when there is none; getParentPath keeps that separator only when its flag is true.
        assertEquals("c.txt", AppSetup.getFileName("a" + s + "b" + s + "c.txt  "));
        assertEquals("", AppSetup.getFileName("c.txt"));
        assertEquals("a" + s + "b" + s, AppSetup.getParentPath("a" + s + "b" + s + "c.txt", true));
        assertEquals("a" + s + "b", AppSetup.getParentPath("a" + s + "b" + s + "c.txt", false));
        assertEquals("", AppSetup.getParentPath("c.txt", true));
    }

    @Test
    void noKeyIsValid() {
        assertFalse(AppSetup.isValidKey("ABCD-EFGH-1234"));
        assertFalse(AppSetup.isValidKeyWithPath("ABCD-EFGH-1234", "secret"));
    }

    @Test
    void withoutALicenceFileTheCheckFailsAndTellsWhy() throws Exception {
        // With the flag false the check fails silently. With it true a message pane opens, so the
        // call runs on the event thread and the test answers the pane before reading the result.
        assertFalse(AppSetup.checkLicenseState(false, 7, false));

        CompletableFuture<Boolean> shown = new CompletableFuture<>();
        Dialogs.onEdt(() -> shown.complete(AppSetup.checkLicenseState(false, 7, true)));
        assertEquals("No licence file was found.", Dialogs.option(JOptionPane.OK_OPTION));
        assertFalse(shown.get(5, TimeUnit.SECONDS));
    }
}
