/*
 * Drives the in-game menu from play with emulator keys, reading MainCanvas state right after each
 * key. OK opens the menu and OK again resumes; Right then Fire opens help, whose OK returns to the
 * menu. A second new game ends by picking entry 3, which shuts the MIDlet down.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InGameMenuTest {
    @Test
    public void menuResumesOpensHelpAndTitleAndExits() throws Exception {
        Emulator.newGame();
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateGameMenu, MainCanvas.state);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateInGame, MainCanvas.state);

        Emulator.key(Emulator.OK);
        Emulator.frames(2);
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.FIRE);
        assertEquals(MainCanvas.stateHelpScreen, MainCanvas.state);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateGameMenu, MainCanvas.state);

        // Back from help, Left lands on entry 3, the exit entry used at the end, and a second Left
        // reaches the entry that returns to the title.
        Emulator.key(Emulator.LEFT);
        assertEquals(3, MainCanvas.subState);
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateTitleMenu, MainCanvas.state);

        Emulator.newGame();
        Emulator.key(Emulator.OK);
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.OK);
        Emulator.waitForExit();
    }
}
