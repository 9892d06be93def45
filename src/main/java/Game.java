/*
 * Runs one stage of a scrolling action game: resetLevel rebuilds the stage state, updateGame
 * advances enemies, sprites, the player and the camera each tick, and drawGame renders the world
 * and then runs hit tests, pickups and effects. Light entities are plain int arrays in static
 * Vectors: sprites and shots share the 9-int layout from addEntry, items use the 6-int layout from
 * addItem, and animations use the 5-int layout from addAnimation, where index 2 is a frame
 * counter. Collisions run inside drawGame after drawing, so damage and pickups from one frame show
 * up in the next update. Stage and screen changes are signalled by writing MainCanvas state
 * values. sprites, shots and items stay null until resetLevel first runs, so it must come before
 * any update or draw.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static lists and static helpers such as addItem and addAnimation let code without a Game
 * reference add entities; instance is set by the constructor.
 */
public final class Game {
	static MainCanvas gameState;
	static GameCanvas viewport;
	static Player player;

	/**
	 * One EnemyAi per spawn row, rebuilt by loadEnemies; null when the stage has no table, and
	 * every loop over it checks for that.
	 */
	EnemyAi[] enemies;
	/**
	 * Each row is passed whole to EnemyAi.configure; it is only needed inside loadEnemies, which
	 * sets it back to null.
	 */
	short[][] enemySpawnData;
	/**
	 * 9-int entries from addEntry; updateSprites drops any that leave the area around the camera.
	 */
	static Vector sprites;
	static Vector items;
	/**
	 * Same layout as sprites; hit-tested against enemies in checkEnemyHits and culled in
	 * updateShots.
	 */
	static Vector shots;

	/**
	 * Stage number; loadEnemies and spawnStageItems know stages 1 to 7, and item pickups index
	 * gates with stage - 1.
	 */
	static byte stage = 0;
	static byte mode = 0;
	static Random random = new Random();
	/**
	 * Incremented once per drawGame; item frames are picked with frameCount % 4.
	 */
	static int frameCount = 0;
	static int gems;
	static Game instance;

	short spriteFlapTimer = 0;
	boolean hasItem = false;
	byte fireDelay = 60;
	int counter = 0;
	byte selectedSlot;
	static short flags = 0;
	/**
	 * Rectangles {x, y, width, height} inside HUD image 28, read by drawHud: index 0 or 1 is
	 * chosen by player form and index 2 is drawn 39 px right of the camera.
	 */
	short[][] hudRects = { { 0, 0, 39, 40 }, { 136, 0, 42, 40 },
			{ 42, 0, 94, 33 }, { 50, 34, 73, 5 } };
	/**
	 * Width in pixels of the health fill; resetLevel seeds it with raw energy, and drawHud
	 * recomputes it every frame on a 0 to 73 scale.
	 */
	int healthBarWidth = 100;

	public static final byte

	OFFSET_NONE = 0, OFFSET_ONE = 1, STATE_TWO = 2, STATE_THREE = 3,
			STATE_FIVE = 5, KIND_ONE = 1, KIND_TWO = 2, KIND_THREE = 3,
			KIND_FOUR = 4, KIND_FIVE = 5, KIND_SIX = 6, KIND_SEVEN = 7,
			KIND_THIRTEEN = 13, KIND_FOURTEEN = 14, KIND_FIFTEEN = 15;

	/**
	 * Entries are {x, y, frame counter, kind, direction}; direction 0 selects the unmirrored
	 * offsets and image.
	 */
	public static Vector animations = new Vector();
	static byte spawnIndex = 0;
	/**
	 * Shot kind drawn and moved by updateShots; its frame counter runs 0 to 5.
	 */
	public static final byte CODE_FIFTY = 50;
	public static final byte CODE_FIFTY_ONE = 51;

	public static final byte
			DIR_ZERO = 0, DIR_ONE = 1, DIR_TWO = 2;

	/**
	 * MainCanvas.instance is read here, so it must already be set; the 240 by 320 viewport size
	 * matches the culling bounds in updateShots and updateSprites.
	 */
	public Game() {
		instance = this;
		gameState = MainCanvas.instance;
		viewport = new GameCanvas(240, 320, this);
		player = new Player(this);
	}

	public void init() {

	}

	/**
	 * Order matters: images are released and the lists recreated before the player and viewport
	 * load the stage, enemies are built after the map, and items come last so they land in the
	 * fresh items Vector.
	 */
	public void resetLevel() {
		gems = 0;

		hasItem = false;

		animations.removeAllElements();

		SpriteRenderer.releaseAllImages();
		sprites = new Vector();
		shots = new Vector();
		items = new Vector();

		player.loadStage(stage);

		viewport.loadLevel(stage);

		loadEnemies(stage);

		spawnStageItems();
		// Raw energy is only a seed; drawHud replaces it with the scaled width on the next draw.
		healthBarWidth = player.energy;
	}

	public void checkPlayerLanding() {
		player.checkLanding();
	}

	// Debug keys: '#' refills health and prints positions, '*' toggles the
	// frame delay, '0' skips to the next stage
	public void handleKey(int keyCode) {
		switch (keyCode) {
		case 35:
			player.energy = player.maxEnergy;
			System.out.println("x=" + player.x + "  y=" + player.y
					+ "     setoffX=" + viewport.cameraX + "       setoffY="
					+ viewport.cameraY);
			break;

		case 42:
			// Toggles between 100 and 1000; any other current value becomes 100.
			if (GameMIDlet.frameDelay == 100) {
				GameMIDlet.frameDelay = 1000;
				break;
			}
			GameMIDlet.frameDelay = 100;
			break;

		case 48:
			// Only sets state 19 and bumps stage; nothing here rebuilds the level.
			MainCanvas.state = 19;
			stage++;
			break;

		}
	}

	/**
	 * Chooses a hard-coded spawn table for stages 1 to 7 and builds one EnemyAi per row, so stage
	 * 4 gets three enemies and stage 7 one; any other stage leaves enemies null and prints a
	 * failure message.
	 */
	public void loadEnemies(int stage) {
		enemies = null;
		enemySpawnData = null;

		switch (stage) {
		case 1:
			enemySpawnData = new short[][] {

			{ 962, 343,

			0,

			0, 100, 100

			},

			{ 496, 582,

			0,

			0, 100, 100

			},

			{ 182, 344,

			0,

			0, 100, 100

			},

			{ 469, 344,

			0,

			0, 100, 100

			},

			{ 184, 583,

			1,

			0, 100, 100

			},

			{ 467, 199,

			1,

			0, 100, 100

			},

			{ 752, 199,

			1,

			0, 100, 100

			}

			};
			break;
		case 2:
			enemySpawnData = new short[][] {

			{ 705, 802,

			0,

			0, 100, 100

			},

			{ 68, 634,

			0,

			0, 100, 100

			},

			{ 311, 634,

			0,

			0, 100, 100

			},

			{ 136, 274,

			0,

			0, 100, 100

			},

			{ 315, 274,

			0,

			0, 100, 100

			},

			{ 757, 178,

			0,

			0, 100, 100

			},

			{ 197, 634,

			1,

			0, 100, 100

			},

			{ 198, 443,

			1,

			0, 100, 100

			},

			{ 329, 443,

			1,

			0, 100, 100

			}

			};
			break;

		case 3:
			enemySpawnData = new short[][] {

			{ 40, 705,

			0,

			0, 100, 100

			},

			{ 45, 413,

			0,

			0, 100, 100

			},

			{ 703, 413,

			0,

			0, 100, 100

			},

			{ 189, 705,

			1,

			0, 100, 100

			},

			{ 585, 705,

			1,

			0, 100, 100

			},

			{ 757, 705,

			1,

			0, 100, 100

			}

			};

			break;
		case 4:
			enemySpawnData = new short[][] {

			{ 677, 538,

			0,

			0, 100, 100

			},

			{ 440, 371,

			0,

			0, 100, 100

			},

			{ 533, 369,

			1,

			0, 100, 100

			},

			};

			break;
		case 5:
			enemySpawnData = new short[][] {
					{ 143, 466, 0, 0, 100, 100 },
					{ 402, 226, 0, 0, 100, 100 },
					{ 532, 466, 0, 0, 100, 100 },
					{ 1004, 466, 0, 0, 100, 100 },
					{ 1042, 298, 0, 0, 100, 100 },
					{ 821, 250, 1, 0, 100, 100 },
					{ 1274, 250, 1, 0, 100, 100 },
					{ 1839, 250, 1, 0, 100, 100 } };

			break;

		case 6:
			enemySpawnData = new short[][] {

					{ 176, 370, 0, 0, 100, 100 },
					{ 1256, 181, 0, 0, 100, 100 },
					{ 1597, 111, 0, 0, 100, 100 },
					{ 2075, 180, 0, 0, 100, 100 },
					{ 3374, 370, 0, 0, 100, 100 },
					{ 2988, 157, 0, 0, 100, 100 },
					{ 3079, 230, 0, 0, 100, 100 },
					{ 499, 370, 1, 0, 100, 100 },
					{ 1407, 110, 1, 0, 100, 100 },
					{ 1655, 111, 1, 0, 100, 100 },
					{ 1632, 370, 1, 0, 100, 100 },
					{ 1439, 268, 1, 0, 100, 100 },
					{ 3011, 370, 1, 0, 100, 100 }

			};

			break;

		case 7:
			// Stage 7 has a single row with a different third column and larger last two values
			// than every other stage.
			enemySpawnData = new short[][] { { 120, 226, 2, 0, 300, 400 } };
			break;
		}

		if (enemySpawnData != null) {
			enemies = new EnemyAi[enemySpawnData.length];

			for (int i = 0; i < enemySpawnData.length; i++) {
				enemies[i] = new EnemyAi(this);

				enemies[i].configure(enemySpawnData[i]);
			}

		} else {
			System.out.println("Load Enemy Data Fail");
		}
		enemySpawnData = null;
	}

	/**
	 * loadEnemies fills every slot, so unlike drawEnemies there is no per-slot null check.
	 */
	public void updateEnemies() {
		if (enemies != null) {

			for (int i = 0; i < enemies.length; i++) {
				enemies[i].update();
			}
		}
	}

	public void drawEnemies(Graphics g) {

		if (enemies != null) {

			for (int i = 0; i < enemies.length; i++) {

				if (enemies[i] != null) {
					// Enemies with renderType 19 are not drawn, but they are still updated and can
					// still be hit while energy remains.
					if (enemies[i].renderType != 19) {

						enemies[i].render();
					}
				}
			}

		}
	}

	/**
	 * The Graphics is translated by the camera so every later draw uses world coordinates;
	 * entityVisible false hides only the player, not enemies, HUD or effects.
	 */
	public void drawGame(Graphics g, boolean entityVisible) {
		frameCount++;
		g.translate(-viewport.cameraX, -viewport.cameraY);

		viewport.renderFrame(g);
		if (entityVisible) {
			if (!player.firstForm) {
				player.drawAlt();
			} else {
				player.render();
			}

		}
		drawHud(g, viewport.cameraX, viewport.cameraY);
		drawEnemies(g);

		// updateSprites and updateShots draw and also advance frame counters and positions, so
		// these entries only animate while drawGame runs.
		updateSprites();
		updateShots();
		drawItems(g);
		// Hit tests run after everything is drawn, so their effects appear in the next frame.
		updateCollisions();
		drawAnimations(g);
	}

	/**
	 * Acts only while gameState.state is 7; stages 5 and 6 advance when the player passes the
	 * map's right edge minus 20, e.g. 100 tiles of width 16 gives 1600 and a threshold of 1580,
	 * and the (short) cast truncates that product to 16 bits.
	 */
	public void checkStageAdvance() {
		if (gameState.state != 7) {
			return;
		}
		switch (stage) {
		case 5:
		case 6:
			if (player.x > (short) (viewport.mapSize[0] * viewport.tileWidth) - 20) {
				MainCanvas.state = 15;
				stage++;
			}
			break;
		case 7:
			// Stage 7 calls finishStage on every tick while the state is 7.
			finishStage();
			break;
		}

	}

	public void finishStage() {

	}

	/**
	 * Enemies move first, then expired sprites and viewport objects, then the player; the camera
	 * follows the player's new position, and the stage exit check sees that same position.
	 */
	public void updateGame() {
		updateEnemies();
		moveSprites();
		viewport.moveSprites(viewport.objects);
		if (!player.firstForm) {
			player.updateAltFrame();
		} else {
			player.update();
		}

		viewport.updateCamera(player, player.x, player.y, player.facingLeft);

		checkStageAdvance();
	}

	/**
	 * The player is put in state 9 and the main canvas switches to state 10 at substate 0; the
	 * index is truncated to a byte.
	 */
	public void startDialog(int dialogIndex) {
		player.setState((byte) 9);
		gameState.subState = 0;
		gameState.state = 10;
		gameState.dialogIndex = (byte) dialogIndex;
	}

	public void onTick() {

	}

	/**
	 * The player box is 2 px shorter and the sprite box starts 3 px lower, using width and height
	 * that updateSprites refreshes each frame; every overlapping sprite deals 20 whatever its
	 * type, and it is not removed, so it hits again on each frame of overlap.
	 */
	private void checkSpriteHits() {
		int[] element;

		for (int i = sprites.size() - 1; i >= 0; i--) {

			element = (int[]) sprites.elementAt(i);
			if (SpriteRenderer.rectsOverlap(player.x, player.y,
					player.hitboxWidth, player.hitboxHeight - 2, element[0],
					element[1] + 3, element[6], element[7])) {

				switch (element[2]) {

				default:
					player.takeDamage(20);
				}
			}
		}
	}

	private void checkEnemyHits() {
		int[] element;

		if (enemies != null) {

			int result = enemies.length;
			for (int i = 0; i < result; i++) {
				// energy works as the enemy's remaining hit points here. Only enemies above 0
				// are tested. A shot hit subtracts 3x damage and a melee hit subtracts 1x,
				// and at 0 or below the enemy is put into state 7.
				if (enemies[i].energy > 0
						&& enemies[i].renderType != 35
						&& enemies[i].renderType != 17) {
					if (enemies[i].energy > 0) {
						// Shots are not removed on a hit, so a shot that stays over an enemy deals
						// damage again on the next frame.
						for (int j = 0; j < shots.size(); j++) {
							element = (int[]) shots.elementAt(j);
							// For shots, the enemy box is (worldX, worldY, hitboxWidth,
							// hitboxHeight), not x and y.
							if (SpriteRenderer.rectsOverlap(element[0],
									element[1], element[6], element[7],
									enemies[i].worldX, enemies[i].worldY,
									enemies[i].hitboxWidth,
									enemies[i].hitboxHeight)) {

								enemies[i].inHitState = true;

								// With damage 5 each shot removes 15, so an enemy at 100 survives
								// six shots at 10 and reaches -5 on the seventh.
								enemies[i].energy -= player.damage * 3;
								if (enemies[i].energy > 0) {

									// Enemies with direction 2 are not switched to state 17, but
									// they still get the hit effect.
									if (enemies[i].direction != 2)
										enemies[i]
												.setState((byte) 17);
									// The kind 2 effect is centred on the enemy minus 5 and placed
									// 10 px above worldY; a left-facing enemy gets direction 0.
									addAnimation(enemies[i].worldX
											+ enemies[i].hitboxWidth / 2 - 5,
											enemies[i].worldY - 10,
											KIND_TWO,
											enemies[i].facingLeft ? 0 : 1);
								} else {
									enemies[i].setState((byte) 7);
								}
							}

						}
					}
					// The player box is widened by backReach + frontReach and shifted left by
					// whichever offset lies behind the player. For example, x=100, width 20,
					// backReach 10, frontReach 5, facing right gives x from 90 to 125. State 10
					// in the first form never reaches the code below.
					if (!SpriteRenderer
							.rectsOverlap(
									player.x
											- (player.facingLeft ? player.frontReach
													: player.backReach),
									player.y,
									player.hitboxWidth
											+ (player.backReach + player.frontReach),
									player.hitboxHeight, enemies[i].x,
									enemies[i].y,
									enemies[i].hitboxWidth
											+ enemies[i].backReach
											+ enemies[i].frontReach,
									enemies[i].hitboxHeight)
							|| (player.firstForm && player.renderType == 10))
						continue;
					// Only the other form reaches this with renderType 10, and its hit removes 1x
					// damage on every frame of overlap, e.g. 20 frames at damage 5 for an enemy at
					// 100.
					if (player.renderType == 10) {

						enemies[i].energy -= player.damage;

						enemies[i].inHitState = true;
						if (enemies[i].energy > 0) {
							addAnimation(
									enemies[i].worldX
											+ enemies[i].hitboxWidth / 2 - 5,
									enemies[i].worldY - 10, KIND_TWO,
									enemies[i].facingLeft ? 0 : 1);
						} else {
							enemies[i].setState((byte) 7);
						}
					} else {

						// Contact damage happens in two cases only: renderType 21 with direction
						// 1, or renderType 10 while direction is not 4 and frame is not 2; every
						// other overlap does nothing.
						if (enemies[i].direction == 1
								&& enemies[i].renderType == 21) {
							player.takeDamage(enemies[i].damage);
							continue;
						}

						if (enemies[i].renderType == 10
								&& enemies[i].direction != 4
								&& enemies[i].frame != 2) {
							player.takeDamage(enemies[i].damage);

							continue;
						}

						continue;
					}
				}
			}

		}
	}

	/**
	 * Enemy hits are resolved before sprite hits, and both before pickups and the viewport's own
	 * object checks.
	 */
	public void updateCollisions() {
		checkEnemyHits();
		checkSpriteHits();

		checkItemPickups();
		viewport.checkCollisions(viewport.objects);
	}

	/**
	 * The player box grows on one side only, by backReach when facing left and frontReach
	 * otherwise: x 100, width 20, frontReach 5, facing right gives 95 to 120. Iterating backward
	 * keeps removeElementAt(i) from skipping entries.
	 */
	public void checkItemPickups() {
		int[] element;
		for (int i = items.size() - 1; i >= 0; i--) {

			element = (int[]) items.elementAt(i);
			if (SpriteRenderer.rectsOverlap(
					player.x
							- (player.facingLeft ? player.backReach
									: player.frontReach),
					player.y,
					player.hitboxWidth
							+ (player.facingLeft ? player.backReach
									: player.frontReach), player.hitboxHeight - 2,
					element[0], element[1], element[2], element[3])) {

				// Every overlapping item is removed, whatever its kind. Kinds 0 to 3 also write
				// gates[stage - 1], so stage must be at least 1.
				switch (element[5]) {

				case 0:
				case 1:
				case 2:
				case 3:
					hasItem = true;
					startDialog(10);
					// Sets the third field of this stage's gates row to 1 and opens dialog 10.
					viewport.gates[stage - 1][2] = 1;
					break;

				}

				items.removeElementAt(i);
			}
		}
	}

	private void drawHud(Graphics g, int cameraX, int cameraY) {
		// hudRects[0] is used in the first form and hudRects[1] otherwise. The draws pass the
		// camera position because the Graphics is translated into world coordinates.
		SpriteRenderer.addImageByShorts(28, cameraX, cameraY,
				hudRects[player.firstForm ? 0 : 1], 20,
				(byte) 0, 100);

		SpriteRenderer
				.addImageByShorts(28, cameraX + 39, cameraY, hudRects[2],
						20, (byte) 0, 99);
		// Integer scale of energy to 73 px: 50 of 100 gives 36. Negative energy gives a negative
		// width, which is raised to 5; energy from 0 up can still give 0 to 4.
		healthBarWidth = 73 * player.energy / player.maxEnergy;

		if ((healthBarWidth < 5) && (player.energy < 0)) {
			healthBarWidth = 5;
		}
		// The fill is cut from image 28 at (50, 34), 5 px tall, and drawn at camera plus (50, 20).
		SpriteRenderer.addImageRegion(28, cameraX + 50, cameraY + 20, 50,
				34, healthBarWidth, 5, Graphics.TOP | Graphics.LEFT,
				(byte) 0, 103);
	}

	/**
	 * One 6 by 14 item for each of stages 1 to 4, with kind equal to stage - 1, which picks its
	 * frame strip in drawItems.
	 */
	public void spawnStageItems() {
		switch (stage) {
		case 1:
			addItem(870, 540, 6, 14, 0, 0);
			break;
		case 2:
			addItem(908, 178, 6, 14, 0, 1);
			break;
		case 3:
			addItem(196, 106, 6, 14, 0, 2);
			break;
		case 4:
			addItem(151, 369, 6, 14, 0, 3);
			break;

		}
	}

	/**
	 * Kinds 0 to 3 cycle four frames from image 13 with frameCount % 4, e.g. frameCount 6 gives
	 * frame 2, {6, 0, 6, 14} for kind 0; kind 5 uses one 12 by 12 frame from image 29.
	 */
	public static void drawItems(Graphics g) {
		byte[][] pickupFrame = null;
		int imageIndex = 0;
		int frameIndex = 0;
		int[] element;
		for (int i = 0; i < items.size(); i++) {

			element = (int[]) items.elementAt(i);
			switch (element[5]) {

			case 0:

				// Kind n uses columns 12n and 12n + 6 and rows 0 and 14 of the strip.
				pickupFrame = new byte[][] { { 0, 0, 6, 14 }, { 0, 14, 6, 14 },
						{ 6, 0, 6, 14 }, { 6, 14, 6, 14 }, };
				imageIndex = 13;
				frameIndex = frameCount % 4;
				break;

			case 1:

				pickupFrame = new byte[][] { { 12, 0, 6, 14 },
						{ 12, 14, 6, 14 }, { 18, 0, 6, 14 }, { 18, 14, 6, 14 }, };
				imageIndex = 13;
				frameIndex = frameCount % 4;
				break;

			case 2:

				pickupFrame = new byte[][] { { 24, 0, 6, 14 },
						{ 24, 14, 6, 14 }, { 30, 0, 6, 14 }, { 30, 14, 6, 14 }, };
				imageIndex = 13;
				frameIndex = frameCount % 4;
				break;

			case 3:

				pickupFrame = new byte[][] { { 36, 0, 6, 14 },
						{ 36, 14, 6, 14 }, { 42, 0, 6, 14 }, { 42, 14, 6, 14 }, };
				imageIndex = 13;
				frameIndex = frameCount % 4;
				break;

			case 5:
				pickupFrame = new byte[][] { { 0, 0, 12, 12 } };
				imageIndex = 29;
				frameIndex = 0;
				break;

			}
			SpriteRenderer.addImageByBytes(imageIndex, element[0], element[1],
					pickupFrame[frameIndex],
					36, (byte) 0, 30);
		}
	}

	/**
	 * Layout: x, y, width, height, animIndex, kind; the first four form the pickup box and kind
	 * drives drawing and pickup.
	 */
	public static void addItem(int x, int y, int width, int height, int animIndex,
			int kind) {

		int item[] = new int[6];
		item[0] = x;
		item[1] = y;
		item[2] = width;
		item[3] = height;
		item[4] = animIndex;
		item[5] = kind;
		items.addElement(item);
	}

	/**
	 * Each call draws every entry once and advances its counter at index 2. Kinds with tables fall
	 * through to the shared draw at the end, while kinds 4, 7, 13 and 14 draw themselves and
	 * continue. After removeElementAt(i), i-- keeps the forward loop from skipping the next entry.
	 */
	public void drawAnimations(Graphics g) {
		int i = 0;

		for (i = 0; i < animations.size(); i++) {

			int[] element = (int[]) animations.elementAt(i);

			int imageIndex = -1;
			byte[] sequence = null;
			byte[][] coordinates = null;
			byte[] yOffsets = null;
			byte[] regularXOffsets = null;
			byte[] mirroredXOffsets = null;
			byte[] effectData = null;

			switch (element[3]) {
			case 1:
				coordinates = new byte[][] {
						
						{ 0, 0, 9, 2 },
						{ 0, 2, 11, 6 },
						
						{ 0, 8, 10, 7 } };
						
				sequence = new byte[] { 0, 1, 2 };
				regularXOffsets = new byte[] { 0, 0, 0 };
				mirroredXOffsets = new byte[] { 0, 0, 0 };
				yOffsets = new byte[] { 0, 0, 0 };
				imageIndex = 14;
				break;

			case 2:
				// Kind 2 is the two-frame hit effect added by checkEnemyHits; it ends after two
				// calls.
				coordinates = new byte[][] { { 0, 27, 14, 39 }, { 0, 0, 20, 27 } };
				sequence = new byte[] { 0, 1 };
				regularXOffsets = new byte[] { 0, -10 };
				mirroredXOffsets = new byte[] { 0, 5 };
				yOffsets = new byte[] { 0, 0 };
				imageIndex = 3;

				break;

			case 4:
				byte[][] coordinates2 = {
				
						{ 30, 43, 19, 11 }, { 50, 43, 19, 11 } };
				// Kind 4 alternates between two clips by counter % 2 and never removes itself.
				int index = element[2];
				SpriteRenderer.addImageByBytes(43, element[0], element[1],
						coordinates2[index % 2],
						36,
						element[4] == 0 ? (byte) 0 : (byte) 1, 50);
				element[2]++;

				continue;

			case 5:

				coordinates = new byte[][] {
						
						{ 0, 0, 13, 21 },
						{ 13, 3, 13, 13 } };
				sequence = new byte[] { 0, 1 };
				regularXOffsets = new byte[] { 0, 0 };
				mirroredXOffsets = new byte[] { 0, 0 };
				yOffsets = new byte[] { 0, 0 };
				imageIndex = 26;

				break;

			case 6:

				coordinates = new byte[][] { 
						
						{ 0, 0, 26, 31 }, { 26, 0, 44, 32 }, { 0, 31, 39, 23 },

						{ 40, 32, 28, 21 } };
				sequence = new byte[] { 0, 1, 2, 3 };
				regularXOffsets = new byte[] { 8, -2, 3, 9 };
				mirroredXOffsets = new byte[] { 10, 2, 2, 7 };
				yOffsets = new byte[] { -5, -1, 0, 0 };
				imageIndex = 38;

				break;

			case 7:

				// Kind 7 draws several clips per frame from image 39; effectData holds 5-byte
				// groups: clip index, unmirrored x offset, y offset, mirrored x offset and mirror
				// flag.
				byte[][] clips = {

				{ 0, 0, 40, 35 }, { 40, 0, 33, 34 }, { 73, 0, 36, 30 },

				{ 0, 35, 36, 26 }, { 36, 35, 29, 18 }, { 65, 35, 14, 18 },

				{ 79, 30, 9, 32 }, { 88, 30, 9, 17 }, { 98, 30, 1, 21 },
						{ 101, 30, 2, 21 }, { 36, 53, 34, 9 },

						{ 0, 62, 13, 15 }, { 14, 63, 15, 12 },
						{ 30, 63, 15, 12 },

						{ 46, 62, 19, 12 }, { 66, 63, 17, 9 }, { 85, 63, 17, 9 },

						{ 79, 51, 9, 11 }, };

				switch (element[2]) {
				case 0:
					effectData = new byte[] {

					0, 0, 0, 0, 0, };

					break;
				case 1:
					effectData = new byte[] {

					1, 0, 0, 1, 0, 13, 19, -43, 0, 0, 15, 2,

					-53, 15, 0, };

					break;
				case 2:
					effectData = new byte[] {

					10, 0, -53, 2, 0, 2, 0, 0, 0, 0, };

					break;
				case 3:
					effectData = new byte[] {

					3, 0, 0, 0, 0, 14, 9, -48, 8, 0, };

					break;
				case 4:
					effectData = new byte[] {

					4, 0, 0, 3, 0, 12, 0, -47, 17, 0, 16, 15,

					-40, 0, 0, };

					break;
				case 5:
					effectData = new byte[] {

					5, 8, 0, 10, 0, 13,

					0, -40, 0, 1, 15, 15, -50, 17, 1,

					};

					break;
				case 6:
					effectData = new byte[] {

					11, 0, 0, 6, 0, 7,

					10, -15, 0, 0,

					};

					break;
				case 7:
					effectData = new byte[] {

					6, 0, 0, 0, 0, };

					break;
				case 8:
					effectData = new byte[] {

					9, 4, -11, 3, 0, 17, 0, 0, 0, 0,

					};

					break;
				case 9:
					effectData = new byte[] {

					17, 0, 0, 0, 0, 8, 4, -11, 4, 0,

					};

					break;
				}

				byte[] xStep;

				// Uses the player's facing, not the entry's direction, to pick the per-frame x
				// shift.
				if (!player.facingLeft) {
					xStep = new byte[] {

					0, 1, 2, 0, 7, 4, 11, 14, 14,

					14,
							14 // Right X Step

					};
				} else {
					xStep = new byte[] {

					0, 5, 2, 4, 1, 4, 10, 17, 17,

					17,

					17 // Left X Step

					};
				}
				byte[] yStep = {

				0, -2, -6, -8, -7,

				-7, -26, -7, -7,

				-7,
						-7 // Animate Y Step

				};

				for (int k = 0; k < effectData.length; k += 5) {

					SpriteRenderer.addImageByBytes(39,
							xStep[element[2]] + element[0]
									+ effectData[k + (effectData[k + 4] == 1 ? 3 : 1)],
							yStep[element[2]] + element[1] + effectData[k + 2],
							clips[effectData[k]],
							36,
							effectData[k + 4] == 0 ? (byte) 0 : (byte) 1, 20);
				}

				// After frame 9 the main canvas goes to state 15 and the entry is removed.
				if (++element[2] == 10) {

					MainCanvas.setState((byte) 15);
					animations.removeElementAt(i);

					i--;
				}
				continue;

			case 13:

				byte[][] offsets = {

				{ 0, 0, 17, 18 }, { 17, 0, 19, 21 }, { 36, 0, 20, 30 },

				{ 56, 0, 21, 42 }, { 0, 21, 25, 8 }, { 0, 29, 25, 13 },

				{ 0, 42, 26, 12 }, { 27, 30, 25, 13 }, { 30, 43, 19, 11 },

						{ 50, 43, 19, 11 }, };
				// 16 frames; clips 8 and 9 repeat at the end while yShifts holds at 37.
				byte[] frames = {

				0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 8, 9, 8, 9, 8, 9 };
				byte[] xRegular = {

				0, -1, -2, -2, -9, -8, -8, -8,

				-5, -5, -5, -5, -5, -5, -5, -5 };
				byte[] xMirrored = {

				0, -1, -1, -2, 1, 0, -1,

				0, 3, 3, 3, 3, 3, 3, 3,

				3 };
				byte[] yShifts = {

				0, 3, 11, 22, 37,

				37, 37, 37, 37, 37,

				37, 37, 37, 37, 37,

				37 };

				SpriteRenderer.addImageByBytes(43, element[0]
						+ (element[4] == 0 ? xRegular[element[2]]
								: xMirrored[element[2]]), element[1]
						+ yShifts[element[2]], offsets[frames[element[2]]],
						36,
						element[4] == 0 ? (byte) 0 : (byte) 1, 50);

				if (++element[2] == frames.length) {
					animations.removeElementAt(i);
					i--;

					// A kind 4 entry continues from the last drawn spot and direction; being
					// appended at the end, it is drawn later in this same call.
					addAnimation(
							element[0]
									+ (element[4] == 0 ? xRegular[element[2] - 1]
											: xMirrored[element[2] - 1]),
							element[1] + yShifts[element[2] - 1], KIND_FOUR,
							element[4]);

					startDialog(12);
				}

				continue;

			case 14:

				byte[][] pose1 = {

				{ 0, 0, 19, 53 }, { 19, 0, 24, 54 }, { 43, 0, 14, 51 },

				{ 57, 0, 26, 19 }, { 83, 0, 16, 19 }, { 58, 20, 17, 23 },

				{ 76, 20, 22, 12 }, { 77, 33, 20, 7 } };
				switch (element[2]) {
				case 0:
					effectData = new byte[] {

					3, 0, 0, 0, 0 };

					break;
				case 1:
					effectData = new byte[] {

					0, 0, 0, 19, 0, 0, 19, 0, 0, 1 };

					break;
				case 2:
					effectData = new byte[] {

					1, 0, 0, 24, 0, 1, 24, 0, 0, 1 };

					break;
				case 3:
					effectData = new byte[] {

					2, 0, 0, 14, 0, 2, 14, 0, 0, 1 };

					break;
				case 4:
					effectData = new byte[] {

					4, 0, 0, 0, 0 };
					break;
				case 5:
					effectData = new byte[] {

					5, 0, 0, 0, 0 };
					break;
				case 6:
					effectData = new byte[] {

					6, 0, 0, 0, 0 };

					break;
				case 7:
					effectData = new byte[] {

					7, 0, 0, 0, 0 };
					break;

				}

				byte[] xAnim = {

				0, -6, -12, -2, 4, 5, 3, 3 };
				byte[] yAnim = {

				0, 10, 10, 4, 0, -3, -11, -20 };

				// Draws each 5-byte group from image 10 with clip at k, y offset at k + 2 and
				// mirror flag at k + 4; the entry ends after frames 0 to 6.
				for (int k = 0; k < effectData.length; k += 5) {

					SpriteRenderer.addImageByBytes(10, xAnim[element[2]]
							+ element[0]
							+ effectData[effectData[k + 4] == 0 ? 1 : 3],
							yAnim[element[2]] + element[1] + effectData[k + 2],
							pose1[effectData[k]],
							36,
							effectData[k + 4] == 0 ? (byte) 0 : (byte) 1, 30);
				}

				if (++element[2] == 7) {
					animations.removeElementAt(i);

					i--;
				}

				continue;

			case 15:

				coordinates = new byte[][] { { 12, 14, 5, 5 }, { 0, 12, 11, 11 },
						{ 12, 0, 13, 13 } };
				sequence = new byte[] { 0, 1, 2 };
				regularXOffsets = new byte[] { 0, 3, -1 };
				mirroredXOffsets = new byte[] { 0, 3, -1 };
				yOffsets = new byte[] { 0, -3, 1 };
				imageIndex = 29;

				break;
			}

			SpriteRenderer.addImageByBytes(imageIndex,

			element[0]
					+ (element[4] == 0 ? regularXOffsets[element[2]]
							: mirroredXOffsets[element[2]]),

			element[1] + yOffsets[element[2]], coordinates[sequence[element[2]]],

			36, element[4] == 0 ? (byte) 0 : (byte) 1, 50);

			// The shared tables end the entry after sequence.length calls, e.g. three for kinds 1
			// and 15.
			if (++element[2] == sequence.length) {
				animations.removeElementAt(i);

				i--;
			}

		}

	}

	/**
	 * The frame counter starts at 0; direction 0 draws unmirrored.
	 */
	public static void addAnimation(int x, int y, byte kind, int direction) {
		animations.addElement(new int[] { x, y, 0, kind, direction });
	}

	/**
	 * Lays out a 9-int entry used by both sprites and shots. Index 3 is a sign, -1 when flipped
	 * and 1 otherwise, and moveSprites multiplies stepX by it. Index 8 starts at frame and
	 * is then read as the frame counter, so for a kind 50 shot it must be 0 to 5.
	 */
	public static void addEntry(int x, int y, int type, boolean horizFlip, int stepX,
			int stepY, int width, int height, int frame, Vector list) {
		int entry[] = new int[9];
		entry[0] = x;
		entry[1] = y;
		entry[2] = type;
		entry[3] = horizFlip ? -1 : 1;
		entry[4] = stepX;
		entry[5] = stepY;
		entry[6] = width;
		entry[7] = height;
		entry[8] = frame;
		list.addElement(entry);
	}

	/**
	 * Shots live while inside a 40 px margin around the 240 by 320 view: camera x 100 keeps x from
	 * 60 to 380. A kind 50 shot moves by stepX for frames 0 to 2 and back for frames 3 to 5, so
	 * stepX 8 gives +24 then -24, and it is removed after frame 5.
	 */
	public void updateShots() {
		int[] element;

		short frameIndex;
		byte[][] pose1;
		byte[] pose2;

		for (int i = shots.size() - 1; i >= 0; i--) {

			element = (int[]) shots.elementAt(i);

			if (element[0] <= viewport.cameraX + 240 + 40
					&& element[0] >= viewport.cameraX - 40
					&& element[1] <= viewport.cameraY + 320 + 40
					&& element[1] >= viewport.cameraY - 40) {

				switch (element[2]) {

				case CODE_FIFTY:
					pose1 = new byte[][] {

					{ 0, 0, 34, 25 }, { 34, 0, 30, 25 }

					};

					pose2 = new byte[] { 0, 0, 0, 1, 1, 1 };

					frameIndex = (short) pose2[element[8]];

					SpriteRenderer.addImageByBytes(25, element[0],
							element[1], pose1[frameIndex], 36,
							element[3] == 1 ? (byte) 0 : (byte) 1, 30);

					element[1] = element[1] + element[5];

					if (element[8] < 3) {
						element[0] = element[0] + element[4];
					} else {
						element[0] = element[0] - element[4];
					}

					if (++element[8] == pose2.length) {
						shots.removeElementAt(i);
					}

					break;

				}
				continue;
			}

			shots.removeElementAt(i);
		}

	}

	/**
	 * Same culling as shots, except the top margin is 100 px. Kinds 0 and 1 shift by per-frame
	 * tables, with frameIndices holding x shifts; e.g. frame 6 moves by -4, -21. They refresh
	 * width and height for checkSpriteHits, and moveSprites removes them at counter 8, before
	 * index 8 is read.
	 */
	public void updateSprites() {
		int[] element;

		byte[][] frames = null;
		byte[] frameIndices;
		byte[] yOffsets;

		for (int i = sprites.size() - 1; i >= 0; i--) {

			element = (int[]) sprites.elementAt(i);

			if (element[0] <= viewport.cameraX + 240 + 40
					&& element[0] >= viewport.cameraX - 40
					&& element[1] <= viewport.cameraY + 320 + 40
					&& element[1] >= viewport.cameraY - 100) {

				switch (element[2]) {
				case 0:
				case 1:
					frames = new byte[][] {
							
							{ 95, 60, 7, 24 },
							
							{ 103, 48, 10, 36 },
							
							{ 0, 0, 21, 63 },
							
							{ 21, 0, 23, 65 },
							
							{ 44, 0, 19, 59 },
							
							{ 63, 0, 18, 60 },
							
							{ 81, 0, 25, 44 },
							
							{ 76, 58, 19, 26 },
							
							{ 0, 65, 38, 19 },
							
							{ 38, 65, 38, 19 } };
							
					frameIndices = new byte[] {

					0, -2, -5, -1, 2,

					1, -4, 6 };

					yOffsets = new byte[] {

					0, 0, 0, 0, 0, 0,

					-21, -18 };

					element[0] += frameIndices[element[8]];
					element[1] += yOffsets[element[8]];
					SpriteRenderer
							.addImageByBytes(
									element[2] == 1 ? 35 : 4,
									element[0],
									element[1], frames[element[8]], 36,
									(byte) 0, 40);
					element[6] = frames[element[8]][2];
					element[7] = frames[element[8]][3];
					break;
				case 2:
					SpriteRenderer.addImage(6, element[0], element[1],
							36, (byte) 0, 40);
					break;
				}
				// The counter advances for all kinds, including kind 2, which does not read it.
				element[8] = element[8] + 1;
				continue;
			}

			sprites.removeElementAt(i);
		}

	}

	public void moveSprites() {
		int[] element;

		for (int i = sprites.size() - 1; i >= 0; i--) {

			element = (int[]) sprites.elementAt(i);
			switch (element[2]) {
			case 0:
			case 1:
				if (element[8] == 8) {
					sprites.removeElementAt(i);
				}
				break;
			case 2:
				// Horizontal step times the sign: stepX 3 flipped moves x by -3 per tick.
				element[0] += element[4] * element[3];
				element[1] += element[5];

				break;
			}
		}

	}

	/**
	 * Format: a short count, then four signed bytes per rectangle. After an IOException the stack
	 * trace is printed and the array is returned as far as filled, or null if the count was never
	 * read; other exceptions are ignored the same way.
	 */
	public byte[][] readRects(String resourcePath) {

		DataInputStream dataStream = new DataInputStream(
				GameCanvas.openResource(this.getClass(), resourcePath));
		byte[][] rectArray = null;
		try {
			short rectCount = dataStream.readShort();
			rectArray = new byte[rectCount][4];

			for (int i = 0; i < rectCount; i++) {
				rectArray[i][0] = dataStream.readByte();
				rectArray[i][1] = dataStream.readByte();
				rectArray[i][2] = dataStream.readByte();
				rectArray[i][3] = dataStream.readByte();
			}
			dataStream.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (Exception e) {
		}

		return rectArray;
	}

	/**
	 * Format: a byte table count, then for each table a byte n followed by n * 5 bytes, then one
	 * byte pair per table, e.g. n = 3 reads 15 bytes. Returns {tables, pairs}; if reading fails,
	 * the slots not yet set stay null.
	 */
	public Object[] readTables(String resourcePath) {

		DataInputStream dataStream = new DataInputStream(
				GameCanvas.openResource(this.getClass(), resourcePath));
		Object[] result = new Object[2];

		try {
			int directionIndex = 0;
			byte dirCount = dataStream.readByte();

			byte[][] enemyDirections = new byte[dirCount][];
			for (int x = 0; x < enemyDirections.length; x++) {

				enemyDirections[x] = new byte[dataStream.readByte() * 5];

				for (int y = 0; y < enemyDirections[x].length; y++) {
					enemyDirections[x][y] = dataStream.readByte();
				}

			}

			result[directionIndex++] = enemyDirections;

			byte[][] startPositions = new byte[dirCount][2];
			for (int s = 0; s < startPositions.length; s++) {
				startPositions[s][0] = dataStream.readByte();
				startPositions[s][1] = dataStream.readByte();
			}

			result[directionIndex] = startPositions;
			dataStream.close();
		} catch (Exception exception) {
		}

		return result;
	}

}
