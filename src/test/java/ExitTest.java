import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitOnTheTitleMenuEndsTheMidlet() throws Exception {
        Emulator.toTitle();
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.OK);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMIDlet.instance == null;
            }
        }, 5000);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
