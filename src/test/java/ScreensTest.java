/*
 * Checks the screens around play through emulator keys. It covers the title menu and its wrap,
 * help paging, the new-game path through prologue, loading, curtain and dialog, dialog paging and
 * choice, and the continue prompt. It also covers pausing by Back or by another screen taking the
 * display, and the debug keys. Most asserts read MainCanvas.state or subState right after a key;
 * this works because each key call waits for the event thread to process it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void titleMenuWrapsBothWaysAndOpensAbout() throws Exception {
        Emulator.toTitle();
        Emulator.key(Emulator.LEFT);
        assertEquals(3, MainCanvas.subState);
        Emulator.key(Emulator.RIGHT);
        assertEquals(0, MainCanvas.subState);
        // Two Rights from entry 0 select entry 2, and Fire opens the about screen, which Back
        // leaves. Two Lefts and OK from the title open it again, and OK returns to the title.
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.FIRE);
        assertEquals(MainCanvas.stateAbout, MainCanvas.state);
        Emulator.key(Emulator.BACK);
        assertEquals(MainCanvas.stateTitleMenu, MainCanvas.state);
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.LEFT);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateAbout, MainCanvas.state);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateTitleMenu, MainCanvas.state);
    }

    @Test
    public void helpPagesStopAtBothEndsAndReturnToTheTitle() throws Exception {
        Emulator.toTitle();
        // Entry 1 opens help. Left on the first page keeps subState 0, and four Rights stop at
        // page 2, so help has three pages.
        Emulator.key(Emulator.RIGHT);
        Emulator.key(Emulator.OK);
        assertEquals(MainCanvas.stateHelpScreen, MainCanvas.state);
        Emulator.frames(2);
        Emulator.key(Emulator.LEFT);
        assertEquals(0, MainCanvas.subState);
        for (int i = 0; i < 4; i++) {
            Emulator.key(Emulator.RIGHT);
        }
        assertEquals(2, MainCanvas.subState);
        Emulator.key(Emulator.LEFT);
        assertEquals(1, MainCanvas.subState);
        Emulator.key(Emulator.BACK);
        assertEquals(MainCanvas.stateTitleMenu, MainCanvas.state);
    }

    @Test
    public void newGameRunsPrologueLoadingCurtainAndDialogIntoPlay() throws Exception {
        Emulator.toTitle();
        // Fire on entry 0 starts the prologue. OK then runs loading, the curtain and dialog 0, and
        // play begins on stage 0 with the player at the spawn x 289.
        Emulator.key(Emulator.FIRE);
        assertEquals(MainCanvas.stateStory, MainCanvas.state);
        Emulator.key(Emulator.OK);
        Emulator.waitForState(MainCanvas.stateLoadingStory, 5000);
        Emulator.waitForState(MainCanvas.stateCurtainOpen, 5000);
        Emulator.waitForState(MainCanvas.stateDialog, 10000);
        assertEquals(0, MainCanvas.instance.dialogIndex);
        Emulator.closeDialog();
        assertEquals(0, Game.stage);
        assertEquals(289, Game.player.worldX);
        assertTrue(Game.player.energy > 0);
    }

    @Test
    public void dialogPagesTwoLinesAtATimeAndTheChoiceToggles() throws Exception {
        Emulator.newGame();
        Emulator.run(new Runnable() {
            public void run() {
                // The later line of dialog 6 is not drawn until Fire pages on, while the dialog
                // state stays open. Key 5 then ends the dialog and returns to play.
                Game.instance.startDialog(6);
            }
        });
        Emulator.frames(8);
        assertFalse(shown("度度假"));
        assertTrue(shown("景色还不错,以"));
        Emulator.key(Emulator.FIRE);
        Emulator.frames(4);
        assertEquals(MainCanvas.stateDialog, MainCanvas.state);
        assertTrue(shown("度度假"));
        Emulator.key(MainCanvas.KEY_5);
        Emulator.waitForState(MainCanvas.stateInGame, 5000);

        Emulator.run(new Runnable() {
            public void run() {
                Game.instance.startDialog(16);
            }
        });
        Emulator.frames(8);
        // On dialog 16, Right and Left move choiceIndex between 1 and 0, and Fire on choice 0
        // leads to dialog 18.
        Emulator.key(Emulator.RIGHT);
        assertEquals(1, MainCanvas.instance.choiceIndex);
        Emulator.key(Emulator.LEFT);
        assertEquals(0, MainCanvas.instance.choiceIndex);
        Emulator.key(Emulator.FIRE);
        assertEquals(18, MainCanvas.instance.dialogIndex);
    }

    private static boolean shown(String line) {
        for (int i = 0; i < SpriteRenderer.MAX_SLOTS; i++) {
            if (line.equals(SpriteRenderer.text[i])) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deathAsksToContinueYesReloadsNoGoesToTitle() throws Exception {
        Emulator.newGame();
        die();
        // On the continue prompt Down selects entry 1 and Up returns to 0; OK there reloads stage
        // 0 at maxEnergy. The second time Up alone reaches entry 1, so the two entries wrap, and
        // Fire on it goes to the title.
        Emulator.key(Emulator.DOWN);
        assertEquals(1, MainCanvas.subState);
        Emulator.key(Emulator.UP);
        Emulator.key(Emulator.OK);
        Emulator.closeDialog();
        assertEquals(0, Game.stage);
        assertEquals(Game.player.maxEnergy, Game.player.energy);
        die();
        Emulator.key(Emulator.UP);
        assertEquals(1, MainCanvas.subState);
        Emulator.key(Emulator.FIRE);
        assertEquals(MainCanvas.stateTitleMenu, MainCanvas.state);
    }

    private static void die() throws Exception {
        Emulator.run(new Runnable() {
            public void run() {
                // Damage equal to all remaining energy takes the player to 0. The continue prompt
                // then follows with no key pressed.
                Game.player.takeDamage(Game.player.energy);
            }
        });
        Emulator.waitForState(MainCanvas.stateContinuePrompt, 20000);
    }

    @Test
    public void backOrHidingPausesAndBackResumes() throws Exception {
        Emulator.newGame();
        // Back pauses the game and Fire does nothing while paused; Back again resumes play.
        Emulator.key(Emulator.BACK);
        assertEquals(MainCanvas.statePause, MainCanvas.state);
        Emulator.key(Emulator.FIRE);
        assertEquals(MainCanvas.statePause, MainCanvas.state);
        Emulator.key(Emulator.BACK);
        assertEquals(MainCanvas.stateInGame, MainCanvas.state);

        Emulator.run(new Runnable() {
            public void run() {
                // Making a Form current hides the canvas, which moves the game to pause.
                // resumeGame alone keeps it paused for six frames, and only Back resumes.
                Display.getDisplay(GameMIDlet.instance).setCurrent(new Form("call"));
            }
        });
        Emulator.waitForState(MainCanvas.statePause, 5000);
        Emulator.run(new Runnable() {
            public void run() {
                GameMIDlet.instance.resumeGame();
            }
        });
        Emulator.frames(6);
        assertEquals(MainCanvas.statePause, MainCanvas.state);
        Emulator.key(Emulator.BACK);
        assertEquals(MainCanvas.stateInGame, MainCanvas.state);
    }

    @Test
    public void debugKeysRefillToggleTheDelayAndSkipAStage() throws Exception {
        Emulator.newGame();
        Emulator.run(new Runnable() {
            public void run() {
                Game.player.takeDamage(20);
            }
        });
        // Pound refills energy to maxEnergy, and Star switches GameMIDlet.frameDelay between 1000
        // and 100. Key 0 skips to stage 1, loading level 1 with the player at its spawn x 60.
        Emulator.key(MainCanvas.KEY_POUND);
        assertEquals(Game.player.maxEnergy, Game.player.energy);
        Emulator.key(MainCanvas.KEY_STAR);
        assertEquals(1000, GameMIDlet.frameDelay);
        Emulator.key(MainCanvas.KEY_STAR);
        assertEquals(100, GameMIDlet.frameDelay);
        Emulator.key(MainCanvas.KEY_0);
        assertEquals(1, Game.stage);
        Emulator.closeDialog();
        assertEquals(60, Game.player.worldX);
        assertEquals(1, Game.viewport.levelIndex);
    }
}
