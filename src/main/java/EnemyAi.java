/**
 * Runs one enemy-like entity of type 0, 1 or 2, held in the direction field, across ticks.
 * configure sets its position, patrol band, step, damage and energy from a short array. Each tick,
 * update advances the current state's frame table and then runs one behaviour routine, and render
 * draws the result. The routines chasePlayer (types 0 and 2), think (type 1) and reactToPlayer
 * treat renderType as a state number and change it through setState, which restarts animTick at 0
 * so the next update reads the new table from its start. update leaves the draw position in x and
 * y, and render turns frame into a hitbox and a list of sprite pieces taken from the static frame
 * tables. All instances share one static Game, taken from the first constructor call.
 */
public final class EnemyAi extends Entity {

    public static final byte BACK_OFFSET = -5;
    /**
     * Shared by every instance and set only by the first constructor call. moveHorizontal and
     * update both read it, so an instance must exist before either runs.
     */
    static Game game;


    /**
     * Fourteen rows of four values. drawWalkSprite passes the row named by a record's first byte
     * straight to SpriteRenderer.addImageRegion.
     */
    static byte[][] walkFrames = {
        {0, 0, 15, 29}, {15, 0, 20, 22}, {35, 0, 28, 16}, {36, 16, 24, 12},
        {50, 29, 11, 10}, {63, 0, 13, 25}, {0, 29, 9, 10}, {11, 29, 9, 10},
        {22, 29, 3, 10}, {27, 29, 5, 10}, {34, 30, 9, 9}, {45, 32, 3, 7},
        {63, 27, 6, 12}, {71, 28, 4, 11}
    };

    /**
     * Sixteen rows, read the same way by drawAttackSprite.
     */
    static byte[][] attackFrames = {
        {0, 0, 24, 36}, {24, 0, 30, 23}, {26, 23, 24, 13}, {35, 36, 23, 4},
        {0, 37, 13, 11}, {13, 37, 7, 11}, {20, 37, 8, 3}, {20, 40, 14, 5},
        {21, 45, 14, 3}, {36, 40, 15, 8}, {58, 34, 3, 14}, {52, 41, 4, 5},
        {61, 34, 10, 12}, {54, 0, 16, 13}, {54, 13, 17, 12}, {54, 25, 16, 9}
    };

    /**
     * Incremented once per call of think, chasePlayer or reactToPlayer. It times the 30-call wait
     * in think's state 9 and the attack cooldown in reactToPlayer.
     */
    int tickCount;

    /**
     * In chasePlayer an attack clears this flag, and only reaching a patrol end or finishing state
     * 17 sets it again, so at most one attack starts per patrol leg.
     */
    boolean canTrigger;
    /**
     * Index into the sprite record lists, written by update and read by render on the same tick.
     */
    byte frame;
    byte phase;

    boolean stunned;
    boolean inHitState;
    boolean mirrored;

    static byte[][] spriteTableA = new byte[12][];
    static byte[][] spriteTableB = new byte[12][];

    byte mode = 0;

    public EnemyAi(Game g) {
        tickCount = 0;
        canTrigger = true;

        // Only the first instance's Game is kept, and the arguments of later calls are ignored.
        if (game == null) {
            game = g;
        }
    }

    /**
     * Draws a 40 by 5 bar at the camera origin's x and 200 past its y.
     */
    public static final void drawHealthBar(Entity entity) {
        // Red background at the full 40 width, drawn before the yellow fill at the same position.
        SpriteRenderer.addRect((byte) 1, GameCanvas.cameraX, GameCanvas.cameraY + 200, 40, 5, true, 36, 0xFF0000, 60);
        // Bar width is 40 * energy / maxEnergy, so energy acts as current health and maxEnergy
        // as its maximum. With energy 25 and maxEnergy 50 the yellow part is 20 pixels over the
        // 40-pixel red background. maxEnergy must not be zero here.
        SpriteRenderer.addRect((byte) 1, GameCanvas.cameraX, GameCanvas.cameraY + 200, 40 * entity.energy / entity.maxEnergy, 5, true, 36, 0xFFFF00, 61);
    }

    /**
     * params holds x, y, type, a facing flag (nonzero faces left), the patrol width and the
     * maximum energy at indices 0 to 5, so it needs at least six entries.
     */
    public void configure(short[] params) {

        worldX = params[0];
        worldY = params[1];
        direction = (byte) params[2];
        if (params[3] == 0) {
            facingLeft = false;
        } else {
            facingLeft = true;
        }

        mirrored = facingLeft;
        // hitCount is the width of the patrol band used by chasePlayer and reactToPlayer.
        hitCount = params[4];
        maxEnergy = params[5];
        renderType = 21;
        // moveSpeed and score keep the spawn x and y. The behaviour routines use moveSpeed as the
        // left end of the patrol band.
        moveSpeed = (short) worldX;
        score = (short) worldY;

        inHitState = false;

        // Types 0 and 1 replace params[5] with 50. Types 4 and 5 call no setState and keep
        // renderType 21 without resetting animTick. patrolStep is the step per tick.
        switch (direction) {
            case 0:
                maxEnergy = 50;
                setState((byte) 21);
                patrolStep = 2;
                damage = 20;
                break;

            case 1:
                maxEnergy = 50;
                setState((byte) 21);
                patrolStep = 5;
                damage = 5;
                break;
            case 2:
                setState((byte) 21);
                patrolStep = 2;
                damage = 30;
                break;
            case 3:
                setState((byte) 9);
                patrolStep = 5;
                damage = 30;
                break;
            case 4:
                patrolStep = 2;
                damage = 20;
                break;
            case 5:
                patrolStep = 5;
                damage = 50;
                break;
        }
        // Energy starts full. render switches to the dying state 7 once energy drops to 0 or
        // below.
        energy = maxEnergy;
    }

    public void setState(byte newState) {

        // Restarting at 0 is required because update reads state[animTick] from the new state's
        // table. A count left over from a longer table would read past the end of a shorter one.
        animTick = 0;
        renderType = newState;

        if (renderType == 7) {
            switch (direction) {
                case 0:

                    break;
            }
        }
    }

    public static void moveHorizontal(Entity e, int step, int dir) {
        // The probe x is the leading edge. Moving left it is the left edge, worldX + step. Moving
        // right it is the right edge, worldX + step + hitboxWidth. With worldX 100, hitboxWidth
        // 24 and step 4 the probe is at 128.
        final int offX = (e.worldX + step) + (step < 0 ? 0 : e.hitboxWidth);
        // A blocked tile at foot level, or a non-passable tile 12 above it, turns the entity round
        // by flipping facingLeft instead of moving it. worldX changes only when both checks pass.
        if (game.viewport.canFallAt(offX, e.worldY)) {
            e.facingLeft = !e.facingLeft;
        } else {
            
            if (game.viewport.canPassAt(offX, e.worldY - 12)) {
                e.worldX = e.worldX + step;
            } else {
                e.facingLeft = !e.facingLeft;
            }
        }
    }

    /**
     * Behaviour for type 1. Nothing runs once energy is 0 or less, which leaves update's tables to
     * play the fall and recovery. The x values compare centres, not left edges.
     */
    public void think(Entity entity, Entity player, int actionRange) {

        if (energy <= 0) {
            return;
        }

        int x = entity.worldX + entity.hitboxWidth / 2;
        int px = player.worldX + player.hitboxWidth / 2;

        tickCount++;

        switch (entity.renderType) {

            // State 9 waits until tickCount reaches 30, then clears the counter and switches to
            // state 10.
            case 9:
                if (tickCount >= 30) {
                    tickCount = 0;
                    setState((byte) 10);

                }
                break;

            // States 10 and 21 both walk 4 pixels per tick through moveHorizontal and turn at
            // walls and edges. patrolStep is not used here.
            case 10:
                moveHorizontal(this, facingLeft ? -4 : 4, 0);
                break;
            case 21:
                moveHorizontal(this, facingLeft ? -4 : 4, 0);
                break;
            // update's type-1 branch increments animTick in state 17 before this runs. This branch
            // therefore sees 4 on the fourth tick and turns toward the player one tick before
            // update moves to state 21 at 5.
            case 17:

                if (animTick == 4) {

                    if (x > px) {
                        entity.facingLeft = true;
                    } else {
                        entity.facingLeft = false;
                    }

                }
                break;
        }
    }

    /**
     * Behaviour for types 0 and 2, called from update with action ranges 60 and 80. Each call
     * either starts an attack (state 10) or walks the patrol band.
     */
    public void chasePlayer(Entity entity, Entity player, int actionRange) {

        if (energy <= 0) {
            return;
        }

        // Centre x is position plus half of hitboxWidth, so worldX 100 with hitboxWidth 24
        // gives 112.
        int x = entity.worldX + entity.hitboxWidth / 2;
        int px = player.worldX + player.hitboxWidth / 2;

        tickCount++;

        switch (entity.renderType) {
            // State 17 lasts four calls from the setState that entered it. On the fourth call the
            // entity faces the player, re-arms canTrigger and returns to patrolling.
            case 17:

                animTick++;

                if (animTick == 4) {
                    canTrigger = true;
                    if (x > px) {
                        entity.facingLeft = true;
                    } else {
                        entity.facingLeft = false;
                    }

                    setState((byte) 21);
                }

                break;

            case 21:

                // The player's centre must lie between moveSpeed - hitCount and moveSpeed +
                // hitCount + 30, and its worldY within 10 of this entity's. With moveSpeed 200 and
                // hitCount 50 the accepted px runs from 150 to 280.
                if (px <= entity.moveSpeed + entity.hitCount + (30) && px >= entity.moveSpeed - entity.hitCount) {
                    if (player.worldY >= entity.worldY - 10 && player.worldY <= entity.worldY + 10) {

                        // An attack also needs canTrigger, a centre gap under actionRange, and the
                        // player on the side the entity faces, so a player behind it never
                        // triggers one.
                        if (canTrigger && Math.abs(x - px) < actionRange) {

                            if (facingLeft && x > px) {
                                setState((byte) 10);
                                canTrigger = false;
                                // Returning skips the patrol step, so the entity does not move on
                                // the tick the attack starts.
                                return;

                            } else if (!facingLeft && x < px) {
                                canTrigger = false;
                                setState((byte) 10);
                                return;
                            }
                        }
                    }
                }

                // The patrol runs between moveSpeed, the spawn x, and
                // moveSpeed + hitCount, measured on the centre x. Reaching either end reverses
                // direction and re-arms canTrigger.
                if (entity.facingLeft) {
                    if (x < moveSpeed) {
                        entity.facingLeft = false;
                        canTrigger = true;

                    } else {
                        // worldX is moved by patrolStep here, and moveHorizontal adds the same step
                        // again when the path is clear. One tick can therefore advance twice
                        // patrolStep, which is 10 for a patrolStep of 5.
                        entity.worldX -= entity.patrolStep;
                        moveHorizontal(this, -entity.patrolStep, 0);
                    }

                } else {
                    // With spawn x 200 and hitCount 50, the turn comes once the centre passes 250.
                    if (x > moveSpeed + hitCount) {
                        entity.facingLeft = true;
                        canTrigger = true;
                    } else {
                        entity.worldX += entity.patrolStep;
                        moveHorizontal(this, entity.patrolStep, 0);
                    }
                }
                break;
        }

    }

    /**
     * Same energy guard and centre maths as chasePlayer. Turning uses the camera edges instead of
     * the patrol band, and a tickCount cooldown replaces canTrigger.
     */
    public void reactToPlayer(Entity entity, Entity player, int actionRange) {

        if (energy <= 0) {
            return;
        }

        int x = entity.worldX + entity.hitboxWidth / 2;
        int px = player.worldX + player.hitboxWidth / 2;

        tickCount++;

        switch (entity.renderType) {
            // State 9 runs for six calls, then faces the player and patrols. tickCount is set to
            // 20, so the next call raises it to 21 and the cooldown test passes at once.
            case 9:

                animTick++;

                if (animTick == 6) {
                    tickCount = 20;
                    if (x > px) {
                        entity.facingLeft = true;
                    } else {
                        entity.facingLeft = false;
                    }

                    setState((byte) 21);
                }

                break;

            // Leaves state 17 at once. It goes to state 9 when the player is on one side and faces
            // away from this entity, otherwise to patrol state 21.
            case 17:

                if (x > px && player.facingLeft) {
                    setState((byte) 9);
                } else if (x < px && !player.facingLeft) {
                    setState((byte) 9);
                } else {
                    setState((byte) 21);
                }

                break;

            case 21:

                // Here the band has no extra 30, and the vertical window accepts player.worldY
                // from worldY - 10 to worldY + 100.
                if (px <= entity.moveSpeed + entity.hitCount && px >= entity.moveSpeed - entity.hitCount) {
                    if (player.worldY >= entity.worldY - 10 && player.worldY <= entity.worldY + 100) {
                        if (Math.abs(x - px) < actionRange) {

                            if ((facingLeft && x > px) || (!facingLeft && x < px)) {
                                // tickCount over 20 is the cooldown. It is cleared when an attack
                                // starts, so the next attack comes at least 21 calls later.
                                if (tickCount > 20) {
                                    setState((byte) 10);
                                    tickCount = 0;
                                    return;
                                }

                            }
                        }
                    }
                }

                // The patrol turns at cameraX on the left and cameraX + 201 on the right, measured
                // on the centre, and each turn also enters state 22. Movement here adds patrolStep
                // straight to worldX with no tile checks.
                if (entity.facingLeft) {
                    if (x < GameCanvas.cameraX) {
                        entity.facingLeft = false;
                        setState((byte) 22);

                    } else {
                        entity.worldX -= entity.patrolStep;
                    }
                } else {
                    if (x > GameCanvas.cameraX + 240 - 39) {
                        entity.facingLeft = true;
                        setState((byte) 22);

                    } else {
                        entity.worldX += entity.patrolStep;
                    }
                }
                break;

            case 22: // move vertically toward the player's row
                // Within 10 it snaps to the player's worldY, otherwise it steps 10 per call. A gap
                // of 35 closes by 10, 10 and 10, then a snap of 5.
                if (Math.abs(player.worldY - entity.worldY) < 10) {
                    entity.worldY = player.worldY;

                } else {

                    if (entity.worldY - player.worldY > 0) {
                        entity.worldY -= 10;
                    } else {
                        entity.worldY += 10;
                    }
                }
                break;

        }

    }

    /**
     * Called each tick. For each type it first advances the current state's frame table, writing
     * frame and sometimes nudging worldX. It then runs that type's behaviour routine, which may
     * change the state used on the next tick.
     */
    public void update() {
        byte[] buffer = null;
        byte[] state = null;

        // x and y are the draw position that render reads. They are cleared first, and only types
        // 0 to 2 set them again.
        x = 0;
        y = 0;

        switch (direction) {

            case 0:
                switch (renderType) {
                    // Type 0 death plays 13 entries ending on frame 12, then enters state 19,
                    // which render skips entirely.
                    case 7:
                        state = new byte[]{7, 8, 9, 10, 11, 10, 11, 12, 12, 12, 12, 12, 12};
                        frame = state[animTick];
                        animTick++;
                        if (animTick == state.length) {
                            setState((byte) 19);
                        }
                        break;
                    // Attack plays frames 3, 4, 5, 6 and 3, then returns to patrol state 21.
                    case 10:
                        state = new byte[]{3, 4, 5, 6, 3};
                        frame = state[animTick];
                        animTick++;
                        if (animTick == state.length) {
                            setState((byte) 21);
                        }

                        break;

                    // Patrol loops frames 0 to 3. animTick wraps to 0, so the table index stays in
                    // range.
                    case 21:
                        state = new byte[]{0, 1, 2, 3};
                        frame = state[animTick];
                        animTick++;
                        if (animTick == state.length) {
                            animTick = 0;
                        }
                        break;

                }
                // The behaviour runs after the animation, so any state it sets is first animated
                // on the next tick. x and y copy worldX and worldY after any move it made.
                chasePlayer(this, game.player, 60);
                x = worldX;
                y = worldY;
                break;

            case 1:
                switch (renderType) {
                    // Type 1 fall runs from frame 0 to frame 7 while worldX shifts each tick.
                    // Facing left the shifts are 3 and -7, a net -4; facing right they are 6, 1
                    // and -1, a net +6.
                    case 7:

                        state = new byte[]{0, 4, 4, 5, 5, 6, 6, 7, 7, 7, 7};
                        frame = state[animTick];

                        if (facingLeft) {
                            buffer = new byte[]{3, 0, 0, -7, 0, 0, 0, 0, 0, 0, 0};
                        } else {
                            buffer = new byte[]{0, 6, 0, 1, 0, -1, 0, 0, 0, 0, 0};

                        }

                        // The shift is applied before animTick moves on, so buffer[animTick] lines
                        // up with state[animTick].
                        worldX += buffer[animTick];
                        animTick++;

                        if (animTick == state.length) {
                            // Energy is refilled here, so once the state leaves 7 render no longer
                            // sees energy at or below 0 and does not restart the death state.
                            setState((byte) 35);
                            energy = maxEnergy;
                        }
                        
                        x = worldX;
                        y = worldY;
                        break;

                    // animTick counts up from the reset in setState, so state 17 holds for five
                    // ticks before the patrol resumes.
                    case 17:
                        animTick++;

                        if (animTick == 5) {
                            setState(((byte) 21));
                        }

                        x = worldX;
                        y = worldY;
                        break;

                    // Patrol cycles frames 1, 2 and 3.
                    case 21:
                        state = new byte[]{1, 2, 3};
                        frame = state[animTick];

                        if (facingLeft) {
                            buffer = new byte[]{BACK_OFFSET, 2, -2, 0};
                        } else {
                            buffer = new byte[]{0, 2, 0, 2};
                        }

                        animTick++;

                        if (animTick == state.length) {
                            animTick = 0;
                        }

                        x = worldX;
                        y = worldY;
                        break;

                    // Lies on frame 7 for 50 ticks, counted from the reset in setState, then plays
                    // the rise.
                    case 35:

                        frame = 7;
                        animTick++;
                        if (animTick == 50) {
                            setState((byte) 36);
                            
                        }
                        x = worldX;
                        y = worldY;

                        break;
                    // The rise replays the fall frames in reverse order and then returns to
                    // patrol.
                    case 36:

                        state = new byte[]{7, 6, 6, 5, 5, 4, 4, 0};
                        frame = state[animTick];

                        if (facingLeft) {
                            buffer = new byte[]{0, 0, 0, 0, -7, 0, 0, 3};

                        } else {
                            buffer = new byte[]{0, 0, -1, 0, 1, 0, 6, 0};

                        }

                        animTick++;
                        if (animTick == state.length) {
                            setState((byte) 21);
                        }

                        x = worldX;
                        y = worldY;

                        break;
                }
                // Type 1 uses think with an action range of 80 instead of chasePlayer.
                think(this, game.player, 80);

                break;

            case 2:
                switch (renderType) {
                    // Type 2 death. On the single tick spent here it adds animation 13 at worldY -
                    // 30, then enters state 19, which render does not draw.
                    case 7:
                        if (animTick == 0) {
                            game.addAnimation(worldX, worldY - 30, (byte) 13, facingLeft ? 0 : 1);

                        }

                        animTick++;
                        setState((byte) 19);
                        break;

                    // Attack plays frames 3, 3, 4, 4, then holds frame 5 for five ticks. worldX
                    // shifts by a net -10 facing left or +2 facing right.
                    case 10:

                        state = new byte[]{3, 3, 4, 4, 5, 5, 5, 5, 5};
                        frame = state[animTick];

                        if (facingLeft) {
                            buffer = new byte[]{0, 0, -2, 0, -8, 0, 0, 0, 0};

                        } else {
                            buffer = new byte[]{0, 0, 2, 0, 0, 0, 0, 0, 0};

                        }

                        worldX += buffer[animTick];
                        // The projectile leaves on the fifth frame (animTick 4) and starts 30
                        // above y. Its x is 10 left of x when facing left, otherwise 28 right of it.
                        if (animTick == 4) {
                            game.addEntry(facingLeft ? worldX - 10 : worldX + 28, worldY - 30, 2, facingLeft, 10, 0, 20, 9, 0, Game.sprites);
                        }
                        animTick++;

                        if (animTick == state.length) {
                            setState(((byte) 21));
                        }

                        break;

                    // Patrol alternates frame 0 with frames 1 and 2 in the order 0, 1, 0, 2.
                    case 21:
                        state = new byte[]{0, 1, 0, 2};
                        frame = state[animTick];

                        animTick++;

                        if (animTick == state.length) {
                            animTick = 0;
                        }

                        break;
                }

                // x was cleared at the top, so adding worldX gives the same value as assigning it.
                chasePlayer(this, game.player, 80);
                x += worldX;
                y = worldY;

                break;

        }

    }

    /**
     * Draws the entity from the frame and the x, y left by update. State 19 draws nothing at all,
     * not even the health bar.
     */
    public void render() {

        if (renderType == 19) {
            return;
        }

        // While the stage is 7 the bar is drawn every frame. inHitState makes it draw once more
        // on the first frame after that, then stop.
        if (game.stage == 7) {
            inHitState = true;
            drawHealthBar(this);

        } else {
            if (inHitState == true) {
                drawHealthBar(this);
                inHitState = false;
            }
        }

        // Running out of energy outside states 7 and 19 starts the death state, which update plays
        // from the next tick. Excluding 7 keeps the state from restarting every frame.
        if (energy <= 0 && renderType != 7 && renderType != 19) {
            setState((byte) 7);
        }

        // Both reaches are cleared every frame and only type 0 sets them. When setCollisionBox
        // returns early, the draw shift below is therefore 0.
        backReach = 0;
        frontReach = 0;
        switch (direction) {
            case 0:
                setCollisionBox(frame);
                // Type 0 shifts the draw x by a per-frame amount from the collision table: column
                // 0 when facing left, column 1 otherwise.
                x += facingLeft ? -frontReach : -backReach;

                // For frame 5 the shift is -60 facing left and -11 facing right, taken from row
                // {60, 11, -9, 1}.
                drawSprite(x, y, frame, facingLeft);

                break;
            case 1:
                // Types 1 and 2 set only the hitbox size and draw at x with no shift.
                setSize(frame);
                drawAttackSprite(x, y, frame, facingLeft);
                break;
            case 2:
                setSizeByMode(frame);
                drawWalkSprite(x, y, frame, facingLeft);

                break;
        }

    }

    /**
     * Frames 0 to 12 each have a list of 5-byte records, one per sprite piece. update's type-0
     * tables produce only these frames.
     */
    private void drawSprite(int x, int y, int frame, boolean flip) {

        byte[] buffer = null;
        switch (frame) {

            case 0:
                buffer = new byte[]{0, 12, -29, 10, 0, 8, 22, -20, 8, 0, 27, 8,
                    -16, 19, 0, 13, 4, -24, 29, 0, 12, 0, -38, 35, 0, 35,
                    22, -9, 8, 0, 29, 13, 0, 18, 0, 24, 27, 0, 0, 0};
                break;
            case 1:
                buffer = new byte[]{0, 12, -31, 4, 0, 8, 22, -22, 2, 0, 27, 8,
                    -18, 13, 0, 13, 4, -26, 23, 0, 12, 0, -40, 29, 0, 6, 21,
                    0, 0, 0};
                break;
            case 2:
                buffer = new byte[]{0, 12, -29, 10, 0, 8, 22, -20, 8, 0, 27, 8,
                    -16, 19, 0, 13, 4, -24, 29, 0, 12, 0, -38, 35, 0, 32, 20,
                    -10, 9, 0, 30, 13, 0, 19, 0, 22, 27, 0, 0, 0};
                break;

            case 3:
                buffer = new byte[]{0, 12, -31, 3, 0, 8, 22, -22, 1, 0, 27, 8,
                    -18, 12, 0, 13, 4, -26, 22, 0, 12, 0, -40, 28, 0, 10, 20,
                    0, 0, 0};
                break;

            case 4:
                buffer = new byte[]{0, 4, -27, 48, 0, 11, 16, -9, 42, 0, 25, 0,
                    -22, 55, 0, 9, 29, -14, 26, 0, 15, 45, -6, 0, 0, 28, 12, 0,
                    49, 0, 23, 28, 0, 32, 0};

                break;

            case 5:
                buffer = new byte[]{14, 0, -18, 45, 0, 1, 50, -18, 4, 0, 21, 69,
                    -9, 10, 0, 31, 64, -1, 21, 0, 23, 84, 0, 0, 0};

                break;

            case 6:
                buffer = new byte[]{14, 0, -18, 45, 0, 1, 50, -18, 4, 0, 21, 69,
                    -9, 10, 0, 31, 64, -1, 21, 0, 23, 84, 0, 0, 0, 18, 0, -12,
                    48, 0, 17, 47, -11, 2, 0};

                break;

            case 7:
                buffer = new byte[]{0, 0, -21, 11, 0, 3, 19, -11, 0, 0, 19, 19, 0, 0, 0};
                break;

            case 8:
                buffer = new byte[]{0, 0, -22, 12, 0, 3, 19, -12, 1, 0, 34, 18, 0, 0, 0};
                break;

            case 9:
                buffer = new byte[]{0, 0, -25, 16, 0, 7, 15, 0, 0, 0, 33, 25, -17, 1, 0};
                break;

            case 10:
                buffer = new byte[]{0, 0, -28, 16, 0, 2, 15, 0, 0, 0};
                break;

            case 11:
                buffer = new byte[]{4, 0, -24, 18, 0, 2, 13, 0, 0, 0};
                break;

            case 12:
                buffer = new byte[]{2, 9, 0, 0, 0, 5, 0, -10, 15, 0};
                break;
        }

        // each 5-byte record: frame index, x offset when facing left, y offset, x offset when facing right, flip flag
        for (int i = 0; i < buffer.length; i += 5) {
            // The four values of the hurtFrames row named by the record's first byte are passed as
            // given. The flip argument is 1 when the record's last byte is 0 while facing right or
            // nonzero while facing left, and 0 otherwise.
            SpriteRenderer.addImageRegion(
                    15,
                    x + buffer[i + (!flip ? 3 : 1)],
                    y + buffer[i + 2],
                    hurtFrames[buffer[i]][0],
                    hurtFrames[buffer[i]][1],
                    hurtFrames[buffer[i]][2],
                    hurtFrames[buffer[i]][3],
                    36,
                    !flip ? buffer[i + 4] == 0 ? (byte) 1 : (byte) 0 : buffer[i + 4] == 0 ? (byte) 0 : (byte) 1,
                    20
            );
        }
    }

    /**
     * Sets the reach values that render uses to shift type 0's draw x. When
     * GameCanvas.verifyHash4() returns true it sets nothing, leaving both reaches at the 0 render
     * gave them and the hitbox size unchanged.
     */
    private void setCollisionBox(int frame) {
        int[][] buffer = null;
        
        if (GameCanvas.verifyHash4()) {
            return;
        }
        buffer = new int[][]
        { {9,8,6,0},{9,2,8,0},{9,8,6,0},
            {9,1,8,0},{8,39,-2,0},
            {60,11,-9,1},
            {60,11,-9,1},
            {7,-1,-7,-1},{7,0,-7,0},{9,2,-4,0},
            {10,1,-3,2},{8,1,-3,2},
            {4,1,-22,2}
        };
        
        // The row index is the frame (0 to 12). Column 0 becomes frontReach and column 1
        // backReach; the other columns are not read here. The size 24 by 45 is the same for
        // every frame.
        backReach = buffer[frame][1];
        frontReach = buffer[frame][0];
        hitboxWidth = 24;
        hitboxHeight = 45;
    }

    /**
     * Type 1 pieces, read like drawSprite's records but from attackFrames. Frames 4 to 7 are each
     * one piece at offset 0, and update's type-1 tables produce only frames 0 to 7.
     */
    private void drawAttackSprite(int x, int y, int frame, boolean flip) {
        byte[] buffer = null;
        switch (frame) {

            case 0:
                buffer = new byte[]{4, 0, -22, 8, 0, 5, 7, -11, 7, 0, 6, 6, -8, 7, 0, 7, 6, -3, 1, 0, 8, 7, 0, 0, 0, 10, 5, -10, 13, 0, 12, 5, -20, 6, 0};
                break;
            case 1:
                buffer = new byte[]{4, 7, -27, 8, 0, 5, 14, -16, 7, 0, 6, 13, -13, 7, 0, 7, 12, -8, 2, 0, 8, 13, -5, 1, 0, 11, 15, 0, 9, 0, 15, 12, -29, 0, 0, 9, 0, -20, 13, 0};
                break;
            case 2:
                buffer = new byte[]{4, 7, -27, 8, 0, 5, 14, -16, 7, 0, 6, 13, -13, 7, 0, 7, 13, -8, 1, 0, 8, 14, -5, 0, 0, 11, 15, 0, 9, 0, 13, 12, -25, 0, 0, 9, 0, -20, 13, 0};
                break;
            case 3:
                buffer = new byte[]{4, 7, -27, 9, 0, 5, 14, -16, 8, 0, 6, 13, -13, 8, 0, 7, 13, -8, 2, 0, 8, 15, -5, 0, 0, 11, 15, 0, 10, 0, 14, 12, -26, 0, 0, 9, 0, -20, 14, 0};
                break;

            case 4:
                buffer = new byte[]{0, 0, 0, 0, 0};
                break;

            case 5:
                buffer = new byte[]{1, 0, 0, 0, 0};
                break;

            case 6:
                buffer = new byte[]{2, 0, 0, 0, 0};
                break;

            case 7:
                buffer = new byte[]{3, 0, 0, 0, 0};
                break;
        }

        for (int i = 0; i < buffer.length; i += 5) {
            SpriteRenderer.addImageRegion(
                    16,
                    x + buffer[i + (!flip ? 3 : 1)],
                    y + buffer[i + 2],
                    attackFrames[buffer[i]][0],
                    attackFrames[buffer[i]][1],
                    attackFrames[buffer[i]][2],
                    attackFrames[buffer[i]][3],
                    36,
                    !flip ? buffer[i + 4] == 0 ? (byte) 1 : (byte) 0 : buffer[i + 4] == 0 ? (byte) 0 : (byte) 1,
                    20
            );
        }

    }

    /**
     * Frames outside 0 to 7 keep the previous hitboxWidth and hitboxHeight.
     */
    public void setSize(int frame) {
        // Sizes for type 1's frames, using the same frame numbers as drawAttackSprite.
        switch (frame) {
            case 0:
                hitboxWidth = 21;
                hitboxHeight = 33;
                break;
            case 1:
                hitboxWidth = 28;
                hitboxHeight = 38;
                break;
            case 2:
                hitboxWidth = 28;
                hitboxHeight = 38;
                break;
            case 3:
                hitboxWidth = 29;
                hitboxHeight = 38;
                break;
            case 4:
                hitboxWidth = 24;
                hitboxHeight = 36;
                break;
            case 5:
                hitboxWidth = 30;
                hitboxHeight = 23;
                break;
            case 6:
                hitboxWidth = 24;
                hitboxHeight = 13;
                break;
            case 7:
                hitboxWidth = 23;
                hitboxHeight = 4;
                break;
        }

    }

    /**
     * Type 2 pieces from walkFrames. Frames 0 to 5 are all that update's type-2 tables produce.
     */
    private void drawWalkSprite(int x, int y, int frame, boolean flip) {
        byte[] buffer = null;
        switch (frame) {
            case 0:
                buffer = new byte[]{3, 0, -37, 2, 0, 4, 14, -27, 1, 0, 5, 13, -2, 0, 0, 13, 13, -10, 9, 0, 6, 12, 0, 5, 0};
                break;
            case 1:
                buffer = new byte[]{3, 0, -36, 2, 0, 4, 14, -26, 1, 0, 5, 13, -1, 0, 0, 8, 12, -10, 11, 0, 7, 8, 0, 9, 0, 11, 22, 0, 1, 0};
                break;
            case 2:
                buffer = new byte[]{3, 0, -35, 6, 0, 4, 14, -25, 5, 0, 5, 13, 0, 4, 0, 9, 10, -9, 15, 0, 10, 6, 0, 15, 0, 12, 24, 0, 0, 0};
                break;

            case 3:
                buffer = new byte[]{0, 5, -26, 0, 0, 5, 5, -1, 2, 0, 8, 4, -10, 13, 0, 7, 0, 0, 11, 0, 11, 14, 0, 3, 0};
                break;

            case 4:
                buffer = new byte[]{1, 0, -26, 0, 0, 5, 7, -1, 0, 0, 8, 6, -10, 11, 0, 7, 2, 0, 9, 0, 11, 16, 0, 1, 0};
                break;

            case 5:
                buffer = new byte[]{2, 0, -26, 0, 0, 5, 15, -1, 0, 0, 8, 14, -10, 11, 0, 7, 10, 0, 9, 0, 11, 24, 0, 1, 0};
                break;
        }

        for (int i = 0; i < buffer.length; i += 5) {
            SpriteRenderer.addImageRegion(
                    5,
                    x + buffer[i + (!flip ? 3 : 1)],
                    y + buffer[i + 2],
                    walkFrames[buffer[i]][0],
                    walkFrames[buffer[i]][1],
                    walkFrames[buffer[i]][2],
                    walkFrames[buffer[i]][3],
                    36,
                    !flip ? buffer[i + 4] == 0 ? (byte) 1 : (byte) 0 : buffer[i + 4] == 0 ? (byte) 0 : (byte) 1,
                    20
            );
        }

    }

    /**
     * Frames outside 0 to 5 keep the previous hitboxWidth and hitboxHeight.
     */
    public void setSizeByMode(int frame) {
        // Sizes for type 2's frames, using the same frame numbers as drawWalkSprite.
        switch (frame) {
            case 0:
                hitboxWidth = 26;
                hitboxHeight = 49;
                break;
            case 1:
                hitboxWidth = 26;
                hitboxHeight = 48;
                break;
            case 2:
                hitboxWidth = 30;
                hitboxHeight = 47;
                break;

            case 3:
                hitboxWidth = 20;
                hitboxHeight = 55;
                break;

            case 4:
                hitboxWidth = 20;
                hitboxHeight = 48;
                break;

            case 5:
                hitboxWidth = 28;
                hitboxHeight = 42;
                break;

        }

    }
    /**
     * Thirty-six rows of four values, indexed by the first byte of drawSprite's records. The
     * highest index those records use is 35.
     */
    static byte[][] hurtFrames = {
        {0, 0, 19, 16}, {20, 0, 41, 19}, {61, 0, 20, 18}, {82, 0, 11, 21},
        {0, 16, 15, 20}, {15, 17, 14, 15}, {29, 20, 14, 22}, {44, 20, 20, 17},
        {66, 19, 11, 17}, {77, 22, 16, 15}, {0, 37, 14, 22}, {15, 33, 13, 26},
        {29, 44, 6, 13}, {35, 44, 8, 14}, {43, 37, 50, 6}, {43, 43, 26, 10},
        {69, 43, 24, 11}, {45, 54, 46, 4}, {0, 59, 47, 12}, {48, 58, 11, 12},
        {60, 58, 12, 10}, {74, 59, 16, 9}, {0, 71, 14, 10}, {15, 71, 11, 9},
        {27, 71, 14, 9}, {41, 71, 16, 9}, {58, 72, 10, 8}, {69, 69, 14, 8},
        {0, 81, 10, 9}, {11, 81, 10, 9}, {22, 80, 9, 10}, {32, 82, 10, 8},
        {43, 80, 12, 10}, {55, 83, 9, 6}, {69, 43, 13, 10}, {82, 43, 11, 11}

    };
}
