/*
 * Builds the state for one of eight levels on a Canvas that also implements Runnable. loadLevel
 * narrows its index to a byte and calls releaseTiles. It then sets bufferDirty and picks a branch.
 * Each branch calls loadMap with that level's file and loads image group 1 from charStrings. It
 * then fills some of the level tables: objects with nine shorts per row, and for some levels
 * enemySprites, pickups, the start point and the static camera origin. Every call ends by passing
 * the player's current position to setCameraY. Camera and pickup fields are static, so every
 * instance shares one copy.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Canvas subclass that also implements Runnable. Its instance fields hold the current level's
 * tables between calls. Its static fields are shared by all instances and can be read without one.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Every branch from 0 to 7 passes this array to SpriteRenderer.loadImageGroup with group 1.
     * The default branch never uses it.
     */
    String[] charStrings;
    /**
     * Static camera origin, written through this by levels 1 to 7. Level 0 and the default branch
     * leave both values as an earlier call set them, or zero if nothing has set them yet.
     */
    static int cameraX;
    static int cameraY;
    /**
     * Holds the narrowed index. loadLevel casts its int argument to byte, so only the low eight
     * bits survive. For example, 257 becomes 1 and loads level 1, while 264 becomes 8 and reaches
     * the default branch.
     */
    byte levelIndex;
    /**
     * Rows of three shorts, assigned only by levels 5 and 6. Every other index keeps the array
     * from an earlier call, or null if no call has assigned it.
     */
    short[][] enemySprites;
    Game game;
    /**
     * Per-level table of nine-short rows, replaced by a new array literal in levels 0 to 6. Level
     * 7 and the default branch keep the previous array. Rows are grouped by their last column, and
     * rows in one group mostly share the other columns too.
     */
    short[][] objects;
    byte activeSpriteIndex;
    /**
     * Set only by levels 1 to 4. Levels 0, 5, 6 and 7 keep the values from an earlier call, which
     * are zero on a fresh instance.
     */
    int startX;
    int startY;
    /**
     * Static rows of three shorts. Only level 0 assigns it, and only with
     * GameSettings.extraItemsEnabled on. In every other case it keeps what an earlier call stored,
     * even a call made on another instance.
     */
    static short[][] pickups;
    static int backgroundScroll;
    int frame;
    /**
     * Set to true on every loadLevel call, whatever the index. This happens after releaseTiles and
     * before any branch runs.
     */
    boolean bufferDirty;


    /**
     * Replaces the per-level state for the given index in a fixed order: store the narrowed index,
     * call releaseTiles, set the dirty flag, run the level branch, then call setCameraY. Each
     * branch builds its tables from fresh array literals, so each load starts from the listed
     * values, not from arrays an earlier level changed. Fields a branch does not assign keep their
     * earlier values.
     */
    public void loadLevel(int index) {
        // The byte cast happens before the switch. An out-of-range int can therefore alias a real
        // level instead of reaching default.
        this.levelIndex = (byte) index;
        // Called before the switch, so it runs even when the index matches no case.
        this.releaseTiles();
        this.bufferDirty = true;
        // Indexes 0 to 7 each select a level branch. Any other byte value reaches default.
        switch (this.levelIndex) {
            case 0:
                // Level 0 sets no start point or camera origin. startX, startY, cameraX and
                // cameraY all keep the values they held before this call.
                this.loadMap("map0.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // Four rows, all ending in 4. They differ only in the first column (133, 229, 373,
                // 470), and the second column is 213 for all of them.
                this.objects = new short[][]{{133, 213, 0, 0, 0, 0, 0, 0, 4}, {229, 213, 0, 0, 0, 0, 0, 0, 4},
                        {373, 213, 0, 0, 0, 0, 0, 0, 4}, {470, 213, 0, 0, 0, 0, 0, 0, 4}};
                // With the flag off, pickups is not touched, so the static array from any earlier
                // assignment stays in place.
                if (GameSettings.extraItemsEnabled) {
                    // Five rows of three shorts. The last column is 0 for four rows and 1 for the
                    // row at 300, 212.
                    pickups = new short[][]{{84, 237, 0}, {180, 236, 0}, {420, 236, 0}, {516, 236, 0}, {300, 212, 1}};
                }
                break;
            case 1:
                // Level 1 sets its start point and camera origin and builds objects before calling
                // loadMap. The other level branches call loadMap first.
                this.startX = 60;
                this.startY = 572;
                this.cameraX = 15;
                this.cameraY = 416;
                // Rows ending in 0 come in runs of five that share the second column, with first
                // columns 20 apart and column 5 set to 1 or -1. Rows ending in 1 carry 7 in column
                // 5 and 0 or 1 in column 3. Every row ending in 5 carries 3, 0, 20, 100 in columns
                // 4 to 7. Column 2 is zero in every row.
                this.objects = new short[][]{{230, 545, 0, 0, 0, 1, 0, 0, 0}, {250, 545, 0, 0, 0, -1, 0, 0, 0}, {270, 545, 0, 0, 0, 1, 0, 0, 0}, {290, 545, 0, 0, 0, -1, 0, 0, 0}, {310, 545, 0, 0, 0, 1, 0, 0, 0}, {540, 545, 0, 0, 0, 1, 0, 0, 0}, {560, 545, 0, 0, 0, -1, 0, 0, 0}, {580, 545, 0, 0, 0, 1, 0, 0, 0}, {600, 545, 0, 0, 0, -1, 0, 0, 0}, {620, 545, 0, 0, 0, 1, 0, 0, 0},
                        {220, 299, 0, 0, 0, 1, 0, 0, 0}, {200, 299, 0, 0, 0, -1, 0, 0, 0}, {240, 299, 0, 0, 0, -1, 0, 0, 0}, {260, 299, 0, 0, 0, 1, 0, 0, 0}, {280, 299, 0, 0, 0, -1, 0, 0, 0}, {640, 299, 0, 0, 0, 1, 0, 0, 0}, {660, 299, 0, 0, 0, -1, 0, 0, 0}, {680, 299, 0, 0, 0, 1, 0, 0, 0}, {700, 299, 0, 0, 0, -1, 0, 0, 0}, {720, 299, 0, 0, 0, 1, 0, 0, 0},
                        {920, 545, 0, 0, 0, -1, 0, 0, 0}, {940, 545, 0, 0, 0, 1, 0, 0, 0}, {960, 545, 0, 0, 0, -1, 0, 0, 0}, {980, 545, 0, 0, 0, 1, 0, 0, 0}, {1000, 545, 0, 0, 0, -1, 0, 0, 0},
                        {830, 155, 0, 0, 0, 1, 0, 0, 0}, {850, 155, 0, 0, 0, -1, 0, 0, 0}, {870, 155, 0, 0, 0, 1, 0, 0, 0}, {890, 155, 0, 0, 0, -1, 0, 0, 0}, {910, 155, 0, 0, 0, 1, 0, 0, 0},
                        {195, 393, 0, 1, 0, 7, 0, 0, 1}, {230, 393, 0, 0, 0, 7, 0, 0, 1}, {265, 393, 0, 1, 0, 7, 0, 0, 1}, {300, 393, 0, 0, 0, 7, 0, 0, 1}, {335, 393, 0, 1, 0, 7, 0, 0, 1}, {370, 393, 0, 0, 0, 7, 0, 0, 1},
                        {202, 73, 0, 1, 0, 7, 0, 0, 1},
                        {275, 73, 0, 1, 0, 7, 0, 0, 1},
                        {350, 73, 0, 1, 0, 7, 0, 0, 1},
                        {484, 470, 0, 0, 0, 1, 0, 0, 2},
                        {561, 470, 0, 0, 0, 1, 0, 0, 2},
                        {708, 350, 0, 0, 0, 1, 0, 0, 2},
                        {671, 350, 0, 0, 0, 1, 0, 0, 2},
                        {747, 350, 0, 0, 0, 1, 0, 0, 2},
                        {238, 157, 0, 0, 0, 1, 0, 0, 2},
                        {523, 470, 0, 0, 0, 0, 0, 0, 2},
                        {600, 470, 0, 0, 0, 0, 0, 0, 2},
                        {316, 157, 0, 0, 0, 0, 0, 0, 2},
                        {900, 589, 0, 0, 6, 0, 30, 0, 3},
                        {751, 589, 0, 0, 0, -5, 20, 0, 3},
                        {1145, 540, 0, 0, 0, -5, 20, 0, 3},
                        {122, 120, 0, 0, 0, 0, 0, 0, 4},
                        {379, 120, 0, 0, 0, 0, 0, 0, 4},
                        {518, 168, 0, 0, 0, 0, 0, 0, 4},
                        {808, 168, 0, 0, 0, 0, 0, 0, 4},
                        {982, 168, 0, 0, 0, 0, 0, 0, 4},
                        {1045, 311, 0, 0, 0, 0, 0, 0, 4},
                        {794, 311, 0, 0, 0, 0, 0, 0, 4},
                        {522, 311, 0, 0, 0, 0, 0, 0, 4},
                        {306, 311, 0, 0, 0, 0, 0, 0, 4},
                        {162, 432, 0, 0, 0, 0, 0, 0, 4},
                        {427, 432, 0, 0, 0, 0, 0, 0, 4},
                        {143, 552, 0, 0, 0, 0, 0, 0, 4},
                        {421, 552, 0, 0, 0, 0, 0, 0, 4},
                        {670, 552, 0, 0, 0, 0, 0, 0, 4},
                        {652, 432, 0, 0, 0, 0, 0, 0, 4},
                        {902, 387, 0, 0, 3, 0, 20, 100, 5},
                        {956, 435, 0, 0, 3, 0, 20, 100, 5},
                        {1053, 452, 0, 0, 3, 0, 20, 100, 5},
                        {1043, 550, 0, 0, 3, 0, 20, 100, 5},
                        {366, 569, 0, 0, 3, 0, 20, 100, 5},
                        {692, 561, 0, 0, 3, 0, 20, 100, 5},
                        {618, 453, 0, 0, 3, 0, 20, 100, 5},
                        {582, 186, 0, 0, 3, 0, 20, 100, 5},
                        {910, 192, 0, 0, 3, 0, 20, 100, 5},};
                loadMap("map1.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                break;
            case 2:
                // The camera origin here sits 60 left of and 136 above the start point: 60 - 0 =
                // 60 and 788 - 652 = 136.
                this.startX = 60;
                this.startY = 788;
                this.cameraX = 0;
                this.cameraY = 652;
                this.loadMap("map2.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // Alongside the runs seen in level 1, this table adds rows ending in 6, which hold
                // zeros in columns 2 to 7. The run at second column 80 uses 1 in column 5 for all
                // five rows, not a mix of 1 and -1.
                this.objects = new short[][]{{270, 92, 0, 0, 0, 1, 0, 0, 0}, {290, 92, 0, 0, 0, -1, 0, 0, 0}, {310, 92, 0, 0, 0, 1, 0, 0, 0}, {330, 92, 0, 0, 0, -1, 0, 0, 0}, {350, 92, 0, 0, 0, 1, 0, 0, 0},
                        {200, 760, 0, 0, 0, -1, 0, 0, 0}, {220, 760, 0, 0, 0, 1, 0, 0, 0}, {240, 760, 0, 0, 0, -1, 0, 0, 0}, {260, 760, 0, 0, 0, 1, 0, 0, 0}, {280, 760, 0, 0, 0, -1, 0, 0, 0},
                        {480, 760, 0, 0, 0, 1, 0, 0, 0}, {500, 760, 0, 0, 0, -1, 0, 0, 0}, {520, 760, 0, 0, 0, 1, 0, 0, 0}, {540, 760, 0, 0, 0, -1, 0, 0, 0}, {560, 760, 0, 0, 0, 1, 0, 0, 0},
                        {240, 587, 0, 0, 0, -1, 0, 0, 0}, {260, 587, 0, 0, 0, 1, 0, 0, 0}, {280, 587, 0, 0, 0, -1, 0, 0, 0}, {300, 587, 0, 0, 0, 1, 0, 0, 0}, {320, 587, 0, 0, 0, -1, 0, 0, 0},
                        {500, 364, 0, 0, 0, 1, 0, 0, 0}, {520, 364, 0, 0, 0, -1, 0, 0, 0}, {540, 364, 0, 0, 0, 1, 0, 0, 0}, {560, 364, 0, 0, 0, -1, 0, 0, 0}, {580, 364, 0, 0, 0, 1, 0, 0, 0},
                        {740, 254, 0, 0, 0, -1, 0, 0, 0}, {760, 254, 0, 0, 0, 1, 0, 0, 0}, {780, 254, 0, 0, 0, -1, 0, 0, 0}, {800, 254, 0, 0, 0, 1, 0, 0, 0}, {820, 254, 0, 0, 0, -1, 0, 0, 0},
                        {680, 80, 0, 0, 0, 1, 0, 0, 0}, {700, 80, 0, 0, 0, 1, 0, 0, 0}, {720, 80, 0, 0, 0, 1, 0, 0, 0}, {740, 80, 0, 0, 0, 1, 0, 0, 0}, {760, 80, 0, 0, 0, 1, 0, 0, 0},
                        {220, 205, 0, 1, 0, 7, 0, 0, 1}, {249, 205, 0, 1, 0, 7, 0, 0, 1}, {385, 205, 0, 1, 0, 7, 0, 0, 1},
                        {772, 586, 0, 1, 0, 7, 0, 0, 1}, {801, 586, 0, 0, 0, 7, 0, 0, 1},
                        {310, 812, 0, 0, 0, 0, 0, 0, 2},
                        {454, 812, 0, 0, 0, 0, 0, 0, 2},
                        {424, 642, 0, 0, 0, 1, 0, 0, 2},
                        {607, 780, 0, 0, 0, -5, 20, 0, 3},
                        {600, 420, 0, 0, 0, -5, 20, 0, 3},
                        {40, 600, 0, 0, 0, -5, 20, 0, 3},
                        {138, 746, 0, 0, 0, 0, 0, 0, 4},
                        {300, 746, 0, 0, 0, 0, 0, 0, 4},
                        {451, 746, 0, 0, 0, 0, 0, 0, 4},
                        {438, 560, 0, 0, 0, 0, 0, 0, 4},
                        {291, 560, 0, 0, 0, 0, 0, 0, 4},
                        {150, 560, 0, 0, 0, 0, 0, 0, 4},
                        {477, 375, 0, 0, 0, 0, 0, 0, 4},
                        {300, 375, 0, 0, 0, 0, 0, 0, 4},
                        {112, 375, 0, 0, 0, 0, 0, 0, 4},
                        {37, 508, 0, 0, 0, 0, 0, 0, 4},
                        {605, 656, 0, 0, 0, 0, 0, 0, 4},
                        {177, 230, 0, 0, 0, 0, 0, 0, 4},
                        {322, 230, 0, 0, 0, 0, 0, 0, 4},
                        {481, 230, 0, 0, 0, 0, 0, 0, 4},
                        {610, 314, 0, 0, 0, 0, 0, 0, 4},
                        {46, 166, 0, 0, 0, 0, 0, 0, 4},
                        {199, 100, 0, 0, 0, 0, 0, 0, 4},
                        {362, 100, 0, 0, 0, 0, 0, 0, 4},
                        {562, 100, 0, 0, 0, 0, 0, 0, 4},
                        {817, 132, 0, 0, 0, 0, 0, 0, 4},
                        {704, 254, 0, 0, 0, 0, 0, 0, 4},
                        {881, 347, 0, 0, 0, 0, 0, 0, 4},
                        {708, 494, 0, 0, 0, 0, 0, 0, 4},
                        {877, 657, 0, 0, 0, 0, 0, 0, 4},
                        {772, 769, 0, 0, 0, 0, 0, 0, 4},
                        {788, 660, 0, 0, 3, 0, 20, 100, 5},
                        {717, 490, 0, 0, 3, 0, 20, 100, 5},
                        {607, 800, 0, 0, 3, 0, 20, 100, 5},
                        {164, 112, 0, 0, 3, 0, 20, 100, 5},
                        {261, 112, 0, 0, 3, 0, 20, 100, 5},
                        {422, 112, 0, 0, 3, 0, 20, 100, 5},
                        {824, 370, 0, 0, 3, 0, 20, 100, 5},
                        {153, 445, 0, 0, 0, 0, 0, 0, 6},
                        {415, 445, 0, 0, 0, 0, 0, 0, 6},
                        {287, 445, 0, 0, 0, 0, 0, 0, 6},
                        {796, 518, 0, 0, 0, 0, 0, 0, 6},};
                break;
            case 3:
                // This start point lies further right than those of levels 1, 2 and 4 (444 against
                // 60 or 84). The camera origin is placed 81 to its left and 137 above it.
                this.startX = 444;
                this.startY = 188;
                this.cameraX = 363;
                this.cameraY = 51;
                this.loadMap("map3.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // Rows ending in 3 here all carry -5 and 20 in columns 5 and 6. That pair also
                // appears in some rows of levels 1 and 2. Rows ending in 5 again repeat 3, 0, 20,
                // 100 in columns 4 to 7.
                this.objects = new short[][]{{220, 73, 0, 0, 0, 1, 0, 0, 0}, {240, 73, 0, 0, 0, -1, 0, 0, 0}, {260, 73, 0, 0, 0, 1, 0, 0, 0}, {280, 73, 0, 0, 0, -1, 0, 0, 0}, {300, 73, 0, 0, 0, 1, 0, 0, 0},
                        {60, 521, 0, 0, 0, -1, 0, 0, 0}, {80, 521, 0, 0, 0, 1, 0, 0, 0}, {100, 521, 0, 0, 0, -1, 0, 0, 0}, {120, 521, 0, 0, 0, 1, 0, 0, 0}, {140, 521, 0, 0, 0, -1, 0, 0, 0},
                        {810, 509, 0, 0, 0, 1, 0, 0, 0}, {83, 509, 0, 0, 0, -1, 0, 0, 0}, {830, 509, 0, 0, 0, 1, 0, 0, 0}, {850, 509, 0, 0, 0, -1, 0, 0, 0}, {870, 509, 0, 0, 0, 1, 0, 0, 0},
                        {290, 208, 0, 0, 0, -1, 0, 0, 0}, {310, 208, 0, 0, 0, 1, 0, 0, 0}, {330, 208, 0, 0, 0, -1, 0, 0, 0}, {350, 208, 0, 0, 0, 1, 0, 0, 0}, {370, 208, 0, 0, 0, -1, 0, 0, 0},
                        {540, 208, 0, 0, 0, 1, 0, 0, 0}, {560, 208, 0, 0, 0, -1, 0, 0, 0}, {580, 208, 0, 0, 0, 1, 0, 0, 0}, {600, 208, 0, 0, 0, -1, 0, 0, 0}, {620, 208, 0, 0, 0, 1, 0, 0, 0},
                        {630, 646, 0, 0, 0, -1, 0, 0, 0}, {650, 646, 0, 0, 0, 1, 0, 0, 0}, {670, 646, 0, 0, 0, -1, 0, 0, 0}, {690, 646, 0, 0, 0, 1, 0, 0, 0}, {710, 646, 0, 0, 0, -1, 0, 0, 0},
                        {150, 646, 0, 0, 0, -1, 0, 0, 0}, {170, 646, 0, 0, 0, 1, 0, 0, 0}, {190, 646, 0, 0, 0, -1, 0, 0, 0}, {210, 646, 0, 0, 0, 1, 0, 0, 0}, {230, 646, 0, 0, 0, -1, 0, 0, 0},
                        {114, 467, 0, 1, 0, 7, 0, 0, 1}, {143, 467, 0, 1, 0, 7, 0, 0, 1}, {172, 467, 0, 0, 0, 7, 0, 0, 1}, {201, 467, 0, 0, 0, 7, 0, 0, 1}, {230, 467, 0, 1, 0, 7, 0, 0, 1}, {259, 467, 0, 1, 0, 7, 0, 0, 1},
                        {611, 467, 0, 1, 0, 7, 0, 0, 1}, {640, 467, 0, 1, 0, 7, 0, 0, 1}, {669, 467, 0, 0, 0, 7, 0, 0, 1}, {698, 467, 0, 0, 0, 7, 0, 0, 1}, {727, 467, 0, 1, 0, 7, 0, 0, 1}, {756, 467, 0, 1, 0, 7, 0, 0, 1},
                        {388, 718, 0, 0, 0, 0, 0, 0, 2}, {349, 718, 0, 0, 0, 0, 0, 0, 2},
                        {117, 419, 0, 0, 0, 0, 0, 0, 2}, {156, 419, 0, 0, 0, 0, 0, 0, 2},
                        {490, 718, 0, 0, 0, 1, 0, 0, 2}, {528, 718, 0, 0, 0, 1, 0, 0, 2},
                        {684, 419, 0, 0, 0, 1, 0, 0, 2}, {721, 419, 0, 0, 0, 1, 0, 0, 2},
                        {874, 697, 0, 0, 0, -5, 20, 0, 3},
                        {30, 694, 0, 0, 0, -5, 20, 0, 3},
                        {28, 222, 0, 0, 0, -5, 20, 0, 3},
                        {873, 234, 0, 0, 0, -5, 20, 0, 3},
                        {49, 81, 0, 0, 0, 0, 0, 0, 4},
                        {55, 276, 0, 0, 0, 0, 0, 0, 4},
                        {139, 367, 0, 0, 0, 0, 0, 0, 4},
                        {294, 367, 0, 0, 0, 0, 0, 0, 4},
                        {53, 520, 0, 0, 0, 0, 0, 0, 4},
                        {228, 520, 0, 0, 0, 0, 0, 0, 4},
                        {137, 660, 0, 0, 0, 0, 0, 0, 4},
                        {272, 660, 0, 0, 0, 0, 0, 0, 4},
                        {448, 660, 0, 0, 0, 0, 0, 0, 4},
                        {634, 660, 0, 0, 0, 0, 0, 0, 4},
                        {785, 660, 0, 0, 0, 0, 0, 0, 4},
                        {836, 520, 0, 0, 0, 0, 0, 0, 4},
                        {586, 520, 0, 0, 0, 0, 0, 0, 4},
                        {867, 367, 0, 0, 0, 0, 0, 0, 4},
                        {858, 81, 0, 0, 0, 0, 0, 0, 4},
                        {298, 81, 0, 0, 0, 0, 0, 0, 4},
                        {608, 81, 0, 0, 0, 0, 0, 0, 4},
                        {798, 527, 0, 0, 3, 0, 20, 100, 5},
                        {576, 531, 0, 0, 3, 0, 20, 100, 5},
                        {75, 530, 0, 0, 3, 0, 20, 100, 5},
                        {290, 527, 0, 0, 3, 0, 20, 100, 5},
                        {120, 83, 0, 0, 3, 0, 20, 100, 5},
                        {249, 83, 0, 0, 3, 0, 20, 100, 5},
                        {279, 230, 0, 0, 3, 0, 20, 100, 5},
                        {513, 230, 0, 0, 3, 0, 20, 100, 5},
                        {715, 226, 0, 0, 3, 0, 20, 100, 5},
                        {113, 231, 0, 0, 3, 0, 20, 100, 5},
                        {214, 399, 0, 0, 3, 0, 20, 100, 5},
                        {600, 395, 0, 0, 3, 0, 20, 100, 5},
                        {161, 103, 0, 0, 0, 0, 0, 0, 6},
                        {320, 250, 0, 0, 0, 0, 0, 0, 6},
                        {522, 250, 0, 0, 0, 0, 0, 0, 6},
                        {195, 710, 0, 0, 0, 0, 0, 0, 6},
                        {721, 710, 0, 0, 0, 0, 0, 0, 6},};
                break;
            case 4:
                this.startX = 84;
                this.startY = 524;
                // The camera origin is 80 left of and 136 above the start point: 84 - 4 = 80 and
                // 524 - 388 = 136.
                this.cameraX = 4;
                this.cameraY = 388;
                this.loadMap("map4.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // This table has no rows ending in 0 or 6. Its rows ending in 3 come in two forms:
                // 6, 0, 30 in columns 4 to 6, or 0, -5, 40.
                this.objects = new short[][]{{618, 215, 0, 0, 0, 7, 0, 0, 1}, {647, 215, 0, 1, 0, 7, 0, 0, 1}, {676, 215, 0, 0, 0, 7, 0, 0, 2}, {705, 215, 0, 1, 0, 7, 0, 0, 1}, {734, 215, 0, 0, 0, 7, 0, 0, 1}, {763, 215, 0, 1, 0, 7, 0, 0, 1},
                        {795, 164, 0, 0, 0, 0, 0, 0, 2},
                        {207, 378, 0, 0, 0, 1, 0, 0, 2},
                        {830, 284, 0, 0, 0, 1, 0, 0, 2},
                        {152, 161, 0, 0, 6, 0, 30, 0, 3},
                        {355, 560, 0, 0, 6, 0, 30, 0, 3},
                        {544, 350, 0, 0, 0, -5, 40, 0, 3},
                        {232, 485, 0, 0, 0, 0, 0, 0, 4},
                        {326, 489, 0, 0, 0, 0, 0, 0, 4},
                        {421, 489, 0, 0, 0, 0, 0, 0, 4},
                        {519, 489, 0, 0, 0, 0, 0, 0, 4},
                        {617, 489, 0, 0, 0, 0, 0, 0, 4},
                        {710, 489, 0, 0, 0, 0, 0, 0, 4},
                        {873, 188, 0, 0, 0, 0, 0, 0, 4},
                        {272, 245, 0, 0, 0, 0, 0, 0, 4},
                        {427, 245, 0, 0, 0, 0, 0, 0, 4},
                        {200, 98, 0, 0, 0, 0, 0, 0, 4},
                        {347, 98, 0, 0, 0, 0, 0, 0, 4},
                        {530, 98, 0, 0, 0, 0, 0, 0, 4},
                        {577, 363, 0, 0, 0, 0, 0, 0, 4},
                        {720, 363, 0, 0, 0, 0, 0, 0, 4},
                        {876, 432, 0, 0, 0, 0, 0, 0, 4},
                        {583, 245, 0, 0, 0, 0, 0, 0, 4},
                        {792, 245, 0, 0, 0, 0, 0, 0, 4},
                        {698, 120, 0, 0, 0, 0, 0, 0, 4},
                        {806, 120, 0, 0, 0, 0, 0, 0, 4},
                        {330, 514, 0, 0, 3, 0, 20, 100, 5},
                        {639, 504, 0, 0, 3, 0, 20, 100, 5},
                        {735, 354, 0, 0, 3, 0, 20, 100, 5},
                        {213, 196, 0, 0, 3, 0, 20, 100, 5},
                        {240, 245, 0, 0, 3, 0, 20, 100, 5},
                        {199, 292, 0, 0, 3, 0, 20, 100, 5},
                        {157, 355, 0, 0, 3, 0, 20, 100, 5},
                        {267, 352, 0, 0, 3, 0, 20, 100, 5},
                        {475, 111, 0, 0, 3, 0, 20, 100, 5},
                        {392, 119, 0, 0, 3, 0, 20, 100, 5},
                        {642, 248, 0, 0, 3, 0, 20, 100, 5},
                        {761, 250, 0, 0, 3, 0, 20, 100, 5},
                };
                break;
            case 5:
                // Levels 5 to 7 set only the camera origin, so startX and startY keep their
                // earlier values.
                this.cameraX = 0;
                this.cameraY = 316;
                this.loadMap("map5.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // Level 5 is the first branch to assign enemySprites: thirteen rows, all with 465
                // in the second column. By third column there are nine rows with 0, two with 1 and
                // two with 2.
                this.enemySprites = new short[][]{{596, 465, 0},
                        {1073, 465, 0},
                        {1685, 465, 0},
                        {1539, 465, 0},
                        {2071, 465, 0},
                        {88, 465, 0},
                        {267, 465, 0},
                        {1119, 465, 0},
                        {665, 465, 0},
                        {39, 465, 1},
                        {1031, 465, 1},
                        {536, 465, 2},
                        {2028, 465, 2}};
                // First columns here reach 2044. In levels 0 to 4 no first column reaches 1200.
                this.objects = new short[][]{{530, 312, 0, 0, 0, 1, 0, 0, 0}, {550, 312, 0, 0, 0, -1, 0, 0, 0}, {570, 312, 0, 0, 0, 1, 0, 0, 0}, {590, 312, 0, 0, 0, -1, 0, 0, 0}, {610, 312, 0, 0, 0, 1, 0, 0, 0},
                        {1100, 400, 0, 0, 0, 1, 0, 0, 0}, {1120, 400, 0, 0, 0, -1, 0, 0, 0}, {1140, 400, 0, 0, 0, 1, 0, 0, 0}, {1160, 400, 0, 0, 0, -1, 0, 0, 0}, {1180, 400, 0, 0, 0, 1, 0, 0, 0},
                        {1610, 427, 0, 0, 0, -1, 0, 0, 0}, {1630, 427, 0, 0, 0, 1, 0, 0, 0}, {1650, 427, 0, 0, 0, -1, 0, 0, 0}, {1670, 427, 0, 0, 0, 1, 0, 0, 0}, {1690, 427, 0, 0, 0, -1, 0, 0, 0},
                        {1740, 422, 0, 0, 0, 1, 0, 0, 0}, {1760, 422, 0, 0, 0, -1, 0, 0, 0}, {1780, 422, 0, 0, 0, 1, 0, 0, 0}, {1800, 422, 0, 0, 0, -1, 0, 0, 0}, {1820, 422, 0, 0, 0, 1, 0, 0, 0},
                        {1563, 472, 0, 0, 0, 1, 0, 0, 2}, {1710, 472, 0, 0, 0, 1, 0, 0, 2}, {1854, 472, 0, 0, 0, 1, 0, 0, 2},
                        {355, 385, 0, 0, 3, 0, 20, 100, 5},
                        {216, 338, 0, 0, 3, 0, 20, 100, 5},
                        {344, 288, 0, 0, 3, 0, 20, 100, 5},
                        {668, 337, 0, 0, 3, 0, 20, 100, 5},
                        {910, 228, 0, 0, 3, 0, 20, 100, 5},
                        {720, 426, 0, 0, 3, 0, 20, 100, 5},
                        {721, 374, 0, 0, 3, 0, 20, 100, 5},
                        {721, 323, 0, 0, 3, 0, 20, 100, 5},
                        {723, 277, 0, 0, 3, 0, 20, 100, 5},
                        {985, 373, 0, 0, 3, 0, 20, 100, 5},
                        {1240, 382, 0, 0, 3, 0, 20, 100, 5},
                        {1446, 268, 0, 0, 3, 0, 20, 100, 5},
                        {1465, 318, 0, 0, 3, 0, 20, 100, 5},
                        {1449, 367, 0, 0, 3, 0, 20, 100, 5},
                        {1468, 415, 0, 0, 3, 0, 20, 100, 5},
                        {1839, 96, 0, 0, 3, 0, 20, 100, 5},
                        {1570, 366, 0, 0, 3, 0, 20, 100, 5},
                        {1699, 262, 0, 0, 3, 0, 20, 100, 5},
                        {1722, 360, 0, 0, 3, 0, 20, 100, 5},
                        {1597, 199, 0, 0, 3, 0, 20, 100, 5},
                        {1522, 143, 0, 0, 3, 0, 20, 100, 5},
                        {2016, 239, 0, 0, 3, 0, 20, 100, 5},
                        {2044, 343, 0, 0, 3, 0, 20, 100, 5},
                        {1119, 469, 0, 0, 0, 0, 0, 0, 6},
                        {254, 469, 0, 0, 0, 0, 0, 0, 6},};
                break;
            case 6:
                this.cameraX = 0;
                this.cameraY = 220;
                this.loadMap("map6.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                // Rows ending in 6 come in clusters at a shared second column, with first columns
                // stepping by about 16, as in 436, 452, 468. The five-row runs ending in 0 use 1
                // in column 5 throughout. First columns reach 3459, the widest range of any table
                // here.
                this.objects = new short[][]{{2770, 344, 0, 0, 0, 1, 0, 0, 0}, {2790, 344, 0, 0, 0, 1, 0, 0, 0}, {2810, 344, 0, 0, 0, 1, 0, 0, 0}, {2830, 344, 0, 0, 0, 1, 0, 0, 0}, {2850, 344, 0, 0, 0, 1, 0, 0, 0},
                        {1600, 84, 0, 0, 0, 1, 0, 0, 0}, {1620, 84, 0, 0, 0, 1, 0, 0, 0}, {1640, 84, 0, 0, 0, 1, 0, 0, 0}, {1660, 84, 0, 0, 0, 1, 0, 0, 0}, {1680, 84, 0, 0, 0, 1, 0, 0, 0},
                        {1660, 340, 0, 0, 0, 1, 0, 0, 0}, {1680, 340, 0, 0, 0, 1, 0, 0, 0}, {1700, 340, 0, 0, 0, 1, 0, 0, 0}, {1720, 340, 0, 0, 0, 1, 0, 0, 0}, {1740, 340, 0, 0, 0, 1, 0, 0, 0},
                        {1533, 281, 0, 0, 0, 1, 0, 0, 2}, {1569, 281, 0, 0, 0, 1, 0, 0, 2},
                        {392, 329, 0, 0, 3, 0, 20, 100, 5},
                        {634, 226, 0, 0, 3, 0, 20, 100, 5},
                        {1204, 313, 0, 0, 3, 0, 20, 100, 5},
                        {1250, 243, 0, 0, 3, 0, 20, 100, 5},
                        {1364, 165, 0, 0, 3, 0, 20, 100, 5},
                        {1480, 99, 0, 0, 3, 0, 20, 100, 5},
                        {2024, 162, 0, 0, 3, 0, 20, 100, 5},
                        {2152, 175, 0, 0, 3, 0, 20, 100, 5},
                        {2583, 160, 0, 0, 3, 0, 20, 100, 5},
                        {2741, 168, 0, 0, 3, 0, 20, 100, 5},
                        {2878, 166, 0, 0, 3, 0, 20, 100, 5},
                        {2963, 140, 0, 0, 3, 0, 20, 100, 5},
                        {3185, 217, 0, 0, 3, 0, 20, 100, 5},
                        {3254, 285, 0, 0, 3, 0, 20, 100, 5},
                        {2285, 246, 0, 0, 3, 0, 20, 100, 5},
                        {2213, 314, 0, 0, 3, 0, 20, 100, 5},

                        {436, 372, 0, 0, 0, 0, 0, 0, 6},
                        {452, 373, 0, 0, 0, 0, 0, 0, 6},
                        {468, 373, 0, 0, 0, 0, 0, 0, 6},
                        {627, 373, 0, 0, 0, 0, 0, 0, 6},
                        {643, 373, 0, 0, 0, 0, 0, 0, 6},
                        {659, 373, 0, 0, 0, 0, 0, 0, 6},
                        {1710, 373, 0, 0, 0, 0, 0, 0, 6},
                        {1726, 373, 0, 0, 0, 0, 0, 0, 6},
                        {1742, 373, 0, 0, 0, 0, 0, 0, 6},
                        {2269, 373, 0, 0, 0, 0, 0, 0, 6},
                        {2285, 373, 0, 0, 0, 0, 0, 0, 6},
                        {2360, 373, 0, 0, 0, 0, 0, 0, 6},
                        {2376, 373, 0, 0, 0, 0, 0, 0, 6},
                        {2486, 301, 0, 0, 0, 0, 0, 0, 6},
                        {2502, 301, 0, 0, 0, 0, 0, 0, 6},
                        {2623, 204, 0, 0, 0, 0, 0, 0, 6},
                        {2639, 204, 0, 0, 0, 0, 0, 0, 6},
                        {2655, 204, 0, 0, 0, 0, 0, 0, 6},
                        {2770, 205, 0, 0, 0, 0, 0, 0, 6},
                        {2786, 205, 0, 0, 0, 0, 0, 0, 6},
                        {2802, 205, 0, 0, 0, 0, 0, 0, 6},
                        {3293, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3428, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3443, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3459, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3121, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3137, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3153, 373, 0, 0, 0, 0, 0, 0, 6},
                        {3307, 373, 0, 0, 0, 0, 0, 0, 6},};
                // Level 6 assigns enemySprites after objects, the reverse of level 5. Its nine
                // rows have second columns ranging from 272 to 370, unlike the fixed 465 of level
                // 5.
                this.enemySprites = new short[][]{{47, 370, 1},
                        {1703, 368, 1},
                        {267, 365, 2},
                        {626, 370, 2},
                        {440, 366, 22},
                        {1519, 272, 2},
                        {302, 370, 0},
                        {1554, 273, 0},
                        {3565, 369, 0}};
                break;
            case 7:
                // Level 7 calls only loadMap and loadImageGroup and sets the camera origin to 0,
                // 0. objects, enemySprites, pickups and the start point all stay as earlier calls
                // set them.
                this.cameraX = 0;
                this.cameraY = 0;
                this.loadMap("map7.dat");
                SpriteRenderer.loadImageGroup(this.charStrings, 1);
                break;
            // An unknown index changes no level fields. releaseTiles and the dirty flag have
            // already run by this point, and setCameraY still runs after the switch.
            default:
                break;
        }
        // Runs for every index, after the branch has set any camera origin. It reads Game.player.x
        // and Game.player.y as they are at this moment and passes both to setCameraY.
        this.setCameraY(Game.player.x, Game.player.y);
    }



}
