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
        }, 20000);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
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
        Display.getDisplay(GameMIDlet.instance).callSerially(new Runnable() {
            public void run() {
                try {
                    action.run();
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
