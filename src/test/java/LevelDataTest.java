/*
 * Checks level data through the game's own loaders. Each of the eight stages is reset and stepped
 * 30 updates inside one event-thread call. The player must then be idle (render type 9), alive, at
 * the stage's spawn and standing on floor. Two object tables must also keep their runs of gems and
 * crushers complete.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelDataTest {
    // spawn x and the y the player stands at, per stage, as Player.loadStage places it
    static final int[][] SPAWNS = {{289, 226}, {60, 586}, {54, 802}, {443, 202}, {84, 538}, {34, 466}, {34, 370}, {10, 82}};

    @Test
    public void everyStageLoadsWithThePlayerIdleOnTheFloorAtItsSpawn() throws Exception {
        Emulator.start();
        Emulator.waitForState(MainCanvas.stateTitleMenu, 30000);
        for (int stage = 0; stage < 8; stage++) {
            final int s = stage;
            Emulator.run(new Runnable() {
                public void run() {
                    // Everything in this action runs on the event thread in a single call, so no
                    // paint or key falls between the reset and the 30 updates; the game is put in
                    // pause state first.
                    MainCanvas.setState(MainCanvas.statePause);
                    Game.stage = (byte) s;
                    Game.spawnIndex = 0;
                    Game.instance.resetLevel();
                    for (int i = 0; i < 30; i++) {
                        Game.instance.updateGame();
                    }
                }
            });
            Player p = Game.player;
            assertEquals("stage " + s, 9, p.renderType);
            assertTrue("stage " + s, p.energy > 0);
            assertEquals("stage " + s, SPAWNS[s][0], p.worldX);
            assertEquals("stage " + s, SPAWNS[s][1], p.worldY);
            // A point five pixels below the feet must not allow falling, which shows the player is
            // standing on floor rather than hovering over it.
            assertFalse("stage " + s, Game.viewport.canFallAt(p.worldX, p.worldY + 5));
        }
    }

    @Test
    public void gemAndCrusherRunsStayWhole() throws Exception {
        Emulator.toTitle();
        // stage 3: five gems at y 509 from 810 to 870; stage 4: six crushers at y 215 from 618 to 763
        assertEquals(5, count(3, 0, 810, 870));
        assertEquals(6, count(4, 1, 618, 763));
    }

    private static int count(final int stage, int kind, int fromX, int toX) throws Exception {
        Emulator.run(new Runnable() {
            public void run() {
                Game.viewport.loadLevel(stage);
            }
        });
        int n = 0;
        for (int i = 0; i < Game.viewport.objects.length; i++) {
            short[] row = Game.viewport.objects[i];
            // Only column 8 (kind) and column 0 (x) are read, so objects of the same kind
            // elsewhere in the stage are left out of the count.
            if (row[8] == kind && row[0] >= fromX && row[0] <= toX) {
                n++;
            }
        }
        return n;
    }
}
