/*
 * From the title menu Left wraps the cursor to entry 3, and OK on that entry must end the MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitOnTheTitleMenuEndsTheMidlet() throws Exception {
        Emulator.toTitle();
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.OK);
        Emulator.waitForExit();
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
