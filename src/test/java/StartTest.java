/*
 * Starts the emulator, waits for the title menu state, then checks that the game started exactly
 * once and that three hash checks return false.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest {
    @Test
    public void startupScreenThenIntroThenTitleMenuWithChecksPassing() throws Exception {
        Emulator.start();
        // Waits for the title menu state, passing 30000 as the wait limit.
        Emulator.waitForState(MainCanvas.stateTitleMenu, 30000);
        assertEquals(1, GameMIDlet.startCount);
        assertFalse(GameCanvas.verifyHash4());
        assertFalse(GameCanvas.verifyHash9());
        assertFalse(GameCanvas.verifyHash18());
    }
}
