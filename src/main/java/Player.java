/**
 * Runs the player character: it loads sprite frame tables and places the player for a stage, turns
 * key codes into state requests, advances a per-state animation and movement step each tick, and
 * queues sprite parts for drawing. Two forms exist: update, render, applyFrameBox and drawSprite
 * use frameData and clipData, while updateAltFrame, drawAlt, applyAltFrameBox and drawAltSprite
 * use frameData2 and clipData2, and firstForm records which form is current. setState only records
 * nextState, and the update methods apply it at their start. All movement goes through moveBy,
 * which pushes out of walls, lands on platforms or tiles and calls onLanded to choose the next
 * state. game, dead, moved and the loaded tables are static, so every Player instance shares them.
 */
public final class Player extends Entity {

   /**
    * Pixel steps per tick that are passed to moveBy. The alt form moves horizontally by walkSpeed
    * - 1 in jumps, falls and runs, which gives 5 with the value here.
    */
   public static byte walkSpeed = 6;
   public static byte fallSpeed = 8;
   public static final byte jumpSpeed = 10;

   /**
    * Set by the constructor. loadStage reads its files through it, so a Player must be constructed
    * before loadStage is called.
    */
   public static Game	game;
   /**
    * moveBy sets this to true only when a horizontal step goes through, and to false when a wall
    * stops it. The idle states also clear it.
    */
   public static boolean moved = false;
   /**
    * nextState holds the requested state until the next update or updateAltFrame copies it into
    * renderType. lastState keeps the renderType that was current when the request was made.
    */
   public static byte lastState;
   public static byte nextState;
   public static byte reserved;
   /**
    * takeDamage sets this to 15, and each update or updateAltFrame takes one off. While it is
    * non-zero, further hits are ignored and the idle sprite is hidden on even values, which makes
    * it blink.
    */
   byte flashTimer;
   /**
    * Set when energy runs out or the player drops below the map. handleKey ignores all keys while
    * it is set, and loadStage clears it.
    */
   static boolean dead = false;
   /**
    * Row index into the frame table and the box table of the current form. First-form states use 0
    * to 12, and alt-form states use 0 to 17.
    */
   byte frameId;
   /**
    * Read only by the jump and fall cases. When false, those cases pass a horizontal step of 0 to
    * moveBy, so the player rises or falls straight down.
    */
   boolean moving = true;
   /**
    * Chooses the frame box and damage in moveBy, and whether a blocked rise turns into state 6 or
    * state 29. Key 1 toggles it, and loadStage resets it to true.
    */
   boolean firstForm = true;
   /**
    * Each row lists sprite parts of 5 bytes each. The first byte of a part indexes a row of
    * clipData.
    */
   static byte[][] frameData;
   byte[][] frameOffsets;
   byte[][] frameOffsets2;
   /**
    * Each row holds four values that drawSprite passes as the source region of one sprite part.
    */
   static byte[][] clipData;
   static byte[][] clipData2;
   boolean keyUpHeld = false;
   boolean keyDownHeld = false;
   boolean blocked = false;
   boolean hurt = false;
   boolean standing;
   /**
    * Set by long falls or hits in the alt form. onLanded then ends the landing in state 7 with
    * energy set to 0 instead of returning to idle.
    */
   boolean fatalLanding = false;
   static byte[][] frameData2;

   public Player(Game g) {
      game = g;
   }

   /**
    * Index 0 and any value without a case use the default point. Points 3 and 4 also set facingLeft,
    * so the player starts moving left.
    */
   public void setSpawnPoint(int idx) {
      switch(idx) {
         case 1:
            this.worldX = 83;
            this.worldY = 250;
            // The scroll origin is set up and to the left of the player. For point 1 that is 83 -
            // 38 = 45 pixels to the left and 250 - 100 = 150 pixels above.
            GameCanvas.setScroll(38, 100);
            break;
         case 2:
            this.worldX = 179;
            this.worldY = 250;
            GameCanvas.setScroll(134, 100);
            break;
         case 3:
            this.worldX = 419;
            this.worldY = 250;
            this.facingLeft = true;
            GameCanvas.setScroll(374, 100);
            break;
         case 4:
            this.worldX = 515;
            this.worldY = 250;
            this.facingLeft = true;
            GameCanvas.setScroll(448, 100);
            break;
         default:
            this.worldX = 289;
            this.worldY = 226;
            GameCanvas.setScroll(209, 76);
            break;
      }
   }

   /**
    * Reloads the tables of both forms on every call, then resets the player to the first form with
    * an idle request (state 9). After that it places the player and sets maxEnergy for the given
    * stage.
    */
   public void loadStage(int stageIdx) {
      clipData = game.readRects("roleclip.dat");
      Object[] frameTable = game.readTables("roleframe.dat");
      frameData = (byte[][])frameTable[0];
      frameOffsets = (byte[][])frameTable[1];
      clipData2 = game.readRects("roleclip2.dat");
      frameTable = game.readTables("roleframe2.dat");
      frameData2 = (byte[][])frameTable[0];
      frameOffsets2 = (byte[][])frameTable[1];
      this.animTick = 0;
      this.facingLeft = false;
      this.setState((byte)9);
      this.damage = 10;
      this.flashTimer = 0;
      this.fatalLanding = false;
      this.firstForm = true;
      // Only stage 0 uses a spawn point, and Game.spawnIndex chooses it. onAction sets spawnIndex
      // to the stage being left, so returning to stage 0 puts the player at the matching point.
      switch(stageIdx) {
         case 0:
            this.setSpawnPoint(Game.spawnIndex);
            this.maxEnergy = 100;
            this.health = 15;
            break;
         case 1:
            this.worldX = 60;
            this.worldY = 586;
            this.maxEnergy = 200;
            this.health = 1;
            break;
         case 2:
            this.worldX = 54;
            this.worldY = 802;
            this.maxEnergy = 200;
            this.health = 30;
            break;
         case 3:
            this.worldX = 443;
            this.worldY = 190;
            this.maxEnergy = 200;
            this.health = 45;
            break;
         case 4:
            this.worldX = 84;
            this.worldY = 538;
            this.maxEnergy = 200;
            this.health = 60;
            break;
         case 5:
            this.worldX = 34;
            this.worldY = 466;
            this.maxEnergy = 200;
            this.health = 75;
            break;
         case 6:
            this.worldX = 34;
            this.worldY = 370;
            this.maxEnergy = 200;
            this.health = 75;
            break;
         case 7:
            this.worldX = 10;
            this.worldY = 82;
            this.maxEnergy = 100;
            this.health = 75;
            break;
         default:
      }
      // energy starts at the stage's maxEnergy value. takeDamage and the form
      // switch subtract from it, zero or below kills, and the sprite is drawn only while it is
      // positive. A stage index without a case keeps the position and values already set.
      this.score = this.worldY;
      this.energy = this.maxEnergy;
      this.velocityY = this.health;
      dead = false;
   }

   // Called when a downward move hits the ground while falling, jumping or being hit.
   private void onLanded() {
      // Only the airborne states react to landing: 15 (falling), 6 and 29 (descending after a jump
      // in each form) and 17 (hit). A landing during a rise (states 5 or 28) changes no state
      // here.
      if (this.renderType == 15 || this.renderType == 6 || this.renderType == 29 || this.renderType == 17) {
         if (!this.fatalLanding) {
            // A hazard tile under the feet starts state 24, which slides the player for 5 ticks
            // before returning to idle. A landing from a hit (state 17) always goes straight to
            // idle.
            if (game.viewport.isHazardAt(this.worldX, this.worldY) && this.renderType != 17) {
               this.setState((byte)24);
            } else {
               this.setState((byte)9);
            }

            // Queues a landing effect (animation type 1) beside the feet. It appears 5 pixels to
            // the right when facing left and 7 pixels to the left otherwise.
            Game.addAnimation(this.worldX + (this.facingLeft ? 5 : -7), this.worldY, (byte)1, this.facingLeft ? 1 : 0);
         } else {
            // fatalLanding is only set by long airborne spells in the alt form, so that landing
            // ends in state 7 with energy set to 0.
            this.setState((byte)7);
            this.energy = 0;
         }
      }
   }

   public void moveBy(int dx, int dy) {
      // The form's frame box is applied first so that hitboxWidth and hitboxHeight are current for
      // every test below. damage is also set to 30 in the alt form and 10 in the first form.
      if (!this.firstForm) {
         this.damage = 30;
         this.applyAltFrameBox(this.frameId);
      } else {
         this.damage = 10;
         this.applyFrameBox(this.frameId);
      }
      GameCanvas canvas = game.viewport;
      // Push the player out of walls it already overlaps before moving.
      if (dx != 0) {
         // The left side is inside a wall: snap to the start of the next tile. With a tile width
         // of 24, a worldX of 50 becomes 48 + 24 = 72.
         if (!canvas.canPassAt(this.worldX, this.worldY - 5 - 10)) {
            this.worldX = (short)(this.worldX / GameCanvas.tileWidth * GameCanvas.tileWidth + GameCanvas.tileWidth);
         } else if (!canvas.canPassAt(this.worldX, this.worldY - this.hitboxHeight + 2)) {
            this.worldX = (short)(this.worldX / GameCanvas.tileWidth * GameCanvas.tileWidth + GameCanvas.tileWidth);
         }

         // The right side is inside a wall: snap so the right edge sits one pixel before that
         // tile. With a width of 24, worldX 50 and hitboxWidth 17: 67 / 24 * 24 = 48, so worldX
         // becomes 48 - 17 - 1 = 30.
         if (!canvas.canPassAt(this.worldX + this.hitboxWidth, this.worldY - 5 - 10)) {
            this.worldX = (short)((this.worldX + this.hitboxWidth) / GameCanvas.tileWidth * GameCanvas.tileWidth - this.hitboxWidth - 1);
         } else if (!canvas.canPassAt(this.worldX + this.hitboxWidth, this.worldY - this.hitboxHeight + 2)) {
            this.worldX = (short)((this.worldX + this.hitboxWidth) / GameCanvas.tileWidth * GameCanvas.tileWidth - this.hitboxWidth - 1);
         }
      }

      // worldY grows downward, so dy > 0 is a fall. Landing snaps to a platform or a tile row, and
      // open space moves the player by dy.
      if (dy > 0) {
         // Platforms are tested before tiles. On a platform the player is carried by
         // canvas.deltaX and placed 7 below canvas.platformY.
         if (canvas.findTouchedPlatform(this.worldX + canvas.deltaX, this.worldY + canvas.deltaY)) {
            this.worldX += canvas.deltaX;
            this.worldY = canvas.platformY + 7;
            this.onLanded();
         } else if (!canvas.canFallAt(this.worldX, this.worldY + dy)) {
            // Snap onto the tile row. With a tile height of 24, worldY + dy = 53 becomes 48 + 10
            // = 58.
            this.worldY = (short)((this.worldY + dy) / GameCanvas.tileHeight * GameCanvas.tileHeight + 10);
            this.onLanded();
         } else if (!canvas.canFallAt(this.worldX + this.hitboxWidth, this.worldY + dy)) {
            this.worldY = (short)((this.worldY + dy) / GameCanvas.tileHeight * GameCanvas.tileHeight + 10);
            this.onLanded();
         } else {
            this.worldY += dy;
            // The player has walked off an edge while not already in an airborne, hit or death
            // state, so falling state 15 starts.
            if (this.renderType != 15 && this.renderType != 6 && this.renderType != 7 && this.renderType != 19 && this.renderType != 29 && this.renderType != 17) {
               this.setState((byte)15);
            }
         }
      } else if (dy < 0) {
         // The head is tested at the middle of the hitbox. When it is blocked, the rise ends in
         // the form's falling state and worldY stays where it was.
         if (!canvas.canRiseAt(this.worldX + this.hitboxWidth / 2, this.worldY + dy - this.hitboxHeight)) {
            if (this.firstForm) {
               this.setState((byte)6);
            } else {
               this.setState((byte)29);
            }
         } else {
            this.worldY += dy;
         }
      }

      if (dx != 0) {
         // Only the leading edge is tested: the left edge when facing left, the right edge otherwise.
         int offset = this.facingLeft ? 0 : this.hitboxWidth;
         // Two heights are tested at the leading edge: 15 pixels above the feet and the top of the
         // hitbox. If either one is blocked, the player snaps against the wall as in the push-out
         // above.
         if (!canvas.canPassAt(this.worldX + dx + offset, this.worldY - 5 - 10)) {
            moved = false;
            if (this.facingLeft) {
               this.worldX = (short)((this.worldX + dx + offset) / GameCanvas.tileWidth * GameCanvas.tileWidth + GameCanvas.tileWidth);
            } else {
               this.worldX = (short)((this.worldX + dx + offset) / GameCanvas.tileWidth * GameCanvas.tileWidth - this.hitboxWidth - 1);
            }
         } else if (!canvas.canPassAt(this.worldX + dx + offset, this.worldY - this.hitboxHeight)) {
            moved = false;
            if (this.facingLeft) {
               this.worldX = (short)((this.worldX + dx + offset) / GameCanvas.tileWidth * GameCanvas.tileWidth + GameCanvas.tileWidth);
            } else {
               this.worldX = (short)((this.worldX + dx + offset) / GameCanvas.tileWidth * GameCanvas.tileWidth - this.hitboxWidth - 1);
            }
         } else {
            this.worldX += dx;
            moved = true;
            // Camera tracking applies only outside states 10, 13 and 9, so in those states the
            // player moves against the view.
            if (this.renderType != 10 && this.renderType != 13 && this.renderType != 9) {
               GameCanvas.cameraX += dx;
            }
         }
      }

      // Only while MainCanvas.state is 7 is worldX clamped to the map. With mapSize[0] of 20 the
      // range is 0 to 472.
      if (MainCanvas.state == 7) {
         this.worldX = (short)Math.max(0, this.worldX);
         this.worldX = (short)Math.min(this.worldX, GameCanvas.mapSize[0] * 24 - 8);
      }
   }

   /**
    * Advances the first form by one tick. It applies the pending state request, clears the draw
    * position, checks for death and then runs the current state's case. Later, x and y are where
    * render draws the sprite, and -100 puts it off screen.
    */
   public void update() {
      if (this.nextState != this.renderType) {
         this.animTick = 0;
         this.renderType = this.nextState;
      }

      this.y = 0;
      this.x = 0;
      if (this.flashTimer > 0) {
         --this.flashTimer;
      }

      if (this.renderType != 7) {
         if (this.energy <= 0) {
            dead = true;
            this.energy = 0;
            this.setState((byte)7);
         }

         // This is a fall below the map: more than 40 pixels past mapSize[1] rows of 24. With 20
         // rows, the limit is worldY 520.
         if (this.worldY > game.viewport.mapSize[1] * 24 + 40) {
            dead = true;
            this.energy = 0;
            this.setState((byte)7);
         }
      }

      switch(this.renderType) {
         case 5:
            // Rising for 6 ticks at fallSpeed (48 pixels in all), then falling in state 6.
            // setState clears animTick, so the index never reaches 6.
            this.frameId = (new byte[]{6, 6, 6, 6, 6, 7})[this.animTick];
            if (this.facingLeft) {
               this.moveBy(this.moving ? -walkSpeed : 0, -fallSpeed);
            } else {
               this.moveBy(this.moving ? walkSpeed : 0, -fallSpeed);
            }

            this.x = this.worldX;
            this.y = this.worldY;
            ++this.animTick;
            if (this.animTick >= 6) {
               this.setState((byte)6);
            }
            break;
         case 6:
            this.frameId = 8;
            if (this.facingLeft) {
               this.moveBy(this.moving ? -walkSpeed : 0, fallSpeed);
            } else {
               this.moveBy(this.moving ? walkSpeed : 0, fallSpeed);
            }

            this.x = this.worldX;
            this.y = this.worldY;
            break;
         case 7:
            // Frames are slowed to 200 for the death sequence. The effect is queued once, at tick
            // 0, and at tick 5 the main state changes to 15 and the delay goes back to 100.
            GameMIDlet.frameDelay = 200;
            if (this.animTick == 0) {
               Game.addAnimation(this.facingLeft ? this.worldX : this.worldX + 2, this.worldY, (byte)6, !this.facingLeft ? -1 : 1);
            }

            ++this.animTick;
            if (this.animTick == 5) {
               MainCanvas.setState((byte)15);
               GameMIDlet.frameDelay = 100;
            }

            this.x = this.worldX;
            this.y = this.worldY;
            break;
         case 9:
            byte[] idleAnim = new byte[]{0, 0, 0, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1, 2, 1, 1};
            this.frameId = idleAnim[this.animTick];
            moved = false;
            // The downward step of 5 also tests the ground. If nothing is underneath, moveBy
            // starts falling state 15.
            this.moveBy(0, 5);
            this.x = this.worldX;
            this.y = this.worldY;
            // Blink while invulnerable after a hit.
            if (this.flashTimer > 0 && this.flashTimer % 2 == 0) {
               this.x = -100;
               this.y = -100;
            }

            ++this.animTick;
            if (this.animTick == idleAnim.length) {
               this.animTick = 0;
            }
            break;
         case 10:
            byte[] attackAnim = new byte[]{10, 11, 11, 11, 11, 11, 11, 10};
            this.frameId = attackAnim[this.animTick];
            this.x = this.worldX;
            this.y = this.worldY;
            if (this.animTick == 1) {
               // One entry is added to Game.shots on tick 1 only, so each attack makes a single
               // entry. It starts 30 pixels to the left of worldX when facing left, or 10 to the
               // right otherwise. The attack lasts 8 ticks.
               Game.addEntry(this.facingLeft ? this.worldX - 30 : this.worldX + 10, this.worldY - 15, 50, this.facingLeft, this.facingLeft ? -12 : 12, 0, 30, 25, 0, Game.shots);
            }

            ++this.animTick;
            if (this.animTick == attackAnim.length) {
               this.setState((byte)9);
            }

            this.moveBy(0, 1);
            break;
         case 14:
            // The sprite is hidden for the 6 ticks after a form switch, while the effect queued by
            // handleKey plays.
            this.x = -100;
            this.y = -100;
            ++this.animTick;
            if (this.animTick == 6) {
               this.setState((byte)9);
            }

            this.moveBy(0, 1);
            break;
         case 15:
            this.frameId = 8;
            this.x += this.worldX;
            this.y += this.worldY;
            // A fall of 10 pixels per tick. Only a landing in moveBy ends this state.
            this.moveBy(0, 10);
            break;
         case 17:
            this.frameId = 9;
            // During a hit, the player rises by fallSpeed (8) for 4 ticks, then falls by 11 per
            // tick until landing.
            if (this.animTick < 4) {
               if (this.facingLeft) {
                  this.moveBy(0, -fallSpeed);
               } else {
                  this.moveBy(0, -fallSpeed);
               }
            } else {
               this.moveBy(0, fallSpeed + 3);
            }

            ++this.animTick;
            this.x = this.worldX;
            this.y = this.worldY;
            break;
         case 21:
            // The run loops without end. Only checkLanding, a fall in moveBy or a new request ends
            // it. runOffsets draws the first frame 2 pixels higher.
            byte[] runAnim = new byte[]{3, 4, 5, 4};
            this.frameId = runAnim[this.animTick];
            byte[] runOffsets = new byte[]{-2, 0, 0, 0};
            if (this.facingLeft) {
               this.moveBy(-walkSpeed, 5);
            } else {
               this.moveBy(walkSpeed, 5);
            }

            this.x += this.worldX;
            this.y += this.worldY + runOffsets[this.animTick];
            ++this.animTick;
            if (this.animTick >= runAnim.length) {
               this.animTick = 0;
            }
            break;
         case 23:
            ++this.animTick;
            // animTick goes from 1 to 24 under this test, so the camera moves down by 24 × 5 = 120
            // pixels and then holds until checkLanding ends the state.
            if (this.animTick < 25) {
               GameCanvas.cameraY += 5;
            }

            this.x = this.worldX;
            this.y = this.worldY;
            break;
         case 24:
            this.frameId = 0;
            this.x = this.worldX;
            this.y = this.worldY;
            // Slides one walkSpeed in the facing direction each tick for 5 ticks, then returns to
            // idle.
            this.moveBy(this.facingLeft ? -walkSpeed : walkSpeed, 1);
            ++this.animTick;
            if (this.animTick == 5) {
               this.setState((byte)9);
            }
      }

   }

   public void render() {

      // The body runs at most once. While GameCanvas.verifyHash9() nothing is drawn.
      while(!GameCanvas.verifyHash9()) {
         this.applyFrameBox(this.frameId);
         // frontReach and backReach here hold the per-frame draw shift, picked by direction.
         this.x += this.facingLeft ? -this.frontReach : -this.backReach;
         if (this.energy > 0) {
            this.drawSprite(this.x, this.y, this.frameId, !this.facingLeft);
         }

         return;
      }

   }

   public void handleKey(int keyCode) {
      if (!dead) {
         // Each action has a negative key code and a number key (ASCII '5', '6', '4', '8', '2',
         // '1'). Most of them act only from idle state 9.
         switch(keyCode) {
            case -5:
            case 53:
               if (this.renderType == 9) {
                  this.setState((byte)10);
               }
               break;
            case -4:
            case 54:
               if (this.renderType == 9) {
                  this.keyUpHeld = false;
                  this.keyDownHeld = false;
                  this.facingLeft = false;
                  this.setState((byte)21);
               }
               break;
            case -3:
            case 52:
               if (this.renderType == 9) {
                  this.keyUpHeld = false;
                  this.keyDownHeld = false;
                  this.facingLeft = true;
                  this.setState((byte)21);
               }
               break;
            case -2:
            case 56:
               if (this.renderType == 9) {
                  this.setState((byte)23);
               }
               break;
            case -1:
            case 50:
               // Passes on in any state, because onAction checks the state itself.
               this.onAction();
               break;
            case 49:
               // Switch form; costs some energy.
               if (this.renderType == 9) {
                  this.setState((byte)14);
                  Game.addAnimation(this.worldX - 5, this.worldY - 10, (byte)14, 1);
                  this.firstForm = !this.firstForm;
                  // With energy 30 the switch leaves 20. With 10 or less, energy is set to 4, so
                  // an energy of 7 becomes 4 and an energy of 3 goes up to 4.
                  if (this.energy > 10) {
                     this.energy -= 10;
                  } else {
                     this.energy = 4;
                  }
               }
         }

      }
   }

   /**
    * Ends a run (state 21, including a run still pending in nextState) or state 23. A hazard tile
    * underneath starts state 24, and otherwise the player goes to idle. The step of 1 pixel then
    * settles the player onto the ground.
    */
   public void checkLanding() {
      if (this.renderType == 21 || this.nextState == 21 || this.renderType == 23) {
         if (game.viewport.isHazardAt(this.worldX, this.worldY)) {
            this.setState((byte)24);
         } else {
            this.setState((byte)9);
         }

         this.moveBy(0, 1);
      }

   }

   // Each frame entry is 5 bytes: clip index, x offset (flipped), y offset, x offset, mirror flag.
   private void drawSprite(int x, int y, int frame, boolean flip) {
      byte[] parts = frameData[frame];

      for(int i = 0; i < parts.length; i += 5) {
         // When flip is true (facing right), the first x offset is used and the part's mirror flag
         // passes through. Otherwise the second x offset is used and the flag is inverted.
         SpriteRenderer.addImageRegion(36, x + (flip ? parts[i + 1] : parts[i + 3]), y + parts[i + 2], clipData[parts[i]][0], clipData[parts[i]][1], clipData[parts[i]][2], clipData[parts[i]][3], 36, flip ? (parts[i + 4] == 0 ? (byte)0 : (byte)1) : (parts[i + 4] == 0 ? (byte)1 : (byte)0), 21);
      }
   }

   public void applyFrameBox(int frame) {
      // One row per normal-form frameId (0 to 12). Only the first two columns are read.
      // hitboxWidth and hitboxHeight are fixed for every frame.
      byte[][] boxes = new byte[][]{{11, 4, 9, 0}, {4, 7, 11, 0}, {3, 7, 11, 0}, {5, 10, 9, 0}, {6, 9, 10, 0}, {5, 10, 11, 0}, {12, 2, 15, 0}, {9, 8, 14, 0}, {12, 9, 24, 0}, {26, 1, 7, 0}, {1, 12, 10, 0}, {-2, 16, 2, 0}, {-2, 32, 4, 0}};
      // The box is picked by this.frameId rather than the parameter. The two values it reads set
      // how far render and drawAlt shift x to the left.
      backReach = boxes[this.frameId][0];
      frontReach = boxes[this.frameId][1];
      this.hitboxWidth = 17;
      this.hitboxHeight = 33;
   }

   /**
    * Advances the alt form by one tick, in the same order as update. It differs in several ways:
    * state 28 is a second rise that leads into 29, long falls and hits set fatalLanding, and death
    * only hides the sprite. Attacks here spawn no shot.
    */
   public void updateAltFrame() {
      if (this.nextState != this.renderType) {
         this.animTick = 0;
         this.renderType = this.nextState;
      }

      this.y = 0;
      this.x = 0;
      if (this.flashTimer > 0) {
         --this.flashTimer;
      }

      if (this.renderType != 7) {
         if (this.energy <= 0) {
            dead = true;
            this.energy = 0;
            this.setState((byte)7);
         }

         if (this.worldY > game.viewport.mapSize[1] * 24 + 40) {
            dead = true;
            this.energy = 0;
            this.setState((byte)7);
         }
      }

      switch(this.renderType) {
         case 5:
         case 28:
            // States 5 and 28 share this rise. At the end, state 5 continues into 6 and state 28
            // into 29.
            byte[] jumpAnim = new byte[]{14, 14, 14, 14, 14, 15};
            this.frameId = jumpAnim[this.animTick];
            if (this.facingLeft) {
               this.moveBy(this.moving ? -walkSpeed + 1 : 0, -fallSpeed);
            } else {
               this.moveBy(this.moving ? walkSpeed - 1 : 0, -fallSpeed);
            }

            this.x = this.worldX;
            this.y = this.worldY;
            ++this.animTick;
            if (this.animTick >= jumpAnim.length) {
               if (this.renderType == 5) {
                  this.setState((byte)6);
               } else {
                  this.setState((byte)29);
               }
            }
            break;
         case 6:
         case 29:
            this.frameId = 16;
            if (this.facingLeft) {
               this.moveBy(this.moving ? -walkSpeed + 1 : 0, fallSpeed);
            } else {
               this.moveBy(this.moving ? walkSpeed - 1 : 0, fallSpeed);
            }

            this.x = this.worldX;
            this.y = this.worldY;
            // A fall of 15 ticks in state 6, or 13 in state 29, sets fatalLanding, so the next
            // landing is fatal.
            if (this.renderType == 6) {
               ++this.animTick;
               // At fallSpeed 8, that is 15 × 8 = 120 pixels of fall in state 6, or 13 × 8 = 104
               // pixels in state 29.
               if (this.animTick == 15) {
                  this.fatalLanding = true;
               }
            } else {
               ++this.animTick;
               if (this.animTick == 13) {
                  this.fatalLanding = true;
               }
            }
            break;
         case 7:
            // The player is hidden and a death effect (animation type 7) is queued once. This case
            // never changes frameDelay or the main state.
            this.x = -100;
            if (this.animTick == 0) {
               Game.addAnimation(this.facingLeft ? this.worldX : this.worldX + 2, this.worldY, (byte)7, this.facingLeft ? -1 : 1);
            }

            ++this.animTick;
            break;
         case 9:
            byte[] idleAnim = new byte[]{0, 2, 0, 0, 1, 0, 2, 0, 0, 1, 0, 3, 4, 3, 5, 3, 4, 3};
            this.frameId = idleAnim[this.animTick];
            moved = false;
            this.moveBy(0, 5);
            this.x = this.worldX;
            this.y = this.worldY;
            if (this.flashTimer > 0 && this.flashTimer % 2 == 0) {
               this.x = -100;
               this.y = -100;
            }

            ++this.animTick;
            if (this.animTick == idleAnim.length) {
               this.animTick = 0;
            }
            break;
         case 10:
            byte[] attackAnim = new byte[]{10, 11, 13, 12};
            // The sprite is lifted 4 pixels on the second attack frame and 2 pixels on the third.
            // The attack lasts 4 ticks.
            byte[] attackOffsets = new byte[]{0, -4, -2, 0};
            this.frameId = attackAnim[this.animTick];
            this.x = this.worldX;
            this.y = this.worldY + attackOffsets[this.animTick];
            ++this.animTick;
            if (this.animTick == attackAnim.length) {
               this.setState((byte)9);
            }

            this.moveBy(0, 1);
            break;
         case 14:
            this.x = -100;
            this.y = -100;
            ++this.animTick;
            if (this.animTick == 6) {
               this.setState((byte)9);
            }

            this.moveBy(0, 1);
            break;
         case 15:
            this.frameId = 16;
            this.x += this.worldX;
            this.y += this.worldY;
            this.moveBy(0, 10);
            ++this.animTick;
            // Seven ticks of falling at 10 pixels per tick, 70 pixels in all, make the next
            // landing fatal.
            if (this.animTick == 7) {
               this.fatalLanding = true;
            }
            break;
         case 17:
            this.frameId = 17;
            if (this.animTick < 4) {
               if (this.facingLeft) {
                  this.moveBy(0, -fallSpeed);
               } else {
                  this.moveBy(0, -fallSpeed);
               }
            } else {
               this.moveBy(0, fallSpeed + 3);
            }

            this.x = this.worldX;
            this.y = this.worldY;
            ++this.animTick;
            // A hit that is still airborne after 10 ticks (4 ticks rising, then 6 ticks falling by
            // 11 pixels) ends in a fatal landing.
            if (this.animTick == 10) {
               this.fatalLanding = true;
            }
            break;
         case 21:
            byte[] runAnim = new byte[]{6, 7, 8, 9};
            this.frameId = runAnim[this.animTick];
            byte[] runOffsets = new byte[]{0, 0, 0, 0};
            if (this.facingLeft) {
               this.moveBy(-walkSpeed + 1, 5);
            } else {
               this.moveBy(walkSpeed - 1, 5);
            }

            this.x += this.worldX;
            this.y += this.worldY + runOffsets[this.animTick];
            ++this.animTick;
            if (this.animTick >= runAnim.length) {
               this.animTick = 0;
            }
            break;
         case 23:
            ++this.animTick;
            if (this.animTick < 25) {
               GameCanvas.cameraY += 5;
            }

            this.x = this.worldX;
            this.y = this.worldY;
            break;
         case 24:
            this.frameId = 3;
            this.x = this.worldX;
            this.y = this.worldY;
            this.moveBy(this.facingLeft ? -walkSpeed : walkSpeed, 1);
            ++this.animTick;
            if (this.animTick == 5) {
               this.setState((byte)9);
            }
      }

   }

   /**
    * Uses the alt box and the same x shift as render, but has no verifyHash9 gate. drawAltSprite
    * checks verifyHash18 instead.
    */
   public void drawAlt() {
      this.applyAltFrameBox(this.frameId);
      // With alt frame 16 (falling), facing right shifts x by -2 and facing left shifts it by -9.
      this.x += this.facingLeft ? -this.frontReach : -this.backReach;
      if (this.energy > 0) {
         this.drawAltSprite(this.x, this.y, this.frameId, !this.facingLeft);
      }

   }

   private void drawAltSprite(int x, int y, int frame, boolean flip) {
      // Nothing is queued while GameCanvas.verifyHash18().
      if (GameCanvas.verifyHash18()) {
         return;
      }
      byte[] parts = frameData2[frame];

      for(int i = 0; i < parts.length; i += 5) {
         SpriteRenderer.addImageRegion(37, x + (flip ? parts[i + 1] : parts[i + 3]), y + parts[i + 2], clipData2[parts[i]][0], clipData2[parts[i]][1], clipData2[parts[i]][2], clipData2[parts[i]][3], 36, flip ? (parts[i + 4] == 0 ? (byte)0 : (byte)1) : (parts[i + 4] == 0 ? (byte)1 : (byte)0), 21);
      }

   }

   public void applyAltFrameBox(int frame) {
      // One row for each alt frameId, 0 to 17. As in applyFrameBox, only the first two columns are
      // read and the hitbox size is fixed.
      byte[][] boxes = new byte[][]{{5, 15, 1, 0}, {2, 15, 1, 0}, {5, 15, 1, 0}, {0, 22, -5, 0}, {0, 22, -5, 0}, {0, 22, -5, 0}, {0, 12, 1, 0}, {0, 10, 0, 0}, {1, 7, 1, 0}, {1, 10, 0, 0}, {23, 1, -4, 0}, {17, 28, 2, 2}, {28, 8, 0, 0}, {28, 17, 0, 0}, {3, 8, 2, 0}, {2, 9, 3, 0}, {2, 9, 1, 0}, {13, 5, -4, 0}};
      backReach = boxes[this.frameId][0];
      frontReach = boxes[this.frameId][1];
      this.hitboxWidth = 17;
      this.hitboxHeight = 33;
   }

   /**
    * Only records the request. renderType and animTick take it at the start of the next update or
    * updateAltFrame. While GameCanvas.verifyHash9() the request is dropped, so the current state
    * continues.
    */
   public void setState(byte newState) {
      if (!GameCanvas.verifyHash9()) {
         // animTick is cleared at once as well, so the rest of the current tick's case already
         // sees 0.
         this.animTick = 0;
         lastState = this.renderType;
         nextState = newState;
      }

   }

   public void takeDamage(int damage) {
      // Hits are ignored in states 19, 7 and 13. Energy may go below zero here, for example 20 -
      // 30 = -10. The next update then clamps it to 0 and starts death.
      if (this.renderType != 19 && this.renderType != 7 && this.renderType != 13) {
         if (this.flashTimer == 0) {
            this.setState((byte)17);
            this.energy -= damage;
            this.flashTimer = 15;
            // Queues a hit effect (animation type 2) near the upper body, offset by 7 or 10 pixels
            // depending on the facing direction.
            Game.addAnimation(this.worldX + (this.facingLeft ? 7 : 10), this.worldY - 7, (byte)2, this.facingLeft ? 1 : 0);
         }

      }
   }

   /**
    * From idle, this opens a door at head height or starts jump state 5. In the alt form, while
    * falling in state 6, it starts second rise 28. Any other state does nothing.
    */
   public void onAction() {
      if (this.renderType == 9) {
         // gates is indexed by item - 1, so findGateIndex must return 1 or more here.
         if (game.viewport.isDoorAt(this.worldX + this.hitboxWidth / 2, this.worldY - this.hitboxHeight)) {
            GameCanvas canvas = game.viewport;
            byte item = canvas.findGateIndex(GameCanvas.gates, this.worldX, this.worldY);
            // With stage 0, the pickup is taken unless its third column is 1, which enters a
            // room instead. With 1 to 4, hasItem and checkTarget decide.
            switch(Game.stage) {
               case 0:
                  if (GameCanvas.gates[item - 1][2] == 1) {
                     if (item == 5) {
                        game.startDialog(0);
                     } else {
                        game.startDialog(9);
                     }
                  } else {
                     // Sets the main state to 15 and makes the gate's number the next stage.
                     MainCanvas.state = 15;
                     Game.stage = item;
                  }
                  break;
               case 1:
               case 2:
               case 3:
               case 4:
                  if (game.hasItem) {
                     MainCanvas.state = 15;
                     // The stage being left is kept as the spawn index. For example, leaving stage
                     // 3 means a later loadStage(0) puts the player at 419, 250 facing left.
                     // Stages without a case here ignore the door.
                     Game.spawnIndex = Game.stage;
                     Game.stage = 0;
                  } else {
                     if (game.viewport.checkTarget(this.worldX, this.worldY)) {
                        game.startDialog(11);
                     } else {
                        game.startDialog(8);
                     }
                  }
            }
         } else {
            this.setState((byte)5);
         }
      } else if (this.renderType == 6 && !this.firstForm) {
         this.setState((byte)28);
      }

   }
}
