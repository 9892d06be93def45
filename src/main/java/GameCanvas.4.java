/*
 * Renders a tile map through a scrolling camera, answers tile-based movement queries, and runs a
 * timed startup screen that decrypts embedded data before handing control to the MIDlet. loadMap
 * fills the static map size and tile sizes, a column-major tile byte array and one flag short per
 * tile index; the query methods map a pixel to a tile byte and test one flag bit. createBuffer
 * sizes a wrapping back buffer, drawView redraws only newly exposed tiles into it through
 * drawTiles and blits it in up to four pieces. The constructor decrypts resources through shared
 * SHA-1 and RC4 state; run then paces paint frames until the time budget is spent, raises
 * runState, which gates getTime, openResource and getCurrentDisplayable, and starts the game.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Used as the horizontal extent of the view in pixels: the clip width, the camera X limit and
     * the background tile count all use it.
     */
    static int mapHeight;
    /**
     * Used as the vertical extent of the view in pixels, paired with mapHeight in the clip
     * rectangle and the camera Y limit.
     */
    static int screenWidth;
    static byte tileWidth;
    static byte tileHeight;
    /**
     * Element 0 is the column count and element 1 the row count; loadMap writes both but never
     * allocates the array, so it must already hold two elements.
     */
    static int[] mapSize;
    /**
     * One flag word per tile index; bit 2 marks slopes, 3 hazards, 10 walkable, 11 floatable and
     * 12 swimmable tiles.
     */
    short[] offsets;
    String[] charStrings;
    static int cameraX;
    static int cameraY;
    short scrollStep;
    byte scaleFactor;
    /**
     * Tile bytes of the loaded map, column-major; null until loadMap succeeds, in which case the
     * float, hazard and swim queries return fixed defaults.
     */
    byte[] pixelBuffer;
    Game game;
    int frame;
    Image backBuffer;
    int bufferWidth;
    int bufferHeight;
    boolean bufferDirty;
    /**
     * These four hold the inclusive tile range already drawn into backBuffer, so drawView can
     * redraw only what scrolled in.
     */
    int lastTileX;
    int lastTileY;
    int lastEndTileX;
    int lastEndTileY;
    /**
     * Index of the next strings entry paint decodes, one per frame, stopping at 20.
     */
    private int decodeProgress = 0;
    private int frameInterval;
    private long totalDuration;
    /**
     * Advances by frameInterval per shown frame rather than by measured time; the hash checks also
     * subtract it.
     */
    private static long elapsedTime;
    private static MIDlet midlet;
    private Image overlayImage;
    private byte magicByte = (byte) 2;
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    private int digestH0;
    private int digestH1;
    private int digestH2;
    private int digestH3;
    private int digestH4;
    private long byteCount;
    private int bufferedCount;
    private byte[] block;
    private int[] schedule;
    /**
     * Zero during the startup screen; markStarted raises it, and several static accessors return
     * null or zero until it is at least 1.
     */
    private static int runState;
    private static String[] strings;
    private static byte[] data;
    private static byte[] titleBytes;
    /**
     * Compared, in the verify methods, against hashString of a decoded entry minus elapsedTime.
     */
    private static int checkValue4 = -128409560;
    private static long checkValue9 = -118945665;
    private static int checkValue18 = -1571313848;

    /**
     * Moves the camera at most 10 pixels per call toward a fixed screen offset from the target,
     * snapping once within 10. Example, not centered: target 500, cameraX 300 gives 500 - 380 =
     * 120 > 10 and 500 - 300 > 80, so cameraX becomes 310.
     */
    public void updateCamera(Player player, int targetX, int targetY, boolean centered) {
        int marginX = 80;
        int marginY = 270;
        Game game = this.game;
        // In state 23 the camera only keeps Y within the bottom limit and leaves X untouched.
        if (Game.player.state == 23) {
            cameraY = (short) Math.min((int) cameraY, mapSize[1] * tileHeight - screenWidth);
            return;
        }
        // Horizontal following happens only while the player moved or the given player is in state
        // 9; vertical following always runs.
        if (Player.moved || player.state == 9) {
            // Centered keeps the target mapHeight - 80 pixels from the left edge, that is 80
            // pixels from the right edge; otherwise 80 pixels from the left.
            if (centered) {
                if (Math.abs(targetX - (cameraX + mapHeight - marginX)) <= 10) {
                    cameraX = targetX - (mapHeight - marginX);
                } else {
                    if (targetX - cameraX < mapHeight - marginX) {
                        cameraX -= 10;
                    }
                    if (targetX - cameraX > mapHeight - marginX) {
                        cameraX += 10;
                    }
                }
            } else if (Math.abs(targetX - (cameraX + marginX)) <= 10) {
                cameraX = targetX - marginX;
            } else {
                if (targetX - cameraX > marginX) {
                    cameraX += 10;
                }
                if (targetX - cameraX < marginX) {
                    cameraX -= 10;
                }
            }
            // Clamps to the map; the short casts truncate values outside the short range.
            cameraX = (short) Math.max((int) cameraX, 0);
            cameraX = (short) Math.min((int) cameraX, mapSize[0] * tileWidth - mapHeight);
        }
        // Keeps the target 270 pixels below the top of the view, stepping by 10 until within 10,
        // then snapping.
        if (Math.abs(targetY - cameraY - marginY) > 10) {
            if (targetY - cameraY - marginY >= 10) {
                cameraY += 10;
            } else {
                cameraY -= 10;
            }
        } else {
            cameraY = (short) (targetY - marginY);
        }
        cameraY = (short) Math.max((int) cameraY, 0);
        cameraY = (short) Math.min((int) cameraY, mapSize[1] * tileHeight - screenWidth);
    }

    /**
     * A tile byte of -1, whether outside the map or stored as such, counts as walkable. Unlike the
     * sibling queries there is no null check, so a map must be loaded.
     */
    public boolean canWalkAt(int x, int y) {
        if (tileAt(x, y) != -1 && !SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 10)) {
            return false;
        }
        return true;
    }

    /**
     * A slope tile is solid only on one half of its 24-pixel cell: rotation 0 the right half,
     * rotation 1 the left. Example: x = 40 gives 40 - 24 = 16 > 12, so a rotation-0 slope answers
     * true; x mod 24 of exactly 12 always answers false.
     */
    public final boolean isSlopeAt(int x, int y) {
        if (tileAt(x, y) == -1) {
            return false;
        }
        if (SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 2)) {
            if (x - (x / 24) * 24 > 12 && getTileRotation(tileAt(x, y)) == 0) {
                return true;
            }
            if (x - (x / 24) * 24 < 12 && getTileRotation(tileAt(x, y)) == 1) {
                return true;
            }
        }
        return false;
    }

    public final boolean canFloatAt(int x, int y) {
        if (this.pixelBuffer == null) {
            return true;
        }
        if (tileAt(x, y) != -1 && !SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 11)) {
            return false;
        }
        return true;
    }

    public final boolean isHazardAt(int x, int y) {
        if (this.pixelBuffer == null) {
            return false;
        }
        if (tileAt(x, y) != -1) {
            if (SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 3)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean canSwimAt(int x, int y) {
        if (this.pixelBuffer == null) {
            return true;
        }
        if (tileAt(x, y) != -1 && !SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 12)) {
            return false;
        }
        return true;
    }

    /**
     * Integer division turns pixels into tile coordinates; anything beyond the map's column or row
     * count yields -1.
     */
    public byte tileAt(int x, int y) {
        int tileX = x / tileWidth;
        int tileY = y / tileHeight;
        if (tileX < 0 || tileX >= mapSize[0] || tileY < 0 || tileY >= mapSize[1]) {
            return (byte) -1;
        }
        // the map is stored column by column
        int index = (mapSize[1] * tileX) + tileY;
        return this.pixelBuffer[index];
    }

    // tile byte layout: bits 6-7 rotation, bits 0-5 tile index
    public static int getTileRotation(int tile) {
        return (tile >> 6) & 3;
    }

    /**
     * Shifting left one and right seven isolates bit 6, the low bit of the rotation field; tile
     * 0x40 gives 1.
     */
    public static int getTileVariant(int tile) {
        return ((tile << 1) >> 7) & 1;
    }

    public static int getTileIndex(int tile) {
        return tile & 63;
    }

    /**
     * Converts a signed byte to 0..255, so a stored -1 reads as 255, letting map sizes exceed 127.
     */
    static int toUnsigned(byte b) {
        int i = b;
        if (b < 0) {
            return i + 256;
        }
        return i;
    }

    /**
     * Tiles one background image across the view with a horizontal offset of cameraX * parallax /
     * 80. Example: cameraX 400, parallax 40, width 150 gives 200, advanced to 350, so copies start
     * at 350, 500 and 650 (240 / 150 + 2 = 3 copies), covering the view from 400.
     */
    public static void drawBackgroundRow(int imageId, int y, int parallax, int drawMode, boolean z) {
        int width = SpriteRenderer.getImage(imageId).getWidth();
        int height = SpriteRenderer.getImage(imageId).getHeight();
        int count = (mapHeight / width) + 2;
        int startX = ((cameraX * parallax) * 10) / 800;
        // Moves the start right in whole image widths until it lies less than one width left of
        // the camera, keeping the repeating pattern aligned.
        while (cameraX - startX >= width) {
            startX += width;
        }
        for (int k = 0; k < count; k++) {
            // Anchor 20 is TOP | LEFT; z selects the byte 0 or 1 passed along.
            SpriteRenderer.addImageRegion(imageId, (k * width) + startX, y, 0, 0, width, height, 20, z ? (byte) 0 : (byte) 1, drawMode);
        }
    }

    /**
     * Format: unsigned column and row counts, signed tile width and height, the column-major tile
     * bytes, a short entry count, then per entry a length byte, that many name bytes and a flag
     * short. It needs runState at least 1, since openResource returns null before that.
     */
    public void loadMap(String s) {
        // Cleared first so an IOException before allocation leaves the queries on their null
        // defaults; a failure later leaves partly filled arrays.
        this.pixelBuffer = null;
        this.offsets = null;
        Class cls = getClass();
        DataInputStream dataInputStream = new DataInputStream(openResource(cls, s));
        try {
            mapSize[0] = toUnsigned(dataInputStream.readByte());
            mapSize[1] = toUnsigned(dataInputStream.readByte());
            // These overwrite the sizes createBuffer sets, so a map loaded after the buffer exists
            // supplies its own tile size.
            tileWidth = dataInputStream.readByte();
            tileHeight = dataInputStream.readByte();
            this.pixelBuffer = new byte[mapSize[0] * mapSize[1]];
            dataInputStream.read(this.pixelBuffer);
            short readShort = dataInputStream.readShort();
            this.charStrings = new String[readShort];
            this.offsets = new short[readShort];
            for (int i = 0; i < readShort; i++) {
                byte[] bArr = new byte[dataInputStream.readByte()];
                dataInputStream.read(bArr);
                this.charStrings[i] = new String(bArr);
                this.offsets[i] = dataInputStream.readShort();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per buffer: it forces 24-pixel tiles and sizes the buffer as the view rounded down
     * to whole tiles plus two tiles. Example: a 240 by 320 view gives 240 + 48 = 288 by 312 + 48 =
     * 360.
     */
    void createBuffer() {
        if (this.backBuffer == null) {
            // Marks the buffer for a full redraw on the next drawView.
            this.bufferDirty = true;
            tileWidth = (byte) 24;
            tileHeight = (byte) 24;
            this.bufferWidth = (mapHeight - (mapHeight % tileWidth)) + (tileWidth * 2);
            this.bufferHeight = (screenWidth - (screenWidth % tileHeight)) + (tileHeight * 2);
            this.backBuffer = Image.createImage(this.bufferWidth, this.bufferHeight);
        }
    }

    /**
     * Clips to a destination rectangle offset by the camera, so the target graphics is in map
     * coordinates, then places the buffer so its pixel (srcX, srcY) lands on the clip origin; the
     * view clip is restored afterwards.
     */
    void drawBufferRegion(Graphics graphics, int srcX, int srcY, int width, int height, int destX, int destY) {
        graphics.setClip(cameraX + destX, cameraY + destY, width, height);
        graphics.drawImage(this.backBuffer, (cameraX + destX) - srcX, (cameraY + destY) - srcY, 20);
        graphics.setClip(cameraX, cameraY, mapHeight, screenWidth);
    }

    /**
     * Tile ranges include one extra tile beyond the view so partly visible tiles at the right and
     * bottom edges are drawn.
     */
    void drawView(Graphics graphics, int x, int y) {
        Graphics graphics2 = this.backBuffer.getGraphics();
        int startTileX = x / tileWidth;
        int endTileX = (mapHeight / tileWidth) + startTileX + 1;
        int startTileY = y / tileHeight;
        int endTileY = (screenWidth / tileHeight) + startTileY + 1;
        if (this.bufferDirty) {
            this.bufferDirty = false;
            drawTiles(graphics2, startTileX, startTileY, endTileX, endTileY);
            this.lastTileX = startTileX;
            this.lastTileY = startTileY;
            this.lastEndTileX = endTileX;
            this.lastEndTileY = endTileY;
        }
        // only redraw the tile columns and rows that scrolled into view
        if (this.lastTileX != startTileX) {
            if (this.lastTileX < startTileX) {
                // Scrolling right draws only columns past the old end; scrolling left draws from
                // the new start up to the old start.
                drawTiles(graphics2, this.lastEndTileX + 1, startTileY, endTileX, endTileY);
            } else {
                drawTiles(graphics2, startTileX, startTileY, this.lastTileX - 1, endTileY);
            }
            this.lastTileX = startTileX;
            this.lastEndTileX = endTileX;
        }
        if (this.lastTileY != startTileY) {
            if (this.lastTileY < startTileY) {
                drawTiles(graphics2, startTileX, this.lastEndTileY + 1, endTileX, endTileY);
            } else {
                drawTiles(graphics2, startTileX, startTileY, endTileX, this.lastTileY - 1);
            }
            this.lastTileY = startTileY;
            this.lastEndTileY = endTileY;
        }
        // the back buffer wraps around, so the view may need up to four blits
        int bufX = x % this.bufferWidth;
        int bufY = y % this.bufferHeight;
        int endBufX = (x + mapHeight) % this.bufferWidth;
        int endBufY = (y + screenWidth) % this.bufferHeight;
        if (endBufX > bufX) {
            if (endBufY > bufY) {
                drawBufferRegion(graphics, bufX, bufY, mapHeight, screenWidth, 0, 0);
                return;
            } else {
                drawBufferRegion(graphics, bufX, bufY, mapHeight, screenWidth - endBufY, 0, 0);
                drawBufferRegion(graphics, bufX, 0, mapHeight, endBufY, 0, screenWidth - endBufY);
                return;
            }
        } else if (endBufY > bufY) {
            drawBufferRegion(graphics, bufX, bufY, mapHeight - endBufX, screenWidth, 0, 0);
            drawBufferRegion(graphics, 0, bufY, endBufX, screenWidth, mapHeight - endBufX, 0);
        } else {
            drawBufferRegion(graphics, bufX, bufY, mapHeight - endBufX, screenWidth - endBufY, 0, 0);
            drawBufferRegion(graphics, bufX, 0, mapHeight - endBufX, endBufY, 0, screenWidth - endBufY);
            drawBufferRegion(graphics, 0, bufY, endBufX, screenWidth - endBufY, mapHeight - endBufX, 0);
            drawBufferRegion(graphics, 0, 0, endBufX, endBufY, mapHeight - endBufX, screenWidth - endBufY);
        }
    }

    /**
     * Bounds are inclusive. Each tile lands at its map position modulo the buffer size, matching
     * the x mod bufferWidth that drawView reads from, so a tile keeps one fixed buffer slot.
     */
    void drawTiles(Graphics graphics, int startX, int startY, int endX, int endY) {
        int pixelY = (startY * tileHeight) % this.bufferHeight;
        for (int tileY = startY; tileY <= endY; tileY++) {
            int pixelX = (startX * tileWidth) % this.bufferWidth;
            for (int tileX = startX; tileX <= endX; tileX++) {
                byte tile = tileAt(tileX * tileWidth, tileY * tileHeight);
                int tileIndex = getTileIndex(tile);
                int rotation = getTileRotation(tile);
                if (tile != -1) {
                    // Each tile is clipped to its own cell so a larger image cannot spill into
                    // neighbours; the clip is then reset to a fixed 240 by 320 rectangle at the
                    // camera.
                    graphics.setClip(pixelX, pixelY, tileWidth, tileHeight);
                    // Tile images are numbered from 100 by tile index, and the rotation field is
                    // passed as the draw transform.
                    SpriteRenderer.drawImageRegion(graphics, tileIndex + 100, pixelX, pixelY, 0, 0, tileWidth, tileHeight, 20, rotation);
                    graphics.setClip(cameraX, cameraY, 240, 320);
                } else {
                    graphics.setClip(pixelX, pixelY, tileWidth, tileHeight);
                    graphics.setColor(0);
                    graphics.fillRect(pixelX, pixelY, tileWidth, tileHeight);
                    graphics.setClip(cameraX, cameraY, 240, 320);
                }
                pixelX += tileWidth;
                if (pixelX >= this.bufferWidth) {
                    pixelX -= this.bufferWidth;
                }
            }
            pixelY += tileHeight;
            if (pixelY >= this.bufferHeight) {
                pixelY -= this.bufferHeight;
            }
        }
    }

    // RC4 key schedule
    private void initRc4(byte[] key) {
        for (int idx = 0; idx < 256; idx++) {
            this.rc4State[idx] = (byte) idx;
        }
        int j = 0;
        for (int k = 0; k < 256; k++) {
            // The state bytes are signed, but masking with 255 gives the same result modulo 256 as
            // unsigned arithmetic, so the permutation stays correct.
            j = ((j + this.rc4State[k]) + key[k % key.length]) & 255;
            byte temp = this.rc4State[k];
            this.rc4State[k] = this.rc4State[j];
            this.rc4State[j] = temp;
        }
        this.rc4I = 0;
        this.rc4J = 0;
    }

    /**
     * Walks the bytes from last to first: h = h * 147 XOR byte, starting at 147. Example: "A" (65)
     * gives 21609 XOR 65 = 21544; an empty string gives 147.
     */
    private static final int hashString(String str) {
        byte[] bArr = str.getBytes();
        int i = 147;
        try {
            int i2 = bArr.length;
            while (i2 > 0) {
                i2--;
                i = (i * 147) ^ bArr[i2];
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Returns 0 until the startup screen has finished and runState is raised.
     */
    public static long getTime() {
        if (runState >= 1) {
            return System.currentTimeMillis();
        }
        return 0L;
    }

    /**
     * Returns null until runState is at least 1. Without a class, a leading slash is added so the
     * lookup through the String class is absolute.
     */
    public static InputStream openResource(Class cls, String str) {
        if (runState >= 1) {
            if (cls != null) {
                return cls.getResourceAsStream(str);
            }
            if (!str.startsWith("/")) {
                str = new StringBuffer().append("/").append(str).toString();
            }
            return "".getClass().getResourceAsStream(str);
        }
        return null;
    }

    /**
     * Each character at position i becomes (c - 1) XOR i. Example: "ab" becomes "``", since 'a' -
     * 1 XOR 0 and 'b' - 1 XOR 1 both give '`'.
     */
    private String decodeString(String str) {
        char[] cArr = new char[str.length()];
        str.getChars(0, str.length(), cArr, 0);
        int i = 0;
        for (int i2 = 0; i2 < cArr.length; i2++) {
            cArr[i2] = (char) ((cArr[i2] - 1) ^ i);
            i++;
        }
        return new String(cArr);
    }

    /**
     * Continues the keystream from the saved indices, so successive calls act as one stream; input
     * and output may be different arrays.
     */
    private void rc4Transform(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
        int i = this.rc4I;
        int j = this.rc4J;
        for (int n = 0; n < length; n++) {
            i = (i + 1) & 255;
            j = (j + this.rc4State[i]) & 255;
            byte temp = this.rc4State[i];
            this.rc4State[i] = this.rc4State[j];
            this.rc4State[j] = temp;
            output[outOffset + n] = (byte) (input[inOffset + n] ^ this.rc4State[(this.rc4State[i] + this.rc4State[j]) & 255]);
        }
        this.rc4I = i;
        this.rc4J = j;
    }

    // SHA-1 initial state
    private final void initDigest() {
        this.digestH0 = 1732584193;
        this.digestH1 = -271733879;
        this.digestH2 = -1732584194;
        this.digestH3 = 271733878;
        // digestH4 is assigned again below, and the later value is the one the hash uses.
        this.digestH4 = 0;
        this.byteCount = 0L;
        this.bufferedCount = 0;
        this.digestH4 = -1009589776;
        // Fresh working arrays are allocated because finishDigest releases them; initDigest must
        // precede every new hash.
        this.block = new byte[64];
        this.schedule = new int[80];
    }

    private static void writeInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    private void processBlock(byte[] bytes, int offset) {
        int[] words = this.schedule;
        int t = 0;
        while (t < 16) {
            // The first byte needs no mask, since shifting left by 24 discards its sign-extended
            // high bits.
            words[t] = (bytes[offset] << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
            t++;
            offset += 4;
        }
        for (int i2 = 16; i2 < 80; i2++) {
            int i3 = ((words[i2 - 3] ^ words[i2 - 8]) ^ words[i2 - 14]) ^ words[i2 - 16];
            words[i2] = (i3 << 1) | (i3 >>> 31);
        }
        int regA = this.digestH0;
        int regB = this.digestH1;
        int regC = this.digestH2;
        int regD = this.digestH3;
        int regE = this.digestH4;
        for (t = 0; t < 20; t++) {
            int temp = ((((((regA << 5) | (regA >>> 27)) + ((regB & regC) | (~regB & regD))) + regE) + words[t]) + 1518500249);
            regE = regD;
            regD = regC;
            regC = (regB << 30) | (regB >>> 2);
            regB = regA;
            regA = temp;
        }
        for (; t < 40; t++) {
            int temp = ((((((regA << 5) | (regA >>> 27)) + ((regB ^ regC) ^ regD)) + regE) + words[t]) + 1859775393);
            regE = regD;
            regD = regC;
            regC = (regB << 30) | (regB >>> 2);
            regB = regA;
            regA = temp;
        }
        for (; t < 60; t++) {
            int temp = ((((((regA << 5) | (regA >>> 27)) + (((regB & regC) | (regB & regD)) | (regC & regD))) + regE) + words[t]) - 1894007588);
            regE = regD;
            regD = regC;
            regC = (regB << 30) | (regB >>> 2);
            regB = regA;
            regA = temp;
        }
        for (; t < 80; t++) {
            int temp = ((((((regA << 5) | (regA >>> 27)) + ((regB ^ regC) ^ regD)) + regE) + words[t]) - 899497514);
            regE = regD;
            regD = regC;
            regC = (regB << 30) | (regB >>> 2);
            regB = regA;
            regA = temp;
        }
        this.digestH0 += regA;
        this.digestH1 += regB;
        this.digestH2 += regC;
        this.digestH3 += regD;
        this.digestH4 += regE;
        // Adds 512 per 64-byte block, so this counter is in bits, which finishDigest relies on
        // when adding the buffered bytes times eight.
        this.byteCount += 512;
    }

    /**
     * Appends the 0x80 marker, zero-pads to byte 56 and writes the 64-bit big-endian bit length.
     * Example: 55 buffered bytes leave index 56 after the marker, which still fits; 56 buffered
     * bytes push it to 57 and need an extra block.
     */
    private final void finishDigest(byte[] bytes, int offset) {
        byte[] pad = this.block;
        if (pad != null) {
            int index = this.bufferedCount;
            long bitCount = this.byteCount + ((long) (index << 3));
            pad[index++] = Byte.MIN_VALUE;
            if (index > 56) {
                while (index < 64) {
                    pad[index++] = 0;
                }
                processBlock(pad, 0);
                index = 0;
            }
            while (index < 56) {
                pad[index++] = 0;
            }
            writeInt(pad, 56, (int) (bitCount >> 32));
            writeInt(pad, 60, (int) bitCount);
            processBlock(pad, 0);
            // Releasing the arrays makes a second call only rewrite the already-final state.
            this.block = null;
            this.schedule = null;
        }
        writeInt(bytes, offset, this.digestH0);
        writeInt(bytes, offset + 4, this.digestH1);
        writeInt(bytes, offset + 8, this.digestH2);
        writeInt(bytes, offset + 12, this.digestH3);
        writeInt(bytes, offset + 16, this.digestH4);
    }

    private final byte[] digest() {
        byte[] out = new byte[20];
        finishDigest(out, 0);
        return out;
    }

    /**
     * First completes a partly filled block if the input reaches its end, then hashes whole
     * 64-byte blocks straight from the input and buffers the remainder.
     */
    private final void updateDigest(byte[] bytes, int offset, int length) {
        if (this.bufferedCount > 0) {
            int fill = 64 - this.bufferedCount;
            if (length >= fill) {
                System.arraycopy(bytes, offset, this.block, this.bufferedCount, fill);
                processBlock(this.block, 0);
                this.bufferedCount = 0;
                offset += fill;
                length -= fill;
            }
        }
        while (length >= 64) {
            processBlock(bytes, offset);
            offset += 64;
            length -= 64;
        }
        System.arraycopy(bytes, offset, this.block, this.bufferedCount, length);
        this.bufferedCount += length;
    }

    /**
     * Returns null while nothing is current or before the startup screen has finished.
     */
    public static Displayable getCurrentDisplayable() {
        Displayable displayable;
        if (Display.getDisplay(midlet).getCurrent() == null) {
            displayable = null;
        } else if (runState < 1) {
            displayable = null;
        } else {
            displayable = Display.getDisplay(midlet).getCurrent();
        }
        return displayable;
    }

    private void markStarted() {
        runState++;
    }

    private static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    // layout: magic byte, 7 salt bytes, then RC4-encrypted payload whose
    // last 20 bytes are a SHA-1 checksum over header and plaintext
    private byte[] decryptData(byte[] key, byte[] encrypted) {
        int length = encrypted.length;
        // Anything shorter than 36 bytes, 8 header bytes plus an 8-byte plaintext header plus a
        // 20-byte checksum, or with the wrong first byte, is rejected.
        if (length < 32 + 4 || encrypted[0] != this.magicByte) {
            throw new IllegalArgumentException();
        }
        initDigest();
        // The RC4 key is the SHA-1 of the 7 salt bytes followed by the supplied key.
        updateDigest(encrypted, 1, 7);
        updateDigest(key, 0, key.length);
        initRc4(digest());
        byte[] plain = new byte[length - 8];
        rc4Transform(encrypted, 8, plain, 0, length - 8);
        // Example: 100 encrypted bytes give 92 plaintext bytes; the checksum covers the 8 header
        // bytes and plaintext 0..71 and must equal plaintext 72..91.
        initDigest();
        updateDigest(encrypted, 0, 8);
        updateDigest(plain, 0, length - 28);
        byte[] check = digest();
        for (int k = 0; k < 20; k++) {
            if (check[k] != plain[(length - 28) + k]) {
                throw new IllegalArgumentException();
            }
        }
        // The plaintext starts with a big-endian size and a marker that must be -1; the length -
        // 36 payload bytes follow. A size smaller than the payload makes the copy throw, and a
        // larger size leaves trailing zeros.
        int size = readInt(plain, 0);
        int marker = readInt(plain, 4);
        byte[] result = new byte[size];
        if (marker == -1) {
            System.arraycopy(plain, 8, result, 0, length - 36);
            return result;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds a 16-byte key from two decoded 8-character strings; any failure, including a failed
     * check, yields null.
     */
    private byte[] buildDecryptedData() {
        try {
            byte[] key = new byte[16];
            System.arraycopy(decodeString(":311727f").getBytes(), 0, key, 0, 8);
            System.arraycopy(decodeString("664c>hae").getBytes(), 0, key, 8, 8);
            return decryptData(key, data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each leading four-byte big-endian value of the decrypted data becomes the decimal text of
     * one strings entry, and the image is read from byte 80 on; with 20 entries the values fill
     * exactly those 80 bytes. Any failure, including null data, ends the MIDlet.
     */
    private void loadResources() {
        try {
            data = buildDecryptedData();
            int offset = 0;
            for (int idx = 0; idx < strings.length; idx++) {
                String[] strArr = strings;
                strArr[idx] = new StringBuffer().append("").append(((data[offset] & 255) << 24) | ((data[offset + 1] & 255) << 16) | ((data[offset + 2] & 255) << 8) | (data[offset + 3] & 255)).toString();
                offset += 4;
            }
            this.overlayImage = Image.createImage(data, 80, data.length - 80);
            // Dropped once used, so the plaintext does not stay referenced.
            data = null;
            if (this.overlayImage == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    /**
     * Draws the string in black shifted one pixel up, left, right and down, then in white on top,
     * giving an outlined label; 20 is TOP | LEFT.
     */
    private static final void DrawEffect(Graphics g, String s, int x, int y) {
        g.setColor(0);
        g.drawString(s, x, y - 1, 20);
        g.drawString(s, x - 1, y, 20);
        g.drawString(s, x + 1, y, 20);
        g.drawString(s, x, y + 1, 20);
        g.setColor(16777215);
        g.drawString(s, x, y, 20);
    }

    /**
     * Relies on the stored MIDlet being a GameMIDlet, and starts before resuming.
     */
    public void startGame() throws Exception {
        ((GameMIDlet) midlet).startGame();
        ((GameMIDlet) midlet).resumeGame();
    }

    private void updateFrame() {
    }

    /**
     * At 64 ms per frame and 2048 ms in total the startup screen lasts 32 shown frames. Resources
     * are decrypted before the canvas is shown; startSplash must be called to begin the timing
     * thread.
     */
    public GameCanvas(MIDlet m, int width, int height, int flags) {
        this.frameInterval = 64;
        this.totalDuration = 2048;
        elapsedTime = 0;
        midlet = m;
        loadResources();
        setFullScreenMode(true);
        Display.getDisplay(m).setCurrent(this);
    }

    public void run() {
        // Time advances only while the canvas is shown, so hidden periods do not count.
        while (elapsedTime < this.totalDuration) {
            if (isShown()) {
                long startTime = System.currentTimeMillis();
                updateFrame();
                repaint();
                // Waits for paint to finish so each counted frame has really drawn and decoded one
                // string.
                serviceRepaints();
                int elapsed = (int) (System.currentTimeMillis() - startTime);
                if (elapsed < this.frameInterval) {
                    try {
                        Thread.sleep(this.frameInterval - elapsed);
                    } catch (Exception e) {
                    }
                }
                elapsedTime += this.frameInterval;
            }
        }
        // Raised only after the full budget, so the gated accessors open just before the game
        // starts; exceptions from starting are discarded.
        markStarted();
        try {
            startGame();
        } catch (Exception e2) {
        }
    }

    public void startSplash() {
        new Thread(this).start();
    }

    /**
     * Only draws during the startup screen. One strings entry is decoded per paint, so the 20
     * decodes finish within the 32 frames. Anchor 3 centres the image both ways.
     */
    public void paint(Graphics g) {
        if (runState < 1) {
            if (this.decodeProgress < 20) {
                strings[this.decodeProgress] = decodeString(strings[this.decodeProgress]);
                this.decodeProgress++;
            }
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(16777215);
            if (this.overlayImage != null) {
                g.drawImage(this.overlayImage, getWidth() / 2, getHeight() / 2, 3);
            }
            DrawEffect(g, new String(titleBytes), 2, 2);
        }
    }

    /**
     * Returns true when hashString of the decoded entry minus elapsedTime differs from the stored
     * value, that is on mismatch; the other two methods follow the same rule for their entries.
     */
    public static boolean verifyHash4() {
        return checkValue4 != hashString(strings[4]) - elapsedTime;
    }

    public static boolean verifyHash18() {
        return checkValue18 != hashString(strings[18]) - elapsedTime;
    }

    public static boolean verifyHash9() {
        return checkValue9 != hashString(strings[9]) - elapsedTime;
    }
}
