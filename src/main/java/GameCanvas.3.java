/*
 * Advances, draws and hit-tests one level's scene on a MIDP canvas, including the tile map,
 * scene-specific items and an object table with one short[] row per object. renderFrame paints the
 * background, then the tiles, then the scene items, and finally calls animateSprites, which steps
 * each object's state machine and draws it in the same pass. In each row, column 8 picks the
 * object kind, columns 0 and 1 hold its position, and columns 2–7 hold its counters and per-kind
 * state. moveSprites, checkCollisions and the find methods read and write those same rows. The
 * camera offsets, map size and tile sizes are static and shared, while hitX, activeSpriteIndex,
 * deltaX and deltaY carry results out of the touch tests and moveSprites.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Divided by tileWidth in drawMap to get how many tile runs to draw.
     */
    static int mapHeight;
    /**
     * Divided by tileHeight in drawMap for the cells per run, and subtracted from the map extent
     * when clamping cameraY.
     */
    static int screenWidth;

    static byte tileWidth;
    static byte tileHeight;
   
    // размер карты в тайлах
    static int[] mapSize;  

    // смещение камеры по осям x и y в пикселях
    static int cameraX,cameraY;
    /**
     * Holds a vertical coordinate: sprite y minus 14 from findTouchedSprite, or object y minus 30
     * from findTouchedPlatform.
     */
    int hitX;
    // тайлы карты, записанные в одну строку, по mapSize[1] тайлов в ряду
    byte[] pixelBuffer;   
    /**
     * Chooses the drawScene branch, and scenes 5–7 also get a background row in paintBackground.
     */
    byte sceneType;
    short[][] enemySprites;
    Game game;
    
    /**
     * Rows animated on every renderFrame call; findTouchedPlatform scans the kind-3 rows.
     */
    short[][] objects;
    /**
     * deltaX and deltaY are the last per-tick move of the row at activeSpriteIndex, negated on its
     * return leg.
     */
    int deltaX;
    int deltaY;
    /**
     * Stored as a byte, so indexes above 127 wrap.
     */
    byte activeSpriteIndex;
    /**
     * Position of the paired frames in scenes 1–4 and of the 24x20 box tested in checkTarget.
     */
    int startX,startY;
    /**
     * Switch rows (x, y, state) drawn in scene 0.
     */
    static short[][] pickups;
    /**
     * Static, so every scrollBackground call advances the same offset.
     */
    static int back_scroll;
    int layerX;
    public static final byte hitDamage = 10;
    
    boolean running;
    Image dbi;
    int counter;
    
	/**
	 * State only changes when this runs, so each render call moves every object one step. Rows
	 * whose kind is not 0–6 are skipped.
	 */
	public void animateSprites(short [][] sprites) {
		if (sprites == null) {
			return;
		}

		for (int i = 0; i < sprites.length; ++i) {
			// Only kinds 4 and 6 fill this; each group of five bytes is one drawn piece.
			byte[] parts = null;
			switch (sprites[i][8]) {
			// Kind 0 bobs with column 4 cycling 0→1→2→0: 5 ticks down by column 5, 10 up, then 5
			// down. With column 5 = 1 that is +5, −10, +5, so it is back at its start after 20
			// ticks.
			case 0:
				switch (sprites[i][4]) {
				case 0:
					sprites[i][1] += sprites[i][5];
					++sprites[i][3];
					if (sprites[i][3] == 5) {
						sprites[i][3] = 0;
						sprites[i][4] = 1;
					}
					break;
				case 1:
					sprites[i][1] -= sprites[i][5];
					++sprites[i][3];
					if (sprites[i][3] == 10) {
						sprites[i][3] = 0;
						sprites[i][4] = 2;
					}
					break;
				case 2:
					sprites[i][1] += sprites[i][5];
					++sprites[i][3];
					if (sprites[i][3] == 5) {
						sprites[i][3] = 0;
						sprites[i][4] = 0;
					}
				}

				// Only drawn while column 2 is 0; checkCollisions sets it to 1 when the player
				// collects it.
				if (sprites[i][2] == 0) {
					short x = sprites[i][0];
					short y = sprites[i][1];
					Sprites.drawRegion(29, x, y, 0, 0, 12, 12, 36, Game.tick % 2 == 0 ? (byte) 0 : (byte) 0, 100);
				}
				break;
			// Column 3 cycles 0 (wait 20 ticks), 1 (down 10 px per tick), 3 (hold), 2 (back up),
			// with column 5 ticks per phase. Column 4 counts the stacked segments. With column 5 =
			// 3 it moves 30 px down while the segments grow from 1 to 4, then returns.
			case 1: {
				byte[][] frames = new byte[][] { { 0, 0, 3, 10 }, { 0, 0, 3, 30 }, { 3, 0, 14, 33 } };
				switch (sprites[i][3]) {
				case 0:
					++sprites[i][2];
					if (sprites[i][2] == 20) {
						sprites[i][3] = 1;
						sprites[i][2] = 0;
					}

					// Resets the segment count on every waiting tick, so phase 1 always starts
					// from one segment.
					sprites[i][4] = 1;
					break;
				case 1:
					sprites[i][1] += 10;
					++sprites[i][4];
					++sprites[i][2];
					if (sprites[i][2] == sprites[i][5]) {
						sprites[i][2] = 0;
						sprites[i][3] = 3;
					}
					break;
				case 2:
					sprites[i][1] -= 10;
					--sprites[i][4];
					++sprites[i][2];
					if (sprites[i][2] == sprites[i][5]) {
						sprites[i][2] = 0;
						sprites[i][3] = 0;
					}
					break;
				case 3:
					++sprites[i][2];
					if (sprites[i][2] == sprites[i][5]) {
						sprites[i][2] = 0;
						sprites[i][3] = 2;
					}
				}

				// Segments are stacked 10 px apart, above the body.
				for (int j = 0; j < sprites[i][4]; ++j) {
					Sprites.drawFrame(0, sprites[i][0] + 13, sprites[i][1] - 33 - 10 * j, frames[0], 36, (byte) 0, 30);
				}

				// The body is drawn as two halves, the second one 14 px to the right and mirrored.
				Sprites.drawFrame(0, sprites[i][0], sprites[i][1], frames[2], 36, (byte) 0, 30);
				Sprites.drawFrame(0, sprites[i][0] + 14, sprites[i][1], frames[2], 36, (byte) 1, 30);
				break;
			}
			case 2: {
				byte[][] frames = new byte[][] { { 38, 65, 38, 19 }, { 0, 65, 38, 19 } };
				// Column 4 is the phase, column 3 the frame and column 2 the step counter.
				switch (sprites[i][4]) {
				case 0:
					sprites[i][3] = 0;
					// Triggers only when the player is inside a 49x19 box that starts 10 px to the
					// left and is moving in the matching direction: left for column 5 = 0,
					// otherwise right.
					if (Sprites.intersects(Game.player.x, Game.player.y, Game.player.width, Game.player.height,
							sprites[i][0] - 10, sprites[i][1], 49, 19)) {
						if (Game.player.movingLeft && sprites[i][5] == 0) {
							sprites[i][4] = 1;
						}

						if (!Game.player.movingLeft && sprites[i][5] == 1) {
							sprites[i][4] = 1;
						}
					}
					break;
				case 1:
					// Alternates between frames 0 and 1 while column 2 goes 0→3.
					sprites[i][3] = (short) (sprites[i][2] % 2);
					++sprites[i][2];
					if (sprites[i][2] == 3) {
						sprites[i][4] = 2;
					}
					break;
				case 2:
					// Column 2 enters this phase at 3, so spawnObject is called on the third tick
					// here, once per cycle. At 16 the row returns to idle.
					if (sprites[i][2] == 5) {
						int shotX = sprites[i][0] + 15;
						int shotY = sprites[i][1] - 10;
						int direction;
						if (sprites[i][5] == 0) {
							direction = 1;
						} else {
							direction = 0;
						}

						game.spawnObject(shotX, shotY, direction, false, 0, 0, 0, 0, 0, Game.spawnTarget);
					}

					sprites[i][3] = 1;
					++sprites[i][2];
					if (sprites[i][2] == 16) {
						sprites[i][4] = 0;
						sprites[i][2] = 0;
					}
				}

				int imageId;
				if (sprites[i][5] == 0) {
					imageId = 35;
				} else {
					imageId = 4;
				}

				Sprites.drawFrame(imageId, sprites[i][0], sprites[i][1], frames[sprites[i][3]], 36, (byte) 0, 20);
				break;
			}
			case 3:
				Sprites.drawSprite(9, sprites[i][0], sprites[i][1], 36, (byte) 0, 19);
				Sprites.drawSprite(9, sprites[i][0] + 13, sprites[i][1], 36, (byte) 1, 19);
				break;
			// Column 2 must be 0–2 on entry, otherwise parts stays null and the loop below throws.
			// It cycles one step per call.
			case 4: {
				byte[][] frames = new byte[][] { { 0, 0, 11, 22 }, { 11, 2, 13, 19 }, { 25, 2, 13, 19 },
						{ 39, 0, 13, 21 } };
				switch (sprites[i][2]) {
				case 0:
					parts = new byte[] { 0, 0, 0, 11, 0, 0, 11, 0, 0, 1, 1, 5, -22, 4, 0 };
					break;
				case 1:
					parts = new byte[] { 0, 0, 0, 11, 0, 0, 11, 0, 0, 1, 2, 4, -22, 5, 0 };
					break;
				case 2:
					parts = new byte[] { 0, 0, 0, 11, 0, 0, 11, 0, 0, 1, 3, 4, -22, 5, 0 };
				}

				// каждая часть: кадр, смещение x, смещение y, не используется, отражение
				for (int j = 0; j < parts.length; j += 5) {
					Sprites.drawFrame(19, sprites[i][0] + parts[j + 1], sprites[i][1] + parts[j + 2],
							frames[parts[j]], 36, parts[j + 4] == 1 ? (byte) 1 : (byte) 0, 21);
				}

				++sprites[i][2];
				if (sprites[i][2] == 3) {
					sprites[i][2] = 0;
				}
				break;
			}
			case 5: {
				// Column 7 acts as health, and a row at 0 or below is neither moved nor drawn.
				if (sprites[i][7] <= 0) {
					break;
				}

				byte[][] frames = new byte[][] { { 0, 0, 12, 23 }, { 12, 0, 12, 23 }, { 24, 0, 12, 23 } };
				// Moves by (column 4, column 5) for column 6 ticks, then back the same way. For
				// example, column 4 = 2 and column 6 = 10 go 20 px out and 20 px back.
				switch (sprites[i][3]) {
				case 0:
					sprites[i][0] += sprites[i][4];
					sprites[i][1] += sprites[i][5];
					++sprites[i][2];
					if (sprites[i][2] == sprites[i][6]) {
						sprites[i][3] = 1;
						sprites[i][2] = 0;
					}
					break;
				case 1:
					sprites[i][0] -= sprites[i][4];
					sprites[i][1] -= sprites[i][5];
					++sprites[i][2];
					if (sprites[i][2] == sprites[i][6]) {
						sprites[i][3] = 0;
						sprites[i][2] = 0;
					}
				}

				short x = sprites[i][0];
				short y = sprites[i][1];
				Sprites.drawFrame(17, x, y, frames[Game.tick % 3], 36, (byte) 0, 30);
				break;
			}
			case 6: {
				byte[][] frames = new byte[][] { { 0, 0, 16, 30 }, { 16, 0, 16, 21 }, { 32, 0, 13, 13 },
						{ 16, 21, 16, 13 }, { 34, 13, 8, 12 }, { 33, 25, 10, 9 } };
				// Column 2 is a step from 0 to 11. Each pose from 0 to 5 lasts two steps.
				byte[] stateByStep = new byte[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5 };
				sprites[i][4] = (short) stateByStep[sprites[i][2]];
				byte[] offsetByStep = new byte[] { 0, 0, 1, 1, 3, 3, 4, 4, 4, 4, 2, 2 };
				switch (sprites[i][4]) {
				case 0:
					parts = new byte[] { 3, 0, 0, 0, 0 };
					// Columns 6 and 7 hold the hit box size that checkCollisions uses for kind 6.
					sprites[i][6] = 16;
					sprites[i][7] = 13;
					break;
				case 1:
					parts = new byte[] { 1, 0, 0, 0, 0 };
					sprites[i][6] = 16;
					sprites[i][7] = 21;
					break;
				case 2:
					sprites[i][6] = 16;
					sprites[i][7] = 30;
					parts = new byte[] { 0, 0, 0, 0, 0 };
					break;
				case 3:
					sprites[i][6] = 13;
					sprites[i][7] = 29;
					parts = new byte[] { 2, 0, -16, 0, 0, 4, 1, -6, 4, 0, 5, 0, 0, 3, 0 };
					break;
				case 4:
					sprites[i][6] = 13;
					sprites[i][7] = 23;
					parts = new byte[] { 2, 0, -10, 0, 0, 4, 1, 0, 4, 0 };
					break;
				case 5:
					sprites[i][6] = 13;
					sprites[i][7] = 13;
					parts = new byte[] { 2, 0, 0, 0, 0 };
				}

				// The x offset for this step, which is added both when drawing and in the hit
				// test. For example, step 6 gives pose 3 with a 13x29 box at offset 4.
				sprites[i][5] = (short) offsetByStep[sprites[i][2]];

				for (int j = 0; j < parts.length; j += 5) {
					Sprites.drawFrame(24, sprites[i][0] + parts[j + 1] + sprites[i][5], sprites[i][1] + parts[j + 2],
							frames[parts[j]], 36, (byte) 0, 30);
				}

				++sprites[i][2];
				if (sprites[i][2] == stateByStep.length) {
					sprites[i][2] = 0;
				}
				break;
			}
			}
		}

	}

	/**
	 * Only kind-3 rows move here.
	 */
	public void moveSprites(short [][] sprites) {
		if (sprites == null) {
			return;
		}

		for (int i = 0; i < sprites.length; ++i) {
			switch (sprites[i][8]) {
			case 3:
				switch (sprites[i][3]) {
				case 0:
					sprites[i][0] += sprites[i][4];
					sprites[i][1] += sprites[i][5];
					if (this.activeSpriteIndex == i) {
						this.deltaX = sprites[i][4];
						this.deltaY = sprites[i][5];
					}

					++sprites[i][2];
					// Because the test is strictly greater, each leg lasts column 6 + 1 ticks.
					// With column 6 = 4 that is 5 moves out and 5 back.
					if (sprites[i][2] > sprites[i][6]) {
						sprites[i][2] = 0;
						sprites[i][3] = 1;
					}
					break;
				case 1:
					sprites[i][0] -= sprites[i][4];
					sprites[i][1] -= sprites[i][5];
					++sprites[i][2];
					if (sprites[i][2] > sprites[i][6]) {
						sprites[i][2] = 0;
						sprites[i][3] = 0;
					}

					if (this.activeSpriteIndex == i) {
						this.deltaX = -sprites[i][4];
						this.deltaY = -sprites[i][5];
					}
				}
			}
		}

	}

	/**
	 * Damage is applied on every call while the boxes overlap, with no cooldown in this method.
	 */
	public void checkCollisions(short [][] sprites) {
		if (sprites == null) {
			return;
		}

		Player player = Game.player;

		for (int i = 0; i < sprites.length; ++i) {
			switch (sprites[i][8]) {
			case 0:
				if (sprites[i][2] == 0 && Sprites.intersects(player.x, player.y, player.width, player.height,
						sprites[i][0], sprites[i][1], 12, 12)) {
					++Game.coins;
					// Marks the coin as taken so it is neither counted again nor drawn.
					sprites[i][2] = 1;
					game.spawnEffect(player.x + player.width / 2, player.y - player.height / 2, (byte) 15, 0);
					// на 10 и 20 собранных восстанавливается энергия
					if (Game.coins == 10 || Game.coins == 20) {
						// Above half energy, it fills to the max. Otherwise it adds half, which
						// can't pass the max: with a max of 100, energy 30 becomes 80 and energy
						// 70 becomes 100.
						if (player.energy > player.maxEnergy / 2) {
							player.energy = player.maxEnergy;
						} else {
							player.energy += player.maxEnergy / 2;
						}
					}
				}
				break;
			case 1:
				if (Sprites.intersects(player.x, player.y, player.width, player.height, sprites[i][0], sprites[i][1], 28, 33)) {
					player.takeDamage(20);
				}
				break;
			case 5:
				if (sprites[i][7] <= 0) {
					break;
				}
                // Widens the player box by both reach offsets and shifts it left by the offset for
                // the side the player faces.
                if (Sprites.intersects( player.x - (player.facingLeft ? player.flipOffset : player.offset), 
                		player.y, 
                		player.width + player.offset + player.flipOffset, 
                		player.height, 
                		sprites[i][0],
                		sprites[i][1],
                		12,
                		23)) {
					// Action 10 damages the object. Any other action while touching costs the
					// player 20.
					if (player.action == 10) {
						sprites[i][7] -= player.damage;
						game.spawnEffect(sprites[i][0] + 5, sprites[i][1] - 8, (byte) 2, 1);
					} else {
						player.takeDamage(20);
					}
				}

				// Re-checked so an object that the melee hit brought to 0 or below takes no shot
				// damage in this call.
				if (sprites[i][7] <= 0) {
					break;
				}

				// Shots are not removed here, so a shot that stays overlapped hits again on each
				// call, for double the player damage each time.
				for (int j = 0; j < Game.shots.size(); ++j) {
					int[] shot = (int[]) Game.shots.elementAt(j);
					if (Sprites.intersects(shot[0], shot[1], shot[6], shot[7], sprites[i][0], sprites[i][1], 12, 23)) {
						sprites[i][7] -= player.damage * 2;
						game.spawnEffect(sprites[i][0] + 5, sprites[i][1] - 8, (byte) 2, 1);
					}
				}
				break;
			case 6:
				// Uses the box and offset that animateSprites last wrote into columns 5–7.
				if (Sprites.intersects(player.x, player.y, player.width, player.height,
						sprites[i][0] + sprites[i][5], sprites[i][1], sprites[i][6], sprites[i][7])) {
					player.takeDamage(30);
				}
			}
		}

	}

	/**
	 * The first row whose 60x17 box meets a 10-px-high strip at the player's top wins.
	 */
	public boolean findTouchedSprite(short [][] sprites) {
		if (sprites == null) {
			return false;
		} else {
			for (int i = 0; i < sprites.length; ++i) {
				if (Sprites.intersects(Game.player.x, Game.player.y, Game.player.width, 10, sprites[i][0], sprites[i][1], 60, 17)) {
					this.hitX = (short) (sprites[i][1] - 14);
					this.activeSpriteIndex = (byte) i;
					System.out.println( this.hitX);
					return true;
				}
			}

			return false;
		}
	}
	
	public void drawPairFrames(int x, int y) {
		Sprites.drawSprite(20, x, y, 36, (byte) 0, 21);
		Sprites.drawSprite(20, x + 12, y, 36, (byte) 1, 21);
	}

	public boolean checkTarget(int x, int y) {
		if (Sprites.intersects(x, y, Game.player.width, Game.player.height, this.startX, this.startY, 24, 20)) {
			System.out.println("aaaaaaq");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any row in state 1 makes this read rows 0–4, so the array needs at least five rows.
	 */
	public void drawSwitches(short [][] switches) {
		if (switches == null) {
			return;
		}

		for (int i = 0; i < switches.length; ++i) {
			switch (switches[i][2]) {
			case 1:
				// когда включены первые четыре, пятый выключается
				if (switches[0][2] == 1 && switches[1][2] == 1 && switches[2][2] == 1 && switches[3][2] == 1) {
					switches[4][2] = 0;
				}

				int imageId;
				if (i == 4) {
					imageId = 21;
				} else {
					imageId = 20;
				}

				Sprites.drawSprite(imageId, switches[i][0], switches[i][1], 36, (byte) 0, 21);
				Sprites.drawSprite(imageId, switches[i][0] + 12, switches[i][1], 36, (byte) 1, 21);
				break;
			default:
			}
		}

	}

	/**
	 * Returns a 1-based index, so 0 is never returned and −1 means no match.
	 */
	public byte findSpriteIndex(short [][] sprites, int x, int y) {
		if (sprites == null) {
			return -1;
		} else {
			for (int i = 0; i < sprites.length; ++i) {
				if (Sprites.intersects(x, y, 17, 33, sprites[i][0], sprites[i][1], 24, 54)) {
					return (byte) (i + 1);
				}
			}

			return -1;
		}
	}

	public static void scrollBackground(int imageId, int y, int speed, int layer) {
		Image image = Sprites.getImage(imageId);
		int width = image.getWidth();
		image.getHeight();
		// When the offset falls to −width or below it jumps ahead by three widths. For example,
		// with width 100 it goes from −100 to 200.
		back_scroll -= speed;
		if (back_scroll <= -width) {
			back_scroll += width * 3;
		}

		Sprites.drawSprite(imageId, back_scroll + cameraX, y, 36, (byte) 0, layer);
	}
	
	public void moveEnemy(int [] enemy, byte imageId) {
		if (enemy == null) {
			return;
		}

		// Every 200 ticks from tick 200 on, x is reset to camera x + 240 and columns 3 and 5 are
		// set to 1. Column 3 is cleared once x comes within 10 px of the player.
		if (Game.tick % 200 == 0) {
			if (Game.tick >= 200) {
				enemy[0] = 240 + cameraX;
				enemy[3] = 1;
				enemy[5] = 1;
			}
		}

		enemy[0] += enemy[2];
		if (Math.abs(enemy[0] - Game.player.x) < 10 && enemy[3] == 1) {
			enemy[3] = 0;
		}

		Sprites.drawSprite(imageId, enemy[0], enemy[1], 36, (byte) 0, 25);
	}
	
	public void paintBackground(Graphics g) {
		g.setColor(0);
		// Filled at the camera offset so it covers the visible 240x220 area.
		g.fillRect(cameraX, cameraY, 240, 220);
		switch (this.sceneType) {
		case 5:
		case 6:
		case 7:
			this.drawBackgroundRow(2, cameraY, 60, 1, true);
			break;
		default:
		}
	}

	/**
	 * Нарисовать видимые тайлы карты
	 */
	public void drawMap() {
		// Each run of mapSize[1] cells shares one x, and the position within a run gives y. The
		// first visible cell is skipped runs times mapSize[1] plus the y tiles: with 16-px tiles,
		// mapSize[1] = 20 and the camera at (40, 30), it is 2*20 + 1 = 41.
		int first = cameraX / tileWidth * mapSize[1] + cameraY / tileHeight;
		// Two extra runs and cells cover tiles that are partly on screen.
		int rows = mapHeight / tileWidth + 2;
		int cols = screenWidth / tileHeight + 2;

		for (int row = 0; row < rows; ++row) {
			int rowStart = first + row * mapSize[1];

			for (int cell = rowStart; cell < rowStart + cols; ++cell) {
				
				// Skips cells outside the buffer and cells marked −1 as empty.
				if (cell < pixelBuffer.length && cell >= 0 && pixelBuffer[cell] != -1) {
					int tile = this.getTileIndex(pixelBuffer[cell]);
					int tileX = cell / mapSize[1] * tileHeight;
					int tileY = cell % mapSize[1] * tileWidth;
					int rotation = 0;
					// Rotation values other than 0–3 fall back to 0.
					switch (getTileRotation(pixelBuffer[cell])) {
					case 0:
						rotation = 0;
						break;
					case 1:
						rotation = 1;
						break;
					case 2:
						rotation = 2;
						break;
					case 3:
						rotation = 3;
					}

					// Layer 10 by default. Levels 5 and 6 move tiles 0, 3, 4 and 5 to layer 40.
					int layer = 10;
	                switch(Game.level) {
	                case 1:
	                	if (tile==18 && rotation==0) {
	                		Sprites.drawSprite(30, tileX-20+5, tileY+10 - 2, 20, (byte) rotation, 50);
	                	}
	                	break;
	                case 3:
	                	if (tile==17 && rotation==0) {
	                		Sprites.drawSprite(30, tileX-20+5, tileY+10 - 2, 20, (byte) rotation, 50);
	                	}
	                	break;
	                case 5:
	                case 6:
	              		if (tile==0 || tile==3 || tile==4 || tile==5) {
	        		      	layer = 40;
	        		    }
	                	break;
	                }

					Sprites.drawRegion(100 + tile, tileX, tileY, 0, 0, tileWidth, tileHeight, 20, (byte) rotation, layer);
				}
			}
		}

	}

	/**
	 * Перерисовать всё
	 */
	public void renderFrame(Graphics dg) {
			
		// Because animateSprites also steps object state, each call both draws and advances the
		// objects.
		paintBackground(dg);

		if (this.pixelBuffer != null) {
			
			// Levels below 5 use drawView, and the others use drawMap.
			if (Game.level < 5) {
				this.drawView(dg, cameraX, cameraY);
			} else
				this.drawMap();
		} 

		drawScene(dg);
	
		animateSprites(objects);
	}
	
	public void drawScene(Graphics dg) {
		switch (this.sceneType) {
		case 0:
			drawSwitches(pickups);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			drawPairFrames(startX, startY);
			break;
		case 5:
		case 6:
			drawSprites(enemySprites);
		}
	}
	
	public void updateCamera() {
		// Alternates ±2 px by tick parity, then clamps. The min is applied last, so a map shorter
		// than the screen forces cameraY negative. With 16-px tiles and mapSize[1] = 20, the bound
		// is 320 − screenWidth.
		cameraY = Game.tick % 2 == 0 ? (int) (short) (cameraY + 2) : (int) (short) (cameraY - 2);
		cameraY = (short) Math.max(cameraY, 0);
		cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - screenWidth);
	}


	public void scrollLayer(byte imageId, int y, int speed) {
		// Resets at ticks 200, 400 and so on; tick 0 is excluded by the check against 20.
		if (Game.tick % 200 == 0) {
			if (Game.tick >= 20) {
				this.layerX = 240 + cameraX;
			}
		}

		this.layerX += speed;
		Sprites.drawSprite(imageId, this.layerX, y, 36, (byte) 0, 25);
	}

	public boolean findTouchedPlatform(int x, int y) {
		if (this.objects == null) {
			return false;
		} else {
			for (byte i = 0; i < this.objects.length; ++i) {
				if (this.objects[i][8] == 3) {
					// Requires player x to be greater than x − 10, then tests the upper half of a
					// player-sized box at (x, y) against a 19x5 strip 25 px above the object.
					if (Game.player.x > x - 10) {
						if (Sprites.intersects(x, y, Game.player.width, Game.player.height / 2, this.objects[i][0],
								this.objects[i][1] - 30 + 5, 19, 5)) {
							this.hitX = this.objects[i][1] - 30;
							this.activeSpriteIndex = i;
							return true;
						}
					}
				}
			}

			return false;
		}
	}

	public void setCameraY(int x, int y) {
		// Places y 270 px below the top of the view, with the same clamps as updateCamera.
		cameraY = (short) (y - 270);
		cameraY = (short) Math.max(cameraY, 0);
		cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - screenWidth);
	}

}
