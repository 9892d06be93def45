/*
 * Plays the game through the emulator's keys, checking movement, falls, combat, pickups, hub gates
 * and the ending. Each test starts a new game, usually jumps to a stage with Emulator.play and
 * places the player with Emulator.at. It then holds keys for a number of frames, or polls game
 * fields until a condition holds. Results are read from the game's static state (Game, GameCanvas,
 * MainCanvas, SpriteRenderer) between paints. Render type 9 is the idle state that Emulator.at
 * sets and that landings return to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
    static Player player() {
        return Game.player;
    }

    @Test
    public void runStopJumpLandAndWallsStopThePlayer() throws Exception {
        Emulator.newGame();
        // The start x is read before Right is pressed, so the distance run can be compared
        // afterwards.
        int x = player().worldX;
        Emulator.press(Emulator.RIGHT);
        Emulator.frames(8);
        // After eight frames of Right the player is in render type 21. Four frames after release
        // it is back to 9, and six more frames leave x unchanged, so it does not slide once
        // stopped.
        assertEquals(21, player().renderType);
        Emulator.release(Emulator.RIGHT);
        Emulator.frames(4);
        assertEquals(9, player().renderType);
        int stopped = player().worldX;
        assertTrue(stopped > x);
        Emulator.frames(6);
        assertEquals(stopped, player().worldX);

        // Standing y on the hub follows row * 24 + 10, so 250 is the floor on row 10. Up lifts the
        // player, y shrinks within two frames, and after 40 frames it lands back at exactly 250.
        Emulator.at(600, 250, false);
        Emulator.key(Emulator.UP);
        Emulator.frames(2);
        assertTrue(player().worldY < 250);
        Emulator.frames(40);
        assertEquals(9, player().renderType);
        assertEquals(250, player().worldY);

        Emulator.hold(Emulator.RIGHT, 60);
        // Sixty frames of Right end against a wall. The expected x is 29 * 24 - 17 - 1 = 678, just
        // left of column 29's left edge at 696.
        assertEquals(29 * 24 - 17 - 1, player().worldX);
    }

    @Test
    public void fallingIntoAPitKills() throws Exception {
        Emulator.newGame();
        Emulator.play(5);
        // On stage 5, walking right from x 830, y 466 leads into a pit. The test only needs the
        // continue prompt to appear with energy at 0.
        Emulator.at(830, 466, false);
        Emulator.press(Emulator.RIGHT);
        Emulator.waitForState(MainCanvas.stateContinuePrompt, 20000);
        assertEquals(0, player().energy);
    }

    @Test
    public void movingPlatformCarriesThePlayer() throws Exception {
        Emulator.newGame();
        Emulator.play(1);
        short[] mover = null;
        for (int i = 0; i < Game.viewport.objects.length; i++) {
            // The loop keeps the last object of kind 3 whose column 4 is 6. If none matches,
            // platform stays null and the event-thread action fails, which Emulator.run turns into
            // an AssertionError.
            if (Game.viewport.objects[i][8] == 3 && Game.viewport.objects[i][4] == 6) {
                mover = Game.viewport.objects[i];
            }
        }
        final short[] platform = mover;
        Emulator.run(new Runnable() {
            public void run() {
                // The player is dropped 2 px inside the platform's x and 28 px above its top, in
                // render type 15. The tile test uses the same state to drop the player from the
                // air.
                Game.player.worldX = platform[0] + 2;
                Game.player.worldY = platform[1] - 28;
                Game.player.setState((byte) 15);
            }
        });
        Emulator.frames(20);
        // The array is the live object row, so platform[1] is read again after the frames. The
        // player must therefore keep standing 23 px above the platform's current y while its x
        // grows.
        assertEquals(platform[1] - 23, player().worldY);
        assertEquals(9, player().renderType);
        int before = player().worldX;
        Emulator.frames(10);
        assertTrue(player().worldX > before);
        assertEquals(platform[1] - 23, player().worldY);
    }

    @Test
    public void attackShootsLookDownPansAndTheSwitchCostsEnergy() throws Exception {
        Emulator.newGame();
        Emulator.key(Emulator.FIRE);
        Emulator.frames(4);
        // One Fire must create exactly one entry in Game.shots, and element 2 of that int array
        // must be 50.
        assertEquals(1, Game.shots.size());
        assertEquals(50, ((int[]) Game.shots.elementAt(0))[2]);
        Emulator.frames(20);

        // The camera's y offset must settle at 0 before Key 8 is held. Held for 60 frames it pans
        // cameraY to 120, and 40 frames after release it is back at 0.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameCanvas.cameraY == 0;
            }
        }, 5000);
        Emulator.press(MainCanvas.KEY_8);
        Emulator.frames(60);
        assertEquals(120, GameCanvas.cameraY);
        Emulator.release(MainCanvas.KEY_8);
        Emulator.frames(40);
        assertEquals(0, GameCanvas.cameraY);

        // Before the switch, no sprite slot draws image 28 from source x 136; after Key 1 one
        // does, so that portrait marks the second character on the HUD.
        assertFalse(hudShows(136));
        Emulator.key(MainCanvas.KEY_1);
        Emulator.frames(16);
        assertFalse(player().firstForm);
        // The switch costs 10 of the starting 100 energy. The bar width scales with it: 73 * 90 /
        // 100 = 6570 / 100 = 65 in integer division.
        assertEquals(90, player().energy);
        assertEquals(73 * 90 / 100, Game.instance.healthBarWidth);
        assertTrue(hudShows(136));

        // Up starts a jump. Once render type 6 shows, a second Up gives render type 28, and 40
        // frames later the player is idle with energy still 90, so this move costs nothing.
        Emulator.key(Emulator.UP);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return player().renderType == 6;
            }
        }, 5000);
        Emulator.key(Emulator.UP);
        Emulator.frames(2);
        assertEquals(28, player().renderType);
        Emulator.frames(40);
        assertEquals(9, player().renderType);
        assertEquals(90, player().energy);
    }

    /**
     * Scans all MAX_SLOTS sprite slots and returns true on the first one that draws image 28 from
     * the given source x.
     */
    private static boolean hudShows(int portraitX) {
        for (int i = 0; i < SpriteRenderer.MAX_SLOTS; i++) {
            if (SpriteRenderer.imageId[i] == 28 && SpriteRenderer.srcX[i] == portraitX) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void secondCharacterDiesFromALongFall() throws Exception {
        Emulator.newGame();
        Emulator.play(7);
        // Key 1 switches to the second character and 16 frames let the switch finish. Right is
        // then held until the fall ends at the continue prompt with energy 0.
        Emulator.key(MainCanvas.KEY_1);
        Emulator.frames(16);
        Emulator.press(Emulator.RIGHT);
        Emulator.waitForState(MainCanvas.stateContinuePrompt, 20000);
        assertEquals(0, player().energy);
    }

    @Test
    public void gemsAreTakenAndTheTenthAndTwentiethRestoreEnergy() throws Exception {
        Emulator.newGame();
        Emulator.play(2);
        Emulator.at(170, 778, false);
        Emulator.run(new Runnable() {
            public void run() {
                // Gems are set to 9 and energy to 30, so the next gem taken is the tenth; energy
                // must then read 130, a gain of 100.
                Game.gems = 9;
                Game.player.energy = 30;
            }
        });
        // Right stays held across both checks, so the player keeps walking along the row of gems
        // until it is released at the end.
        Emulator.press(Emulator.RIGHT);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.gems == 10;
            }
        }, 10000);
        Emulator.frames(2);
        assertEquals(130, player().energy);
        Emulator.run(new Runnable() {
            public void run() {
                // With 19 gems and energy at 150, taking the twentieth gem must leave energy at
                // exactly 200.
                Game.gems = 19;
                Game.player.energy = 150;
            }
        });
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.gems == 20;
            }
        }, 10000);
        Emulator.frames(2);
        Emulator.release(Emulator.RIGHT);
        assertEquals(200, player().energy);
    }

    @Test
    public void enemiesPatrolAttackHurtThePlayerAndDieFromItsShots() throws Exception {
        Emulator.newGame();
        Emulator.play(1);
        final EnemyAi enemy = Game.instance.enemies[1];
        // Enemy 1 of stage 1 starts with direction 0 and must have moved within 10 frames. The
        // test uses moveSpeed as an x position: the enemy's centre (worldX + hitboxWidth / 2) must
        // not lie left of moveSpeed - 10, and the player is then placed 40 px right of it.
        assertEquals(0, enemy.direction);
        int x0 = enemy.worldX;
        Emulator.frames(10);
        assertTrue(enemy.worldX != x0);
        assertTrue(enemy.worldX + enemy.hitboxWidth / 2 >= enemy.moveSpeed - 10);

        Emulator.at(enemy.moveSpeed + 40, 586, true);
        // The test waits first for energy to drop below 200 and then for the player to be idle
        // again before it shoots back.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return player().energy < 200;
            }
        }, 20000);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return player().renderType == 9;
            }
        }, 10000);
        shootUntilDead(enemy, 586);
        assertTrue(enemy.energy <= 0);
    }

    @Test
    public void secondCharacterMeleeHurtsAnEnemy() throws Exception {
        Emulator.newGame();
        Emulator.play(1);
        Emulator.key(MainCanvas.KEY_1);
        Emulator.frames(16);
        final EnemyAi enemy = Game.instance.enemies[1];
        final int health = enemy.energy;
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Each poll first checks for damage, then stands the player 10 px left of the
                // enemy facing right and strikes once. The condition itself sends keys and waits
                // frames, so waitFor keeps repeating the strike until a hit lands or 30 s pass.
                if (enemy.energy < health) {
                    return true;
                }
                try {
                    Emulator.at(enemy.worldX - 10, 586, false);
                    Emulator.key(Emulator.FIRE);
                    Emulator.frames(4);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return false;
            }
        }, 30000);
        // The total loss must be a whole multiple of 30, so each melee hit removes 30 and more
        // than one may land before the check.
        assertEquals(0, (health - enemy.energy) % 30);
    }

    @Test
    public void spikesFireShootersAndMovingSpikesHurtThePlayer() throws Exception {
        Emulator.newGame();
        Emulator.play(1);
        // Each pair is an x and a standing y on stage 1. Every round first waits for the hurt
        // flash to end, because damage taken while flashing is ignored, and then waits for energy
        // to drop at the trap.
        int[][] traps = {{200, 394}, {484, 490}, {380, 586}};
        for (int i = 0; i < traps.length; i++) {
            Emulator.waitFor(new Emulator.Condition() {
                public boolean holds() {
                    return player().flashTimer == 0;
                }
            }, 5000);
            final int energy = player().energy;
            Emulator.at(traps[i][0], traps[i][1], false);
            Emulator.waitFor(new Emulator.Condition() {
                public boolean holds() {
                    return player().energy < energy;
                }
            }, 10000);
        }
    }

    @Test
    public void hubGatesLeadToRoomsAndThePortalOpensWithFourCrystals() throws Exception {
        Emulator.newGame();
        // Up at the gate at x 84 on the hub floor loads stage 1, with the player at x 60 once its
        // dialog is closed.
        Emulator.at(84, 250, false);
        Emulator.key(Emulator.UP);
        Emulator.closeDialog();
        assertEquals(1, Game.stage);
        assertEquals(60, player().worldX);

        Emulator.play(0);
        // With no gate flags set, Up at the portal on the ledge at x 300 opens dialog 0.
        Emulator.at(300, 226, false);
        Emulator.key(Emulator.UP);
        Emulator.waitForState(MainCanvas.stateDialog, 5000);
        assertEquals(0, MainCanvas.instance.dialogIndex);
        Emulator.closeDialog();

        // Column 2 of gate row 0 is set to 1; the same gate at x 84 then opens dialog 9.
        GameCanvas.gates[0][2] = 1;
        Emulator.at(84, 250, false);
        Emulator.key(Emulator.UP);
        Emulator.waitForState(MainCanvas.stateDialog, 5000);
        assertEquals(9, MainCanvas.instance.dialogIndex);
        Emulator.closeDialog();

        for (int i = 1; i < 4; i++) {
            GameCanvas.gates[i][2] = 1;
        }
        // With rows 0 to 3 flagged, row 4's column 2 still reads 0 after four frames, yet Up at
        // the portal now loads stage 5.
        Emulator.frames(4);
        assertEquals(0, GameCanvas.gates[4][2]);
        Emulator.at(300, 226, false);
        Emulator.key(Emulator.UP);
        Emulator.closeDialog();
        assertEquals(5, Game.stage);
    }

    @Test
    public void roomCrystalIsTakenAndTheDoorLeadsBackToItsGate() throws Exception {
        Emulator.newGame();
        Emulator.play(2);
        // Up at stage 2's spawn, straight after loading, opens dialog 11 and leaves the stage at
        // 2.
        Emulator.key(Emulator.UP);
        Emulator.waitForState(MainCanvas.stateDialog, 5000);
        assertEquals(11, MainCanvas.instance.dialogIndex);
        Emulator.closeDialog();
        assertEquals(2, Game.stage);

        // Standing at x 900, y 178 opens dialog 10 without a key press. Afterwards hasItem is true
        // and gate row 1's column 2 is 1.
        Emulator.at(900, 178, false);
        Emulator.waitForState(MainCanvas.stateDialog, 5000);
        assertEquals(10, MainCanvas.instance.dialogIndex);
        Emulator.closeDialog();
        assertTrue(Game.instance.hasItem);
        assertEquals(1, GameCanvas.gates[1][2]);

        // The door at the spawn (54, 802) now leads to the hub at x 179, y 250, and the gate flag
        // set by the crystal survives the stage change.
        Emulator.at(54, 802, false);
        Emulator.key(Emulator.UP);
        Emulator.closeDialog();
        assertEquals(0, Game.stage);
        assertEquals(179, player().worldX);
        assertEquals(250, player().worldY);
        assertEquals(1, GameCanvas.gates[1][2]);
    }

    @Test
    public void stagesFiveAndSixEndAtTheRightEdge() throws Exception {
        Emulator.newGame();
        for (int stage = 5; stage <= 6; stage++) {
            Emulator.play(stage);
            if (stage == 6) {
                // the gravestone at 440 is drawn among the stage's decorations
                Emulator.at(330, 370, false);
                Emulator.waitFor(new Emulator.Condition() {
                    public boolean holds() {
                        return drawnAt(440, 366);
                    }
                }, 10000);
            }
            // The player is placed 60 px short of the map's right edge (mapSize[0] tiles of 24 px)
            // at its current y. Thirty frames of Right then reach the edge, and the next stage's
            // dialog follows.
            Emulator.at(GameCanvas.mapSize[0] * 24 - 60, player().worldY, false);
            Emulator.hold(Emulator.RIGHT, 30);
            Emulator.closeDialog();
            assertEquals(stage + 1, Game.stage);
        }
    }

    @Test
    public void bossBarDefeatFrogDialogsChoiceAndBothEndings() throws Exception {
        Emulator.newGame();
        Emulator.play(7);
        // Enemy 0 of stage 7 is taken as the boss. Within four frames a sprite slot of kind 1 in
        // colour 0xFFFF00 must be drawn for its bar.
        final EnemyAi boss = Game.instance.enemies[0];
        Emulator.frames(4);
        assertTrue(barShown());
        Emulator.run(new Runnable() {
            public void run() {
                // Energy is cut to 30 so that shootUntilDead finishes in few rounds.
                boss.energy = 30;
            }
        });
        shootUntilDead(boss, 226);
        // Dialogs 12 to 15 must show in order after the boss dies. Each is paged with Fire until
        // its index changes, not until play resumes.
        for (int dialog = 12; dialog <= 15; dialog++) {
            final int shown = dialog;
            Emulator.waitFor(new Emulator.Condition() {
                public boolean holds() {
                    return MainCanvas.state == MainCanvas.stateDialog && MainCanvas.instance.dialogIndex == shown;
                }
            }, 20000);
            while (MainCanvas.instance.dialogIndex == shown) {
                Emulator.key(Emulator.FIRE);
                Emulator.frames(2);
            }
        }
        // Choice 0 must lead through dialog 18 to the first caption. A second run then starts
        // dialog 16 directly and takes choice 1 through dialog 17 to the other caption.
        ending(0, 18, "游戏结束");
        Emulator.newGame();
        Emulator.play(7);
        Emulator.run(new Runnable() {
            public void run() {
                Game.instance.startDialog(16);
            }
        });
        ending(1, 17, "恭喜通关");
    }

    /**
     * Waits for dialog 16 with subState above 3 before pressing anything. Right moves to choice 1,
     * and Fire must switch straight to the given dialog. The rest is paged, OK closes the story
     * screen, and the ending text must draw the caption before the title menu returns.
     */
    private static void ending(int choice, int dialog, String caption) throws Exception {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return MainCanvas.instance.dialogIndex == 16 && MainCanvas.subState > 3;
            }
        }, 10000);
        if (choice == 1) {
            Emulator.key(Emulator.RIGHT);
        }
        Emulator.key(Emulator.FIRE);
        assertEquals(dialog, MainCanvas.instance.dialogIndex);
        while (MainCanvas.state == MainCanvas.stateDialog) {
            Emulator.key(Emulator.FIRE);
            Emulator.frames(2);
        }
        Emulator.waitForState(MainCanvas.stateStory, 10000);
        Emulator.key(Emulator.OK);
        Emulator.waitForState(MainCanvas.stateEndingText, 5000);
        Emulator.frames(4);
        assertTrue(java.util.Arrays.asList(SpriteRenderer.text).contains(caption));
        Emulator.waitForState(MainCanvas.stateTitleMenu, 10000);
    }

    /**
     * Returns true once any sprite slot is positioned at exactly (x, y).
     */
    private static boolean drawnAt(int x, int y) {
        for (int i = 0; i < SpriteRenderer.MAX_SLOTS; i++) {
            if (SpriteRenderer.posX[i] == x && SpriteRenderer.posY[i] == y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true once any slot of kind 1 is drawn in colour 0xFFFF00.
     */
    private static boolean barShown() {
        for (int i = 0; i < SpriteRenderer.MAX_SLOTS; i++) {
            if (SpriteRenderer.color[i] == 0xFFFF00 && SpriteRenderer.kind[i] == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tileQueriesFollowTheFlagsAndFallsLandOnTheRow() throws Exception {
        Emulator.newGame();
        GameCanvas hub = Game.viewport;
        // row 10 is solid, row 9 holds the one-way ledge (cols 11-14) and the gates' doors
        assertFalse(hub.canFallAt(100, 245));
        assertFalse(hub.canPassAt(100, 245));
        assertFalse(hub.canRiseAt(100, 245));
        assertFalse(hub.canFallAt(300, 220));
        assertTrue(hub.canPassAt(300, 220));
        assertTrue(hub.canRiseAt(300, 220));
        assertTrue(hub.canFallAt(100, 400));
        // x 91 and 80 both lie in column 3, and x 100 and 110 both lie in column 4, yet each pair
        // gives one true and one false. The door check therefore depends on the position inside
        // the tile, not only on which tile is hit.
        assertTrue(hub.isDoorAt(91, 217));
        assertFalse(hub.isDoorAt(80, 217));
        assertTrue(hub.isDoorAt(100, 217));
        assertFalse(hub.isDoorAt(110, 217));
        assertFalse(hub.isHazardAt(100, 245));

        Emulator.run(new Runnable() {
            public void run() {
                Game.player.worldX = 300;
                Game.player.worldY = 150;
                // Dropped from y 150 over the ledge in render type 15, the player must land at 9 *
                // 24 + 10 = 226 and stand idle on row 9.
                Game.player.setState((byte) 15);
            }
        });
        Emulator.frames(30);
        assertEquals(9 * 24 + 10, player().worldY);
        assertEquals(9, player().renderType);
    }

    @Test
    public void damageFlashesAndIsIgnoredWhileFlashingOrDead() throws Exception {
        Emulator.newGame();
        Emulator.run(new Runnable() {
            public void run() {
                // Energy reads 80 after two hits of 20, so the second hit, taken while the flash
                // timer is 15 from the first, counts for nothing.
                Game.player.takeDamage(20);
                Game.player.takeDamage(20);
            }
        });
        assertEquals(80, player().energy);
        assertEquals(15, player().flashTimer);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return player().flashTimer == 0;
            }
        }, 10000);
        Emulator.run(new Runnable() {
            public void run() {
                Game.player.takeDamage(20);
            }
        });
        assertEquals(60, player().energy);
        Emulator.run(new Runnable() {
            public void run() {
                // With render type 7 set and the flash cleared, a hit still leaves energy at 60.
                Game.player.renderType = 7;
                Game.player.flashTimer = 0;
                Game.player.takeDamage(20);
            }
        });
        assertEquals(60, player().energy);
    }

    @Test
    public void enemiesTurnAtLedgesAndWalls() throws Exception {
        Emulator.newGame();
        Emulator.run(new Runnable() {
            public void run() {
                EnemyAi e = new EnemyAi(Game.instance);
                e.hitboxWidth = 24;
                e.worldY = 226;
                e.worldX = 330;
                // A fresh 24 px wide enemy is moved directly. At y 226 the first 4 px step reaches
                // 334, and the next is refused and turns it to face left. At y 250 the step from
                // 660 reaches 664, but the step from 670 is refused and turns it. These asserts
                // run on the event thread, so a failure comes back through Emulator.run as an
                // AssertionError.
                EnemyAi.moveHorizontal(e, 4, 0);
                assertEquals(334, e.worldX);
                EnemyAi.moveHorizontal(e, 4, 0);
                assertEquals(334, e.worldX);
                assertTrue(e.facingLeft);
                e.facingLeft = false;
                e.worldY = 250;
                e.worldX = 660;
                EnemyAi.moveHorizontal(e, 4, 0);
                assertEquals(664, e.worldX);
                e.worldX = 670;
                EnemyAi.moveHorizontal(e, 4, 0);
                assertEquals(670, e.worldX);
                assertTrue(e.facingLeft);
            }
        });
    }

    /** Stands 40 px left of the enemy, facing it, and fires until it has died. */
    private static void shootUntilDead(EnemyAi enemy, int y) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        // Render type 19 ends the loop. Each round places the player at the enemy's current x, so
        // it keeps up with a moving target, and the loop fails once 60 s have passed.
        while (enemy.renderType != 19) {
            assertTrue(System.currentTimeMillis() < end);
            Emulator.at(enemy.worldX - 40, y, false);
            Emulator.key(Emulator.FIRE);
            Emulator.frames(16);
        }
    }
}
