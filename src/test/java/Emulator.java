import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet once per test run in MicroEmulator's headless mode, so every test begins
 * behind the real startup screen, and sends keys through the emulator as the phone would.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, OK = -6, BACK = -7;

    private static boolean started;

    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "GameMIDlet"});
        }
        waitFor(new Condition() {
            public boolean holds() {
                return GameMIDlet.instance != null;
            }
        }, 60000);
    }

    /** Starts the game and presses a key through the intro splashes, up to the title menu. */
    static void toTitle() throws Exception {
        start();
        if (MainCanvas.state > MainCanvas.stateTitleMenu) {
            // an earlier test of the class left the game elsewhere
            run(new Runnable() {
                public void run() {
                    MainCanvas.setState(MainCanvas.stateTitleMenu);
                }
            });
        }
        while (MainCanvas.state != MainCanvas.stateTitleMenu) {
            if (MainCanvas.state < MainCanvas.stateTitleMenu) {
                key(MainCanvas.KEY_0);
            }
            frames(1);
        }
        frames(2);
    }

    /** From the title menu: new game, prologue skipped, up to play at stage 0. */
    static void newGame() throws Exception {
        toTitle();
        key(OK);
        waitForState(MainCanvas.stateStory, 5000);
        key(OK);
        closeDialog();
    }

    /** Loads a stage the way the continue prompt does, and closes its opening dialog. */
    static void play(final int stage) throws Exception {
        run(new Runnable() {
            public void run() {
                Game.stage = (byte) stage;
                MainCanvas.setState(MainCanvas.stateLoadingStory);
            }
        });
        closeDialog();
    }

    /** Waits for the next dialog and pages it with Fire until play resumes. */
    static void closeDialog() throws Exception {
        waitForState(MainCanvas.stateDialog, 20000);
        while (MainCanvas.state == MainCanvas.stateDialog) {
            key(FIRE);
            frames(2);
        }
        waitForState(MainCanvas.stateInGame, 5000);
    }

    /** Puts the player, idle, at a map position, facing left or right. */
    static void at(final int x, final int y, final boolean left) throws Exception {
        run(new Runnable() {
            public void run() {
                Game.player.worldX = x;
                Game.player.worldY = y;
                Game.player.facingLeft = left;
                Game.player.setState((byte) 9);
            }
        });
        frames(4);
    }

    /** Waits until GameMIDlet has ended itself. */
    static void waitForExit() throws InterruptedException {
        waitFor(new Condition() {
            public boolean holds() {
                return GameMIDlet.instance == null;
            }
        }, 5000);
    }

    /** Holds a key down for n frames. */
    static void hold(int code, int n) throws Exception {
        press(code);
        frames(n);
        release(code);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out in state " + MainCanvas.state + "." + MainCanvas.subState);
            }
            Thread.sleep(5);
        }
    }

    static void waitForState(final int state, long millis) throws InterruptedException {
        waitFor(new Condition() {
            public boolean holds() {
                return MainCanvas.state == state;
            }
        }, millis);
    }

    /** Presses and releases a key through the emulator, in order with the paints. */
    static void key(int code) throws InterruptedException {
        press(code);
        release(code);
    }

    static void press(final int code) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        sync();
    }

    static void release(final int code) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        sync();
    }

    /** Runs the action on the emulator's event thread, between two paints, and waits for it. */
    static void run(final Runnable action) throws InterruptedException {
        final boolean[] done = new boolean[1];
        final Throwable[] failure = new Throwable[1];
        Display.getDisplay(GameMIDlet.instance).callSerially(new Runnable() {
            public void run() {
                try {
                    action.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done[0] = true;
                }
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return done[0];
            }
        }, 20000);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    static void sync() throws InterruptedException {
        run(new Runnable() {
            public void run() {
            }
        });
    }

    /** Waits until the game has painted n more frames. */
    static void frames(int n) throws InterruptedException {
        final int target = MainCanvas.frameCounter + n;
        waitFor(new Condition() {
            public boolean holds() {
                return MainCanvas.frameCounter >= target;
            }
        }, 60000);
    }
}
