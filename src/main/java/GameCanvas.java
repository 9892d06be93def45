/*
 * Holds the state of a MIDP Canvas that can also be run on a thread: map and screen sizes and a
 * camera position kept in static fields, sprite and object tables, image and buffer fields, and
 * large blocks of byte and numeric constants set up once when the class loads. The static
 * initializer fills those tables before any instance exists. The constructor then stores the two
 * sizes into the shared static fields, moves the camera to the origin through setScroll, keeps the
 * Game reference and calls createBuffer last. drawDecorations turns rows of shorts into
 * SpriteRenderer.addImage calls, and releaseTiles drops the object table and pixel buffer so their
 * memory can be reclaimed. Because the sizes and camera are static, every instance and every class
 * in the package reads and writes the same values.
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

/**
 * Extends the MIDP Canvas so the device can show and paint it, and implements Runnable so an
 * instance can be handed to a Thread. Since the class is final and not abstract, Java requires its
 * own run method. Static members are shared by every instance, so building a second canvas
 * overwrites the sizes and camera of the first.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * A constant expression, so Java copies the value 0 into each use in other classes. Changing
     * it means recompiling those classes as well, or they keep the old value.
     */
    static final int BACKGROUND_IMAGE = 0;
    /**
     * A field initializer, so it is set to 2 on every construction, after the Canvas constructor
     * and before the constructor body runs.
     */
    private byte magicByte = 2;
    /**
     * offsets and charStrings start null, and neither the field initializers nor the constructor
     * allocate them.
     */
    short[] offsets;
    String[] charStrings;
    /**
     * Static, so it holds the first constructor argument of the most recently built canvas, not a
     * value for each instance.
     */
    static int viewWidth;
    /**
     * Set from the second constructor argument. Like viewWidth it is static and shared by every
     * instance.
     */
    static int viewHeight;
    /**
     * Tile sizes are bytes, so they hold at most 127; a larger size forced in with a cast would
     * wrap to a negative number.
     */
    static byte tileWidth;
    static byte tileHeight;
    /**
     * Allocated in the static initializer as a two-element array with both entries 0. One array
     * object is shared by every instance, so a write through any canvas is seen by all.
     */
    static int[] mapSize;
    /**
     * The constructor resets cameraX and cameraY through setScroll(0, 0). They are static and
     * package-visible, so other classes in the package can also read or change them directly.
     */
    static int cameraX;
    static int cameraY;
    /**
     * platformY is an int while hitY and hitWidth are shorts, so only platformY can hold values outside
     * -32768..32767.
     */
    int platformY;
    short hitY;
    short hitWidth;
    short scrollStep;
    byte scaleFactor;
    /**
     * Set to null by releaseTiles together with objects.
     */
    byte[] pixelBuffer;
    byte levelIndex;
    short[][] decorations;
    /**
     * The Game passed to the constructor. It is stored before createBuffer runs.
     */
    Game game;
    /**
     * releaseTiles sets this to null, so any code that indexes it after that call must reassign it
     * first or it throws NullPointerException.
     */
    short[][] objects;
    /**
     * deltaX and deltaY are reset to 0 in the constructor, the same as Java's default for an int
     * field.
     */
    int deltaX;
    int deltaY;
    /**
     * Reset to 0 in the constructor, which matches the default for a byte field.
     */
    byte platformIndex;
    int startX;
    int startY;
    /**
     * Static, so one table is shared by all instances. It starts null because the static
     * initializer does not touch it.
     */
    static short[][] gates;
    /**
     * backgroundScroll and flag are set to 0 again in the static initializer, which matches their
     * default values.
     */
    static int backgroundScroll;
    static byte flag;
    int layerX;
    Image dbi;
    int counter;
    /**
     * Starts at 240 for every new canvas, because the constructor sets it.
     */
    int frame;
    /**
     * A public constant expression with the value 10, copied into every use in other classes, just
     * like BACKGROUND_IMAGE.
     */
    public static final byte hitDamage = 10;
    /**
     * Set true in the constructor, so a new canvas starts with this flag on.
     */
    boolean running;
    /**
     * backBuffer, bufferWidth, bufferHeight and bufferDirty are not assigned in the constructor
     * body itself. It calls createBuffer once the other fields are set.
     */
    Image backBuffer;
    int bufferWidth;
    int bufferHeight;
    boolean bufferDirty;
    /**
     * The four last-tile fields start at 0 on each new canvas. No initializer or constructor step
     * sets them.
     */
    int lastTileX;
    int lastTileY;
    int lastEndTileX;
    int lastEndTileY;
    /**
     * Final, so Java requires the constructor to assign it exactly once. The constructor does that
     * as its first statement, with 256 bytes, one slot for each possible byte value, all starting
     * at zero.
     */
    private final byte[] rc4State;
    /**
     * rc4I and rc4J start at 0 for each new instance.
     */
    private int rc4I;
    private int rc4J;
    /**
     * digestH0 to digestH4, byteCount, bufferedCount, block and schedule are not set by any
     * initializer or constructor step here. The words and counts therefore start at 0, and the two
     * arrays start null.
     */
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
     * Explicitly 0 for each instance. The field initializer runs before the constructor body.
     */
    private int decodeProgress = 0;
    private int frameInterval;
    private long totalDuration;
    /**
     * Static, so it is shared across instances and keeps its value after a canvas is discarded,
     * for as long as the class stays loaded.
     */
    private static long elapsedTime;
    /**
     * Static and null until something assigns it. No initializer in this class sets it.
     */
    private static MIDlet midlet;
    private Image secondaryImage;
    private Image overlayImage;
    /**
     * Allocated with 20 slots in the static initializer. Every slot is null at first.
     */
    private static String[] strings;
    /**
     * Allocated with 2110 entries in the static initializer and then filled at every index from 0
     * to 2109, so the stores cover the whole array exactly. If the length or the stores change,
     * they must stay in step: a store past the end throws ArrayIndexOutOfBoundsException, and a
     * longer array leaves zeros at its end.
     */
    private static byte[] data;
    /**
     * Static, set to 0 in the static initializer.
     */
    private static int runState;
    /**
     * Eighteen entries, filled at indices 0 to 17 in the static initializer, which is exactly its
     * length.
     */
    private static byte[] titleBytes;
    /**
     * Twenty static constants, declared from 19 down to 0 and alternating between long and int.
     * The static initializer assigns them in the opposite order, from 0 up to 19. Every long value
     * assigned there also fits in an int, and checkValue1 and checkValue11 get the same value,
     * -72193853.
     */
    private static long checkValue19;
    private static int checkValue18;
    private static long checkValue17;
    private static int checkValue16;
    private static long checkValue15;
    private static int checkValue14;
    private static long checkValue13;
    private static int checkValue12;
    private static long checkValue11;
    private static int checkValue10;
    private static long checkValue9;
    private static int checkValue8;
    private static long checkValue7;
    private static int checkValue6;
    private static long checkValue5;
    private static int checkValue4;
    private static long checkValue3;
    private static int checkValue2;
    private static long checkValue1;
    private static int checkValue0;

    static {
        // Runs once, when the class is initialised and before any constructor, so every instance
        // finds these tables already filled. The statements run from top to bottom: constants
        // first, then array allocations, then the element stores.
        checkValue0 = 1294978629;
        checkValue1 = -72193853L;
        checkValue2 = -1867857405;
        checkValue3 = 19526L;
        checkValue4 = -128409560;
        checkValue5 = 330786884L;
        checkValue6 = 163930757;
        checkValue7 = 286419467L;
        checkValue8 = -1205560038;
        checkValue9 = -118945665L;
        checkValue10 = -1484669029;
        checkValue11 = -72193853L;
        checkValue12 = 358858635;
        checkValue13 = 1788025160L;
        checkValue14 = -353283240;
        checkValue15 = 1402451375L;
        checkValue16 = -126577053;
        checkValue17 = 1072686414L;
        checkValue18 = -1571313848;
        checkValue19 = -2085318102L;
        // The arrays are allocated here, before any element store below. Moving a store above its
        // allocation would throw NullPointerException, because static array fields start null.
        strings = new String[20];
        data = new byte[2110];
        // runState, backgroundScroll and flag are set to 0 here, the same as their defaults, so
        // the values hold even if their declarations change.
        runState = 0;
        titleBytes = new byte[18];
        // The two mapSize entries start at 0.
        mapSize = new int[2];
        backgroundScroll = 0;
        flag = 0;
        // Every literal here is in -128..127, so the (byte) cast keeps its value, and negative
        // literals are stored as signed bytes. The stores run in index order from 0 to 2109.
        data[0] = (byte) 2;
        data[1] = (byte) -28;
        data[2] = (byte) 21;
        data[3] = (byte) -34;
        data[4] = (byte) 69;
        data[5] = (byte) -44;
        data[6] = (byte) -35;
        data[7] = (byte) -111;
        data[8] = (byte) 93;
        data[9] = (byte) 63;
        data[10] = (byte) 34;
        data[11] = (byte) 58;
        data[12] = (byte) -77;
        data[13] = (byte) -29;
        data[14] = (byte) -12;
        data[15] = (byte) 37;
        data[16] = (byte) 107;
        data[17] = (byte) 43;
        data[18] = (byte) 121;
        data[19] = (byte) 25;
        data[20] = (byte) -65;
        data[21] = (byte) -23;
        data[22] = (byte) 45;
        data[23] = (byte) -32;
        data[24] = (byte) 88;
        data[25] = (byte) 65;
        data[26] = (byte) 45;
        data[27] = (byte) -87;
        data[28] = (byte) -109;
        data[29] = (byte) 34;
        data[30] = (byte) -107;
        data[31] = (byte) -34;
        data[32] = (byte) 53;
        data[33] = (byte) -73;
        data[34] = (byte) -115;
        data[35] = (byte) 99;
        data[36] = (byte) 63;
        data[37] = (byte) 88;
        data[38] = (byte) 50;
        data[39] = (byte) 8;
        data[40] = (byte) -43;
        data[41] = (byte) 125;
        data[42] = (byte) -66;
        data[43] = (byte) -27;
        data[44] = (byte) -102;
        data[45] = (byte) -16;
        data[46] = (byte) -86;
        data[47] = (byte) 115;
        data[48] = (byte) 7;
        data[49] = (byte) -65;
        data[50] = (byte) -49;
        data[51] = (byte) -1;
        data[52] = (byte) 69;
        data[53] = (byte) 0;
        data[54] = (byte) -74;
        data[55] = (byte) -6;
        data[56] = (byte) -66;
        data[57] = (byte) 26;
        data[58] = (byte) -45;
        data[59] = (byte) 87;
        data[60] = (byte) -107;
        data[61] = (byte) 62;
        data[62] = (byte) -85;
        data[63] = (byte) -120;
        data[64] = (byte) 106;
        data[65] = (byte) 97;
        data[66] = (byte) 11;
        data[67] = (byte) 43;
        data[68] = (byte) -2;
        data[69] = (byte) 10;
        data[70] = (byte) -120;
        data[71] = (byte) 117;
        data[72] = (byte) 45;
        data[73] = (byte) -40;
        data[74] = (byte) 55;
        data[75] = (byte) -76;
        data[76] = (byte) -3;
        data[77] = (byte) 32;
        data[78] = (byte) 7;
        data[79] = (byte) 42;
        data[80] = (byte) 9;
        data[81] = (byte) -68;
        data[82] = (byte) -20;
        data[83] = (byte) 56;
        data[84] = (byte) 54;
        data[85] = (byte) 105;
        data[86] = (byte) -88;
        data[87] = (byte) -15;
        data[88] = (byte) -43;
        data[89] = (byte) -82;
        data[90] = (byte) -81;
        data[91] = (byte) -121;
        data[92] = (byte) -86;
        data[93] = (byte) -81;
        data[94] = (byte) -20;
        data[95] = (byte) -57;
        data[96] = (byte) -94;
        data[97] = (byte) -28;
        data[98] = (byte) -48;
        data[99] = (byte) 126;
        data[100] = (byte) -43;
        data[101] = (byte) 10;
        data[102] = (byte) -73;
        data[103] = (byte) 84;
        data[104] = (byte) 55;
        data[105] = (byte) -24;
        data[106] = (byte) -18;
        data[107] = (byte) -65;
        data[108] = (byte) -9;
        data[109] = (byte) 105;
        data[110] = (byte) 95;
        data[111] = (byte) 4;
        data[112] = (byte) -6;
        data[113] = (byte) -14;
        data[114] = (byte) -49;
        data[115] = (byte) -87;
        data[116] = (byte) -70;
        data[117] = (byte) -59;
        data[118] = (byte) -108;
        data[119] = (byte) 106;
        data[120] = (byte) -73;
        data[121] = (byte) 56;
        data[122] = (byte) -3;
        data[123] = (byte) 18;
        data[124] = (byte) 71;
        data[125] = (byte) -16;
        data[126] = (byte) 9;
        data[127] = (byte) 101;
        data[128] = (byte) 57;
        data[129] = (byte) 83;
        data[130] = (byte) 50;
        data[131] = (byte) -79;
        data[132] = (byte) -27;
        data[133] = (byte) -92;
        data[134] = (byte) 118;
        data[135] = (byte) 52;
        data[136] = (byte) 126;
        data[137] = (byte) 117;
        data[138] = (byte) 52;
        data[139] = (byte) 43;
        data[140] = (byte) 8;
        data[141] = (byte) 102;
        data[142] = (byte) -8;
        data[143] = (byte) 120;
        data[144] = (byte) 40;
        data[145] = (byte) 119;
        data[146] = (byte) -26;
        data[147] = (byte) 18;
        data[148] = (byte) -117;
        data[149] = (byte) -54;
        data[150] = (byte) 15;
        data[151] = (byte) 42;
        data[152] = (byte) -96;
        data[153] = (byte) 107;
        data[154] = (byte) -17;
        data[155] = (byte) 61;
        data[156] = (byte) -4;
        data[157] = (byte) 55;
        data[158] = (byte) -91;
        data[159] = (byte) 26;
        data[160] = (byte) -67;
        data[161] = (byte) -105;
        data[162] = (byte) -26;
        data[163] = (byte) -48;
        data[164] = (byte) 37;
        data[165] = (byte) 43;
        data[166] = (byte) -66;
        data[167] = (byte) -102;
        data[168] = (byte) 2;
        data[169] = (byte) -97;
        data[170] = (byte) -109;
        data[171] = (byte) -63;
        data[172] = (byte) -26;
        data[173] = (byte) -51;
        data[174] = (byte) -33;
        data[175] = (byte) -106;
        data[176] = (byte) 25;
        data[177] = (byte) -41;
        data[178] = (byte) 82;
        data[179] = (byte) -101;
        data[180] = (byte) 30;
        data[181] = (byte) 9;
        data[182] = (byte) -62;
        data[183] = (byte) 81;
        data[184] = (byte) 21;
        data[185] = (byte) -119;
        data[186] = (byte) -79;
        data[187] = (byte) 18;
        data[188] = (byte) 17;
        data[189] = (byte) 114;
        data[190] = (byte) -11;
        data[191] = (byte) -61;
        data[192] = (byte) 106;
        data[193] = (byte) -63;
        data[194] = (byte) 37;
        data[195] = (byte) 16;
        data[196] = (byte) 54;
        data[197] = (byte) -94;
        data[198] = (byte) -104;
        data[199] = (byte) -30;
        data[200] = (byte) 57;
        data[201] = (byte) 116;
        data[202] = (byte) -75;
        data[203] = (byte) -128;
        data[204] = (byte) -24;
        data[205] = (byte) -90;
        data[206] = (byte) -87;
        data[207] = (byte) -19;
        data[208] = (byte) -86;
        data[209] = (byte) 80;
        data[210] = (byte) -53;
        data[211] = (byte) -37;
        data[212] = (byte) 21;
        data[213] = (byte) -98;
        data[214] = (byte) 73;
        data[215] = (byte) -109;
        data[216] = (byte) -108;
        data[217] = (byte) -13;
        data[218] = (byte) 28;
        data[219] = (byte) 38;
        data[220] = (byte) 121;
        data[221] = (byte) 48;
        data[222] = (byte) 27;
        data[223] = (byte) -26;
        data[224] = (byte) 13;
        data[225] = (byte) 112;
        data[226] = (byte) -70;
        data[227] = (byte) 60;
        data[228] = (byte) -126;
        data[229] = (byte) -123;
        data[230] = (byte) -116;
        data[231] = (byte) -102;
        data[232] = (byte) 3;
        data[233] = (byte) -72;
        data[234] = (byte) 122;
        data[235] = (byte) -64;
        data[236] = (byte) -81;
        data[237] = (byte) 38;
        data[238] = (byte) -4;
        data[239] = (byte) 35;
        data[240] = (byte) 89;
        data[241] = (byte) 122;
        data[242] = (byte) -120;
        data[243] = (byte) -38;
        data[244] = (byte) -128;
        data[245] = (byte) 92;
        data[246] = (byte) 10;
        data[247] = (byte) -102;
        data[248] = (byte) 97;
        data[249] = (byte) 65;
        data[250] = (byte) 79;
        data[251] = (byte) -103;
        data[252] = (byte) 4;
        data[253] = (byte) 62;
        data[254] = (byte) -60;
        data[255] = (byte) -46;
        data[256] = (byte) 96;
        data[257] = (byte) -79;
        data[258] = (byte) -71;
        data[259] = (byte) -52;
        data[260] = (byte) -101;
        data[261] = (byte) -98;
        data[262] = (byte) 95;
        data[263] = (byte) 7;
        data[264] = (byte) -50;
        data[265] = (byte) 127;
        data[266] = (byte) 123;
        data[267] = (byte) -95;
        data[268] = (byte) -113;
        data[269] = (byte) 96;
        data[270] = (byte) 90;
        data[271] = (byte) 116;
        data[272] = (byte) 44;
        data[273] = (byte) 35;
        data[274] = (byte) 62;
        data[275] = (byte) -75;
        data[276] = (byte) 118;
        data[277] = (byte) 93;
        data[278] = (byte) -44;
        data[279] = (byte) 12;
        data[280] = (byte) -43;
        data[281] = (byte) 2;
        data[282] = (byte) 53;
        data[283] = (byte) 10;
        data[284] = (byte) -96;
        data[285] = (byte) 59;
        data[286] = (byte) -47;
        data[287] = (byte) -10;
        data[288] = (byte) -80;
        data[289] = (byte) 58;
        data[290] = (byte) 105;
        data[291] = (byte) -66;
        data[292] = (byte) -45;
        data[293] = (byte) -37;
        data[294] = (byte) -15;
        data[295] = (byte) 114;
        data[296] = (byte) 13;
        data[297] = (byte) -81;
        data[298] = (byte) 69;
        data[299] = (byte) 44;
        data[300] = (byte) 31;
        data[301] = (byte) 23;
        data[302] = (byte) 41;
        data[303] = (byte) 17;
        data[304] = (byte) -39;
        data[305] = (byte) 19;
        data[306] = (byte) 119;
        data[307] = (byte) 6;
        data[308] = (byte) -65;
        data[309] = (byte) -110;
        data[310] = (byte) -128;
        data[311] = (byte) 102;
        data[312] = (byte) 106;
        data[313] = (byte) 73;
        data[314] = (byte) 36;
        data[315] = (byte) 50;
        data[316] = (byte) -111;
        data[317] = (byte) -105;
        data[318] = (byte) 16;
        data[319] = (byte) 96;
        data[320] = (byte) 52;
        data[321] = (byte) 8;
        data[322] = (byte) -61;
        data[323] = (byte) -125;
        data[324] = (byte) 76;
        data[325] = (byte) 119;
        data[326] = (byte) -83;
        data[327] = (byte) -89;
        data[328] = (byte) 19;
        data[329] = (byte) -13;
        data[330] = (byte) 91;
        data[331] = (byte) -15;
        data[332] = (byte) -38;
        data[333] = (byte) 126;
        data[334] = (byte) 37;
        data[335] = (byte) -95;
        data[336] = (byte) 97;
        data[337] = (byte) -85;
        data[338] = (byte) -126;
        data[339] = (byte) -58;
        data[340] = (byte) 112;
        data[341] = (byte) 58;
        data[342] = (byte) -35;
        data[343] = (byte) 97;
        data[344] = (byte) 11;
        data[345] = (byte) 85;
        data[346] = (byte) 51;
        data[347] = (byte) 50;
        data[348] = (byte) -33;
        data[349] = (byte) -32;
        data[350] = (byte) 61;
        data[351] = (byte) 30;
        data[352] = (byte) -92;
        data[353] = (byte) 101;
        data[354] = (byte) 68;
        data[355] = (byte) -70;
        data[356] = (byte) 7;
        data[357] = (byte) -20;
        data[358] = (byte) 99;
        data[359] = (byte) -40;
        data[360] = (byte) 46;
        data[361] = (byte) -41;
        data[362] = (byte) -45;
        data[363] = (byte) 118;
        data[364] = (byte) -64;
        data[365] = (byte) 72;
        data[366] = (byte) -128;
        data[367] = (byte) 89;
        data[368] = (byte) 58;
        data[369] = (byte) 116;
        data[370] = (byte) -34;
        data[371] = (byte) 30;
        data[372] = (byte) -74;
        data[373] = (byte) -46;
        data[374] = (byte) 57;
        data[375] = (byte) -3;
        data[376] = (byte) -4;
        data[377] = (byte) -58;
        data[378] = (byte) 8;
        data[379] = (byte) 97;
        data[380] = (byte) -12;
        data[381] = (byte) 120;
        data[382] = (byte) -94;
        data[383] = (byte) 90;
        data[384] = (byte) 45;
        data[385] = (byte) -100;
        data[386] = (byte) 76;
        data[387] = (byte) 30;
        data[388] = (byte) -59;
        data[389] = (byte) 115;
        data[390] = (byte) -100;
        data[391] = (byte) -65;
        data[392] = (byte) -73;
        data[393] = (byte) -78;
        data[394] = (byte) -14;
        data[395] = (byte) 90;
        data[396] = (byte) 40;
        data[397] = (byte) 44;
        data[398] = (byte) -105;
        data[399] = (byte) -75;
        data[400] = (byte) -25;
        data[401] = (byte) -83;
        data[402] = (byte) -30;
        data[403] = (byte) 34;
        data[404] = (byte) -30;
        data[405] = (byte) 82;
        data[406] = (byte) -118;
        data[407] = (byte) 90;
        data[408] = (byte) 90;
        data[409] = (byte) 119;
        data[410] = (byte) -125;
        data[411] = (byte) 115;
        data[412] = (byte) -25;
        data[413] = (byte) -41;
        data[414] = (byte) 89;
        data[415] = (byte) 112;
        data[416] = (byte) 59;
        data[417] = (byte) -67;
        data[418] = (byte) 119;
        data[419] = (byte) -77;
        data[420] = (byte) 57;
        data[421] = (byte) -4;
        data[422] = (byte) 72;
        data[423] = (byte) -20;
        data[424] = (byte) -17;
        data[425] = (byte) -61;
        data[426] = (byte) 124;
        data[427] = (byte) 16;
        data[428] = (byte) -91;
        data[429] = (byte) -50;
        data[430] = (byte) -70;
        data[431] = (byte) 107;
        data[432] = (byte) 112;
        data[433] = (byte) -80;
        data[434] = (byte) -124;
        data[435] = (byte) -67;
        data[436] = (byte) -8;
        data[437] = (byte) -122;
        data[438] = (byte) 48;
        data[439] = (byte) -56;
        data[440] = (byte) -109;
        data[441] = (byte) 86;
        data[442] = (byte) 75;
        data[443] = (byte) 26;
        data[444] = (byte) -51;
        data[445] = (byte) -10;
        data[446] = (byte) 34;
        data[447] = (byte) 60;
        data[448] = (byte) -93;
        data[449] = (byte) 83;
        data[450] = (byte) -88;
        data[451] = (byte) 126;
        data[452] = (byte) -3;
        data[453] = (byte) -86;
        data[454] = (byte) -89;
        data[455] = (byte) -52;
        data[456] = (byte) 118;
        data[457] = (byte) -73;
        data[458] = (byte) 61;
        data[459] = (byte) -67;
        data[460] = (byte) -16;
        data[461] = (byte) 82;
        data[462] = (byte) 117;
        data[463] = (byte) -108;
        data[464] = (byte) 126;
        data[465] = (byte) -85;
        data[466] = (byte) 48;
        data[467] = (byte) 42;
        data[468] = (byte) -5;
        data[469] = (byte) 87;
        data[470] = (byte) 116;
        data[471] = (byte) 22;
        data[472] = (byte) 30;
        data[473] = (byte) 126;
        data[474] = (byte) 102;
        data[475] = (byte) 12;
        data[476] = (byte) -97;
        data[477] = (byte) -58;
        data[478] = (byte) -84;
        data[479] = (byte) -65;
        data[480] = (byte) 101;
        data[481] = (byte) 113;
        data[482] = (byte) -84;
        data[483] = (byte) -109;
        data[484] = (byte) -12;
        data[485] = (byte) 98;
        data[486] = (byte) 3;
        data[487] = (byte) 70;
        data[488] = (byte) -7;
        data[489] = (byte) 61;
        data[490] = (byte) -105;
        data[491] = (byte) 113;
        data[492] = (byte) -69;
        data[493] = (byte) -90;
        data[494] = (byte) 53;
        data[495] = (byte) 126;
        data[496] = (byte) -103;
        data[497] = (byte) 109;
        data[498] = (byte) 101;
        data[499] = (byte) 69;
        data[500] = (byte) 59;
        data[501] = (byte) -72;
        data[502] = (byte) -78;
        data[503] = (byte) 88;
        data[504] = (byte) 30;
        data[505] = (byte) -43;
        data[506] = (byte) -14;
        data[507] = (byte) 91;
        data[508] = (byte) -58;
        data[509] = (byte) -25;
        data[510] = (byte) -37;
        data[511] = (byte) 99;
        data[512] = (byte) 62;
        data[513] = (byte) 17;
        data[514] = (byte) 120;
        data[515] = (byte) 23;
        data[516] = (byte) -91;
        data[517] = (byte) -113;
        data[518] = (byte) 94;
        data[519] = (byte) 95;
        data[520] = (byte) -95;
        data[521] = (byte) -78;
        data[522] = (byte) -19;
        data[523] = (byte) 0;
        data[524] = (byte) 99;
        data[525] = (byte) -13;
        data[526] = (byte) -17;
        data[527] = (byte) 14;
        data[528] = (byte) -63;
        data[529] = (byte) 90;
        data[530] = (byte) 8;
        data[531] = (byte) 126;
        data[532] = (byte) 2;
        data[533] = (byte) -115;
        data[534] = (byte) 105;
        data[535] = (byte) 93;
        data[536] = (byte) 98;
        data[537] = (byte) 91;
        data[538] = (byte) -35;
        data[539] = (byte) -86;
        data[540] = (byte) -13;
        data[541] = (byte) 27;
        data[542] = (byte) 57;
        data[543] = (byte) -99;
        data[544] = (byte) 13;
        data[545] = (byte) -118;
        data[546] = (byte) -84;
        data[547] = (byte) -112;
        data[548] = (byte) 54;
        data[549] = (byte) 31;
        data[550] = (byte) -11;
        data[551] = (byte) 47;
        data[552] = (byte) 29;
        data[553] = (byte) 71;
        data[554] = (byte) -120;
        data[555] = (byte) -11;
        data[556] = (byte) 114;
        data[557] = (byte) -127;
        data[558] = (byte) 89;
        data[559] = (byte) -110;
        data[560] = (byte) -6;
        data[561] = (byte) 74;
        data[562] = (byte) -13;
        data[563] = (byte) -4;
        data[564] = (byte) 51;
        data[565] = (byte) 104;
        data[566] = (byte) 51;
        data[567] = (byte) -14;
        data[568] = (byte) -35;
        data[569] = (byte) 85;
        data[570] = (byte) -48;
        data[571] = (byte) 1;
        data[572] = (byte) 50;
        data[573] = (byte) -61;
        data[574] = (byte) -14;
        data[575] = (byte) 126;
        data[576] = (byte) 13;
        data[577] = (byte) -65;
        data[578] = (byte) -69;
        data[579] = (byte) 32;
        data[580] = (byte) -103;
        data[581] = (byte) -44;
        data[582] = (byte) 69;
        data[583] = (byte) 56;
        data[584] = (byte) -59;
        data[585] = (byte) -47;
        data[586] = (byte) 16;
        data[587] = (byte) 43;
        data[588] = (byte) -34;
        data[589] = (byte) 15;
        data[590] = (byte) -109;
        data[591] = (byte) 21;
        data[592] = (byte) 96;
        data[593] = (byte) -103;
        data[594] = (byte) 126;
        data[595] = (byte) 30;
        data[596] = (byte) 58;
        data[597] = (byte) -38;
        data[598] = (byte) -65;
        data[599] = (byte) 95;
        data[600] = (byte) -83;
        data[601] = (byte) 1;
        data[602] = (byte) -64;
        data[603] = (byte) 53;
        data[604] = (byte) 97;
        data[605] = (byte) -1;
        data[606] = (byte) -18;
        data[607] = (byte) 15;
        data[608] = (byte) 51;
        data[609] = (byte) -43;
        data[610] = (byte) -71;
        data[611] = (byte) 31;
        data[612] = (byte) 22;
        data[613] = (byte) -25;
        data[614] = (byte) 35;
        data[615] = (byte) 25;
        data[616] = (byte) -17;
        data[617] = (byte) -99;
        data[618] = (byte) -118;
        data[619] = (byte) 24;
        data[620] = (byte) -75;
        data[621] = (byte) -110;
        data[622] = (byte) -68;
        data[623] = (byte) -115;
        data[624] = (byte) -83;
        data[625] = (byte) 97;
        data[626] = (byte) -41;
        data[627] = (byte) 11;
        data[628] = (byte) 78;
        data[629] = (byte) 93;
        data[630] = (byte) 102;
        data[631] = (byte) 90;
        data[632] = (byte) -28;
        data[633] = (byte) 97;
        data[634] = (byte) -35;
        data[635] = (byte) 10;
        data[636] = (byte) -56;
        data[637] = (byte) -1;
        data[638] = (byte) 37;
        data[639] = (byte) 72;
        data[640] = (byte) -27;
        data[641] = (byte) 70;
        data[642] = (byte) 71;
        data[643] = (byte) 118;
        data[644] = (byte) -51;
        data[645] = (byte) -78;
        data[646] = (byte) -111;
        data[647] = (byte) 124;
        data[648] = (byte) 99;
        data[649] = (byte) -18;
        data[650] = (byte) -39;
        data[651] = (byte) -66;
        data[652] = (byte) 5;
        data[653] = (byte) 51;
        data[654] = (byte) 1;
        data[655] = (byte) 67;
        data[656] = (byte) 48;
        data[657] = (byte) 90;
        data[658] = (byte) -54;
        data[659] = (byte) -108;
        data[660] = (byte) -14;
        data[661] = (byte) 53;
        data[662] = (byte) 4;
        data[663] = (byte) -100;
        data[664] = (byte) -11;
        data[665] = (byte) -20;
        data[666] = (byte) 64;
        data[667] = (byte) 43;
        data[668] = (byte) 120;
        data[669] = (byte) 34;
        data[670] = (byte) 31;
        data[671] = (byte) 1;
        data[672] = (byte) 72;
        data[673] = (byte) -122;
        data[674] = (byte) -93;
        data[675] = (byte) 39;
        data[676] = (byte) -82;
        data[677] = (byte) 126;
        data[678] = (byte) -50;
        data[679] = (byte) -6;
        data[680] = (byte) -97;
        data[681] = (byte) -21;
        data[682] = (byte) -57;
        data[683] = (byte) -65;
        data[684] = (byte) -31;
        data[685] = (byte) -18;
        data[686] = (byte) 121;
        data[687] = (byte) -106;
        data[688] = (byte) -44;
        data[689] = (byte) -52;
        data[690] = (byte) 39;
        data[691] = (byte) 10;
        data[692] = (byte) -115;
        data[693] = (byte) -95;
        data[694] = (byte) 104;
        data[695] = (byte) -86;
        data[696] = (byte) 119;
        data[697] = (byte) -26;
        data[698] = (byte) -89;
        data[699] = (byte) 113;
        data[700] = (byte) 54;
        data[701] = (byte) -32;
        data[702] = (byte) 22;
        data[703] = (byte) 97;
        data[704] = (byte) 111;
        data[705] = (byte) 69;
        data[706] = (byte) -51;
        data[707] = (byte) 85;
        data[708] = (byte) 8;
        data[709] = (byte) -15;
        data[710] = (byte) -56;
        data[711] = (byte) 96;
        data[712] = (byte) 30;
        data[713] = (byte) 54;
        data[714] = (byte) -9;
        data[715] = (byte) -72;
        data[716] = (byte) -91;
        data[717] = (byte) 72;
        data[718] = (byte) 42;
        data[719] = (byte) -94;
        data[720] = (byte) 69;
        data[721] = (byte) 77;
        data[722] = (byte) -83;
        data[723] = (byte) 43;
        data[724] = (byte) -83;
        data[725] = (byte) -106;
        data[726] = (byte) 113;
        data[727] = (byte) -66;
        data[728] = (byte) 71;
        data[729] = (byte) 73;
        data[730] = (byte) -121;
        data[731] = (byte) -47;
        data[732] = (byte) -17;
        data[733] = (byte) -73;
        data[734] = (byte) 93;
        data[735] = (byte) 92;
        data[736] = (byte) 99;
        data[737] = (byte) 78;
        data[738] = (byte) -102;
        data[739] = (byte) 119;
        data[740] = (byte) -112;
        data[741] = (byte) 48;
        data[742] = (byte) 82;
        data[743] = (byte) 114;
        data[744] = (byte) -7;
        data[745] = (byte) 13;
        data[746] = (byte) -57;
        data[747] = (byte) -73;
        data[748] = (byte) 20;
        data[749] = (byte) 97;
        data[750] = (byte) 116;
        data[751] = (byte) 8;
        data[752] = (byte) 54;
        data[753] = (byte) 32;
        data[754] = (byte) -85;
        data[755] = (byte) 113;
        data[756] = (byte) 106;
        data[757] = (byte) 92;
        data[758] = (byte) 102;
        data[759] = (byte) 90;
        data[760] = (byte) -122;
        data[761] = (byte) -109;
        data[762] = (byte) -121;
        data[763] = (byte) 12;
        data[764] = (byte) -102;
        data[765] = (byte) 30;
        data[766] = (byte) 112;
        data[767] = (byte) 81;
        data[768] = (byte) -104;
        data[769] = (byte) -94;
        data[770] = (byte) -3;
        data[771] = (byte) -37;
        data[772] = (byte) 55;
        data[773] = (byte) -36;
        data[774] = (byte) 1;
        data[775] = (byte) -57;
        data[776] = (byte) 72;
        data[777] = (byte) -45;
        data[778] = (byte) 60;
        data[779] = (byte) -86;
        data[780] = (byte) 115;
        data[781] = (byte) 36;
        data[782] = (byte) 65;
        data[783] = (byte) 37;
        data[784] = (byte) 97;
        data[785] = (byte) -25;
        data[786] = (byte) -10;
        data[787] = (byte) -127;
        data[788] = (byte) 109;
        data[789] = (byte) -94;
        data[790] = (byte) -113;
        data[791] = (byte) 47;
        data[792] = (byte) -95;
        data[793] = (byte) -67;
        data[794] = (byte) 69;
        data[795] = (byte) -102;
        data[796] = (byte) -8;
        data[797] = (byte) 97;
        data[798] = (byte) 19;
        data[799] = (byte) -46;
        data[800] = (byte) 119;
        data[801] = (byte) 112;
        data[802] = (byte) -102;
        data[803] = (byte) -50;
        data[804] = (byte) 1;
        data[805] = (byte) -26;
        data[806] = (byte) 18;
        data[807] = (byte) -2;
        data[808] = (byte) -12;
        data[809] = (byte) -107;
        data[810] = (byte) -86;
        data[811] = (byte) 124;
        data[812] = (byte) -122;
        data[813] = (byte) -109;
        data[814] = (byte) -36;
        data[815] = (byte) 107;
        data[816] = (byte) -47;
        data[817] = (byte) -57;
        data[818] = (byte) -38;
        data[819] = (byte) 97;
        data[820] = (byte) 111;
        data[821] = (byte) -20;
        data[822] = (byte) 48;
        data[823] = (byte) -38;
        data[824] = (byte) -38;
        data[825] = (byte) -20;
        data[826] = (byte) -70;
        data[827] = (byte) 97;
        data[828] = (byte) -25;
        data[829] = (byte) 58;
        data[830] = (byte) 124;
        data[831] = (byte) 25;
        data[832] = (byte) -68;
        data[833] = (byte) -127;
        data[834] = (byte) -3;
        data[835] = (byte) 77;
        data[836] = (byte) 23;
        data[837] = (byte) -83;
        data[838] = (byte) -112;
        data[839] = (byte) -26;
        data[840] = (byte) 27;
        data[841] = (byte) 18;
        data[842] = (byte) 116;
        data[843] = (byte) 33;
        data[844] = (byte) 8;
        data[845] = (byte) -48;
        data[846] = (byte) -122;
        data[847] = (byte) 2;
        data[848] = (byte) -5;
        data[849] = (byte) -52;
        data[850] = (byte) -35;
        data[851] = (byte) -37;
        data[852] = (byte) 1;
        data[853] = (byte) 84;
        data[854] = (byte) -18;
        data[855] = (byte) 119;
        data[856] = (byte) 29;
        data[857] = (byte) -109;
        data[858] = (byte) -83;
        data[859] = (byte) 76;
        data[860] = (byte) -23;
        data[861] = (byte) -22;
        data[862] = (byte) 44;
        data[863] = (byte) 58;
        data[864] = (byte) -82;
        data[865] = (byte) 127;
        data[866] = (byte) 118;
        data[867] = (byte) -25;
        data[868] = (byte) 125;
        data[869] = (byte) -21;
        data[870] = (byte) 21;
        data[871] = (byte) 3;
        data[872] = (byte) 100;
        data[873] = (byte) 112;
        data[874] = (byte) 52;
        data[875] = (byte) -42;
        data[876] = (byte) 123;
        data[877] = (byte) -57;
        data[878] = (byte) -31;
        data[879] = (byte) 29;
        data[880] = (byte) -71;
        data[881] = (byte) -64;
        data[882] = (byte) -125;
        data[883] = (byte) -54;
        data[884] = (byte) -37;
        data[885] = (byte) 119;
        data[886] = (byte) 105;
        data[887] = (byte) -56;
        data[888] = (byte) 15;
        data[889] = (byte) -71;
        data[890] = (byte) 79;
        data[891] = (byte) -9;
        data[892] = (byte) -126;
        data[893] = (byte) -107;
        data[894] = (byte) 43;
        data[895] = (byte) -59;
        data[896] = (byte) -6;
        data[897] = (byte) -121;
        data[898] = (byte) -111;
        data[899] = (byte) 57;
        data[900] = (byte) 86;
        data[901] = (byte) -72;
        data[902] = (byte) 77;
        data[903] = (byte) -59;
        data[904] = (byte) 62;
        data[905] = (byte) -91;
        data[906] = (byte) -1;
        data[907] = (byte) 67;
        data[908] = (byte) 20;
        data[909] = (byte) -39;
        data[910] = (byte) -86;
        data[911] = (byte) -85;
        data[912] = (byte) -9;
        data[913] = (byte) -71;
        data[914] = (byte) -30;
        data[915] = (byte) -84;
        data[916] = (byte) -65;
        data[917] = (byte) -107;
        data[918] = (byte) -84;
        data[919] = (byte) 36;
        data[920] = (byte) 115;
        data[921] = (byte) -78;
        data[922] = (byte) -92;
        data[923] = (byte) -89;
        data[924] = (byte) 106;
        data[925] = (byte) 67;
        data[926] = (byte) 93;
        data[927] = (byte) 88;
        data[928] = (byte) -48;
        data[929] = (byte) -69;
        data[930] = (byte) -29;
        data[931] = (byte) -27;
        data[932] = (byte) -47;
        data[933] = (byte) -10;
        data[934] = (byte) 10;
        data[935] = (byte) -27;
        data[936] = (byte) 60;
        data[937] = (byte) 121;
        data[938] = (byte) -66;
        data[939] = (byte) -43;
        data[940] = (byte) -72;
        data[941] = (byte) 5;
        data[942] = (byte) 122;
        data[943] = (byte) -40;
        data[944] = (byte) 34;
        data[945] = (byte) -76;
        data[946] = (byte) -93;
        data[947] = (byte) 4;
        data[948] = (byte) 126;
        data[949] = (byte) 60;
        data[950] = (byte) 89;
        data[951] = (byte) -111;
        data[952] = (byte) -19;
        data[953] = (byte) 61;
        data[954] = (byte) -19;
        data[955] = (byte) -120;
        data[956] = (byte) -62;
        data[957] = (byte) -58;
        data[958] = (byte) -37;
        data[959] = (byte) 5;
        data[960] = (byte) -120;
        data[961] = (byte) -107;
        data[962] = (byte) -108;
        data[963] = (byte) 51;
        data[964] = (byte) 80;
        data[965] = (byte) 79;
        data[966] = (byte) -76;
        data[967] = (byte) 96;
        data[968] = (byte) 84;
        data[969] = (byte) -116;
        data[970] = (byte) -71;
        data[971] = (byte) 44;
        data[972] = (byte) 14;
        data[973] = (byte) -85;
        data[974] = (byte) 21;
        data[975] = (byte) 118;
        data[976] = (byte) -70;
        data[977] = (byte) -61;
        data[978] = (byte) -50;
        data[979] = (byte) -50;
        data[980] = (byte) -58;
        data[981] = (byte) 83;
        data[982] = (byte) -22;
        data[983] = (byte) -67;
        data[984] = (byte) -43;
        data[985] = (byte) 86;
        data[986] = (byte) -42;
        data[987] = (byte) -59;
        data[988] = (byte) -118;
        data[989] = (byte) 49;
        data[990] = (byte) -5;
        data[991] = (byte) -91;
        data[992] = (byte) 15;
        data[993] = (byte) 77;
        data[994] = (byte) 67;
        data[995] = (byte) 12;
        data[996] = (byte) -83;
        data[997] = (byte) 67;
        data[998] = (byte) 103;
        data[999] = (byte) 110;
        data[1000] = (byte) 5;
        data[1001] = (byte) 50;
        data[1002] = (byte) 48;
        data[1003] = (byte) -128;
        data[1004] = (byte) -110;
        data[1005] = (byte) 15;
        data[1006] = (byte) -11;
        data[1007] = (byte) -126;
        data[1008] = (byte) 60;
        data[1009] = (byte) 11;
        data[1010] = (byte) -98;
        data[1011] = (byte) -125;
        data[1012] = (byte) 61;
        data[1013] = (byte) 62;
        data[1014] = (byte) -14;
        data[1015] = (byte) 60;
        data[1016] = (byte) 82;
        data[1017] = (byte) -123;
        data[1018] = (byte) 53;
        data[1019] = (byte) 12;
        data[1020] = (byte) 28;
        data[1021] = (byte) 46;
        data[1022] = (byte) 78;
        data[1023] = (byte) 11;
        data[1024] = (byte) -15;
        data[1025] = (byte) 114;
        data[1026] = (byte) -62;
        data[1027] = (byte) -18;
        data[1028] = (byte) 11;
        data[1029] = (byte) 10;
        data[1030] = (byte) 95;
        data[1031] = (byte) 69;
        data[1032] = (byte) 60;
        data[1033] = (byte) 87;
        data[1034] = (byte) -126;
        data[1035] = (byte) -26;
        data[1036] = (byte) 85;
        data[1037] = (byte) 59;
        data[1038] = (byte) -3;
        data[1039] = (byte) -51;
        data[1040] = (byte) -35;
        data[1041] = (byte) 52;
        data[1042] = (byte) 96;
        data[1043] = (byte) -122;
        data[1044] = (byte) -23;
        data[1045] = (byte) -1;
        data[1046] = (byte) -51;
        data[1047] = (byte) 97;
        data[1048] = (byte) 122;
        data[1049] = (byte) 16;
        data[1050] = (byte) 115;
        data[1051] = (byte) -92;
        data[1052] = (byte) -18;
        data[1053] = (byte) 106;
        data[1054] = (byte) 63;
        data[1055] = (byte) -69;
        data[1056] = (byte) -92;
        data[1057] = (byte) 84;
        data[1058] = (byte) -20;
        data[1059] = (byte) 58;
        data[1060] = (byte) 55;
        data[1061] = (byte) -68;
        data[1062] = (byte) 33;
        data[1063] = (byte) -61;
        data[1064] = (byte) -61;
        data[1065] = (byte) -127;
        data[1066] = (byte) 33;
        data[1067] = (byte) -79;
        data[1068] = (byte) 28;
        data[1069] = (byte) 126;
        data[1070] = (byte) -44;
        data[1071] = (byte) -100;
        data[1072] = (byte) -87;
        data[1073] = (byte) 6;
        data[1074] = (byte) 71;
        data[1075] = (byte) 38;
        data[1076] = (byte) -28;
        data[1077] = (byte) 62;
        data[1078] = (byte) 72;
        data[1079] = (byte) -45;
        data[1080] = (byte) 2;
        data[1081] = (byte) -118;
        data[1082] = (byte) 108;
        data[1083] = (byte) -116;
        data[1084] = (byte) 9;
        data[1085] = (byte) 12;
        data[1086] = (byte) 64;
        data[1087] = (byte) 125;
        data[1088] = (byte) 13;
        data[1089] = (byte) -89;
        data[1090] = (byte) -36;
        data[1091] = (byte) -67;
        data[1092] = (byte) -33;
        data[1093] = (byte) 125;
        data[1094] = (byte) 9;
        data[1095] = (byte) -37;
        data[1096] = (byte) 26;
        data[1097] = (byte) 110;
        data[1098] = (byte) -76;
        data[1099] = (byte) -117;
        data[1100] = (byte) -18;
        data[1101] = (byte) 23;
        data[1102] = (byte) 26;
        data[1103] = (byte) 80;
        data[1104] = (byte) 91;
        data[1105] = (byte) -128;
        data[1106] = (byte) 26;
        data[1107] = (byte) 120;
        data[1108] = (byte) 112;
        data[1109] = (byte) -51;
        data[1110] = (byte) 36;
        data[1111] = (byte) -72;
        data[1112] = (byte) -77;
        data[1113] = (byte) 63;
        data[1114] = (byte) -65;
        data[1115] = (byte) -41;
        data[1116] = (byte) -54;
        data[1117] = (byte) -87;
        data[1118] = (byte) -4;
        data[1119] = (byte) 92;
        data[1120] = (byte) -24;
        data[1121] = (byte) -114;
        data[1122] = (byte) -35;
        data[1123] = (byte) 21;
        data[1124] = (byte) 62;
        data[1125] = (byte) 79;
        data[1126] = (byte) -1;
        data[1127] = (byte) -41;
        data[1128] = (byte) 28;
        data[1129] = (byte) 85;
        data[1130] = (byte) 101;
        data[1131] = (byte) -90;
        data[1132] = (byte) -92;
        data[1133] = (byte) -110;
        data[1134] = (byte) -18;
        data[1135] = (byte) 28;
        data[1136] = (byte) -21;
        data[1137] = (byte) -101;
        data[1138] = (byte) 102;
        data[1139] = (byte) -93;
        data[1140] = (byte) 93;
        data[1141] = (byte) -110;
        data[1142] = (byte) 69;
        data[1143] = (byte) 12;
        data[1144] = (byte) -11;
        data[1145] = (byte) 13;
        data[1146] = (byte) -47;
        data[1147] = (byte) 14;
        data[1148] = (byte) 35;
        data[1149] = (byte) 5;
        data[1150] = (byte) -79;
        data[1151] = (byte) 114;
        data[1152] = (byte) -68;
        data[1153] = (byte) -20;
        data[1154] = (byte) -47;
        data[1155] = (byte) -83;
        data[1156] = (byte) -128;
        data[1157] = (byte) 52;
        data[1158] = (byte) -6;
        data[1159] = (byte) -18;
        data[1160] = (byte) -22;
        data[1161] = (byte) -31;
        data[1162] = (byte) 4;
        data[1163] = (byte) 37;
        data[1164] = (byte) -46;
        data[1165] = (byte) -83;
        data[1166] = (byte) -98;
        data[1167] = (byte) -102;
        data[1168] = (byte) 56;
        data[1169] = (byte) 29;
        data[1170] = (byte) 38;
        data[1171] = (byte) 37;
        data[1172] = (byte) -64;
        data[1173] = (byte) -111;
        data[1174] = (byte) -40;
        data[1175] = (byte) -103;
        data[1176] = (byte) -29;
        data[1177] = (byte) -113;
        data[1178] = (byte) -119;
        data[1179] = (byte) 95;
        data[1180] = (byte) -107;
        data[1181] = (byte) 93;
        data[1182] = (byte) -8;
        data[1183] = (byte) 117;
        data[1184] = (byte) 37;
        data[1185] = (byte) 90;
        data[1186] = (byte) 115;
        data[1187] = (byte) -78;
        data[1188] = (byte) -1;
        data[1189] = (byte) 46;
        data[1190] = (byte) -35;
        data[1191] = (byte) 101;
        data[1192] = (byte) -103;
        data[1193] = (byte) 99;
        data[1194] = (byte) 23;
        data[1195] = (byte) -33;
        data[1196] = (byte) 9;
        data[1197] = (byte) 61;
        data[1198] = (byte) -32;
        data[1199] = (byte) -62;
        data[1200] = (byte) -70;
        data[1201] = (byte) 125;
        data[1202] = (byte) 73;
        data[1203] = (byte) 64;
        data[1204] = (byte) 126;
        data[1205] = (byte) -70;
        data[1206] = (byte) 96;
        data[1207] = (byte) 59;
        data[1208] = (byte) 48;
        data[1209] = (byte) -35;
        data[1210] = (byte) -86;
        data[1211] = (byte) -1;
        data[1212] = (byte) 31;
        data[1213] = (byte) 17;
        data[1214] = (byte) 20;
        data[1215] = (byte) -52;
        data[1216] = (byte) 17;
        data[1217] = (byte) -14;
        data[1218] = (byte) 45;
        data[1219] = (byte) 58;
        data[1220] = (byte) 17;
        data[1221] = (byte) 3;
        data[1222] = (byte) 20;
        data[1223] = (byte) 47;
        data[1224] = (byte) 85;
        data[1225] = (byte) 9;
        data[1226] = (byte) -10;
        data[1227] = (byte) -90;
        data[1228] = (byte) 17;
        data[1229] = (byte) -66;
        data[1230] = (byte) -101;
        data[1231] = (byte) -50;
        data[1232] = (byte) 71;
        data[1233] = (byte) -93;
        data[1234] = (byte) 0;
        data[1235] = (byte) 122;
        data[1236] = (byte) -13;
        data[1237] = (byte) -50;
        data[1238] = (byte) -87;
        data[1239] = (byte) 55;
        data[1240] = (byte) -69;
        data[1241] = (byte) 16;
        data[1242] = (byte) -80;
        data[1243] = (byte) 73;
        data[1244] = (byte) -26;
        data[1245] = (byte) 102;
        data[1246] = (byte) 102;
        data[1247] = (byte) 28;
        data[1248] = (byte) 114;
        data[1249] = (byte) 86;
        data[1250] = (byte) 32;
        data[1251] = (byte) 112;
        data[1252] = (byte) 48;
        data[1253] = (byte) 47;
        data[1254] = (byte) 117;
        data[1255] = (byte) -104;
        data[1256] = (byte) 99;
        data[1257] = (byte) 121;
        data[1258] = (byte) 30;
        data[1259] = (byte) -65;
        data[1260] = (byte) 90;
        data[1261] = (byte) -68;
        data[1262] = (byte) -4;
        data[1263] = (byte) -125;
        data[1264] = (byte) 104;
        data[1265] = (byte) -16;
        data[1266] = (byte) -76;
        data[1267] = (byte) -35;
        data[1268] = (byte) 127;
        data[1269] = (byte) -104;
        data[1270] = (byte) -120;
        data[1271] = (byte) 31;
        data[1272] = (byte) 47;
        data[1273] = (byte) 56;
        data[1274] = (byte) 44;
        data[1275] = (byte) -35;
        data[1276] = (byte) -84;
        data[1277] = (byte) 17;
        data[1278] = (byte) 76;
        data[1279] = (byte) -63;
        data[1280] = (byte) -88;
        data[1281] = (byte) -78;
        data[1282] = (byte) -94;
        data[1283] = (byte) 77;
        data[1284] = (byte) 5;
        data[1285] = (byte) -108;
        data[1286] = (byte) 124;
        data[1287] = (byte) 13;
        data[1288] = (byte) 38;
        data[1289] = (byte) 7;
        data[1290] = (byte) -1;
        data[1291] = (byte) -96;
        data[1292] = (byte) 96;
        data[1293] = (byte) 54;
        data[1294] = (byte) 82;
        data[1295] = (byte) -33;
        data[1296] = (byte) 84;
        data[1297] = (byte) 46;
        data[1298] = (byte) -90;
        data[1299] = (byte) 71;
        data[1300] = (byte) 77;
        data[1301] = (byte) 45;
        data[1302] = (byte) -32;
        data[1303] = (byte) -75;
        data[1304] = (byte) 48;
        data[1305] = (byte) 33;
        data[1306] = (byte) 46;
        data[1307] = (byte) 107;
        data[1308] = (byte) -27;
        data[1309] = (byte) -3;
        data[1310] = (byte) 0;
        data[1311] = (byte) -108;
        data[1312] = (byte) -63;
        data[1313] = (byte) 47;
        data[1314] = (byte) -56;
        data[1315] = (byte) 67;
        data[1316] = (byte) -94;
        data[1317] = (byte) -78;
        data[1318] = (byte) -78;
        data[1319] = (byte) -68;
        data[1320] = (byte) -33;
        data[1321] = (byte) -108;
        data[1322] = (byte) -123;
        data[1323] = (byte) 5;
        data[1324] = (byte) 84;
        data[1325] = (byte) 36;
        data[1326] = (byte) -55;
        data[1327] = (byte) 2;
        data[1328] = (byte) 56;
        data[1329] = (byte) 90;
        data[1330] = (byte) -44;
        data[1331] = (byte) 119;
        data[1332] = (byte) 48;
        data[1333] = (byte) -124;
        data[1334] = (byte) 89;
        data[1335] = (byte) 111;
        data[1336] = (byte) -12;
        data[1337] = (byte) 12;
        data[1338] = (byte) -70;
        data[1339] = (byte) -20;
        data[1340] = (byte) -41;
        data[1341] = (byte) 68;
        data[1342] = (byte) -3;
        data[1343] = (byte) -47;
        data[1344] = (byte) -96;
        data[1345] = (byte) 57;
        data[1346] = (byte) -47;
        data[1347] = (byte) -98;
        data[1348] = (byte) -124;
        data[1349] = (byte) 59;
        data[1350] = (byte) -101;
        data[1351] = (byte) -20;
        data[1352] = (byte) 64;
        data[1353] = (byte) 108;
        data[1354] = (byte) -94;
        data[1355] = (byte) -25;
        data[1356] = (byte) 46;
        data[1357] = (byte) 61;
        data[1358] = (byte) -41;
        data[1359] = (byte) -62;
        data[1360] = (byte) -49;
        data[1361] = (byte) 75;
        data[1362] = (byte) 76;
        data[1363] = (byte) -88;
        data[1364] = (byte) -125;
        data[1365] = (byte) 17;
        data[1366] = (byte) -40;
        data[1367] = (byte) -83;
        data[1368] = (byte) 84;
        data[1369] = (byte) 122;
        data[1370] = (byte) -90;
        data[1371] = (byte) -93;
        data[1372] = (byte) 11;
        data[1373] = (byte) 122;
        data[1374] = (byte) -7;
        data[1375] = (byte) 5;
        data[1376] = (byte) -6;
        data[1377] = (byte) 66;
        data[1378] = (byte) -44;
        data[1379] = (byte) 96;
        data[1380] = (byte) -67;
        data[1381] = (byte) -55;
        data[1382] = (byte) 114;
        data[1383] = (byte) 123;
        data[1384] = (byte) -11;
        data[1385] = (byte) -122;
        data[1386] = (byte) -58;
        data[1387] = (byte) -101;
        data[1388] = (byte) 2;
        data[1389] = (byte) -28;
        data[1390] = (byte) -37;
        data[1391] = (byte) 89;
        data[1392] = (byte) -18;
        data[1393] = (byte) -23;
        data[1394] = (byte) 127;
        data[1395] = (byte) -3;
        data[1396] = (byte) 72;
        data[1397] = (byte) -63;
        data[1398] = (byte) 72;
        data[1399] = (byte) 78;
        data[1400] = (byte) -101;
        data[1401] = (byte) -87;
        data[1402] = (byte) -4;
        data[1403] = (byte) 109;
        data[1404] = (byte) 41;
        data[1405] = (byte) -23;
        data[1406] = (byte) 78;
        data[1407] = (byte) -14;
        data[1408] = (byte) -30;
        data[1409] = (byte) 121;
        data[1410] = (byte) 51;
        data[1411] = (byte) 72;
        data[1412] = (byte) -99;
        data[1413] = (byte) 127;
        data[1414] = (byte) 86;
        data[1415] = (byte) 74;
        data[1416] = (byte) -28;
        data[1417] = (byte) 22;
        data[1418] = (byte) 22;
        data[1419] = (byte) -69;
        data[1420] = (byte) -60;
        data[1421] = (byte) -8;
        data[1422] = (byte) -53;
        data[1423] = (byte) 68;
        data[1424] = (byte) 69;
        data[1425] = (byte) -58;
        data[1426] = (byte) -91;
        data[1427] = (byte) -108;
        data[1428] = (byte) -32;
        data[1429] = (byte) 98;
        data[1430] = (byte) 77;
        data[1431] = (byte) -101;
        data[1432] = (byte) 64;
        data[1433] = (byte) -42;
        data[1434] = (byte) -121;
        data[1435] = (byte) -123;
        data[1436] = (byte) -13;
        data[1437] = (byte) 57;
        data[1438] = (byte) 30;
        data[1439] = (byte) 118;
        data[1440] = (byte) -7;
        data[1441] = (byte) -54;
        data[1442] = (byte) -71;
        data[1443] = (byte) -11;
        data[1444] = (byte) -33;
        data[1445] = (byte) -11;
        data[1446] = (byte) 63;
        data[1447] = (byte) 52;
        data[1448] = (byte) 12;
        data[1449] = (byte) 67;
        data[1450] = (byte) 36;
        data[1451] = (byte) -23;
        data[1452] = (byte) -95;
        data[1453] = (byte) 32;
        data[1454] = (byte) -87;
        data[1455] = (byte) -87;
        data[1456] = (byte) 57;
        data[1457] = (byte) 120;
        data[1458] = (byte) 57;
        data[1459] = (byte) -38;
        data[1460] = (byte) -58;
        data[1461] = (byte) 3;
        data[1462] = (byte) 31;
        data[1463] = (byte) -120;
        data[1464] = (byte) -94;
        data[1465] = (byte) -74;
        data[1466] = (byte) 69;
        data[1467] = (byte) -39;
        data[1468] = (byte) -119;
        data[1469] = (byte) 34;
        data[1470] = (byte) 83;
        data[1471] = (byte) -96;
        data[1472] = (byte) -87;
        data[1473] = (byte) -76;
        data[1474] = (byte) -119;
        data[1475] = (byte) 14;
        data[1476] = (byte) -98;
        data[1477] = (byte) -47;
        data[1478] = (byte) 89;
        data[1479] = (byte) -42;
        data[1480] = (byte) 32;
        data[1481] = (byte) -110;
        data[1482] = (byte) -64;
        data[1483] = (byte) 113;
        data[1484] = (byte) -28;
        data[1485] = (byte) -40;
        data[1486] = (byte) 21;
        data[1487] = (byte) 12;
        data[1488] = (byte) -72;
        data[1489] = (byte) -15;
        data[1490] = (byte) 31;
        data[1491] = (byte) 112;
        data[1492] = (byte) -56;
        data[1493] = (byte) 70;
        data[1494] = (byte) -20;
        data[1495] = (byte) 99;
        data[1496] = (byte) -22;
        data[1497] = (byte) 94;
        data[1498] = (byte) -98;
        data[1499] = (byte) -31;
        data[1500] = (byte) 64;
        data[1501] = (byte) -90;
        data[1502] = (byte) -126;
        data[1503] = (byte) -21;
        data[1504] = (byte) 58;
        data[1505] = (byte) 126;
        data[1506] = (byte) 117;
        data[1507] = (byte) -125;
        data[1508] = (byte) -63;
        data[1509] = (byte) 122;
        data[1510] = (byte) 62;
        data[1511] = (byte) -59;
        data[1512] = (byte) -33;
        data[1513] = (byte) 1;
        data[1514] = (byte) -102;
        data[1515] = (byte) -77;
        data[1516] = (byte) -109;
        data[1517] = (byte) -52;
        data[1518] = (byte) 122;
        data[1519] = (byte) -6;
        data[1520] = (byte) 118;
        data[1521] = (byte) -115;
        data[1522] = (byte) 10;
        data[1523] = (byte) -59;
        data[1524] = (byte) -40;
        data[1525] = (byte) -65;
        data[1526] = (byte) 22;
        data[1527] = (byte) 99;
        data[1528] = (byte) -17;
        data[1529] = (byte) -38;
        data[1530] = (byte) 110;
        data[1531] = (byte) -62;
        data[1532] = (byte) 49;
        data[1533] = (byte) -117;
        data[1534] = (byte) 76;
        data[1535] = (byte) -60;
        data[1536] = (byte) -124;
        data[1537] = (byte) -10;
        data[1538] = (byte) 97;
        data[1539] = (byte) -36;
        data[1540] = (byte) -27;
        data[1541] = (byte) -119;
        data[1542] = (byte) 110;
        data[1543] = (byte) 115;
        data[1544] = (byte) 117;
        data[1545] = (byte) -83;
        data[1546] = (byte) 1;
        data[1547] = (byte) -65;
        data[1548] = (byte) -26;
        data[1549] = (byte) 126;
        data[1550] = (byte) -61;
        data[1551] = (byte) 120;
        data[1552] = (byte) 104;
        data[1553] = (byte) 112;
        data[1554] = (byte) 90;
        data[1555] = (byte) -114;
        data[1556] = (byte) 126;
        data[1557] = (byte) 83;
        data[1558] = (byte) -17;
        data[1559] = (byte) -12;
        data[1560] = (byte) 127;
        data[1561] = (byte) 36;
        data[1562] = (byte) 52;
        data[1563] = (byte) 10;
        data[1564] = (byte) 74;
        data[1565] = (byte) 18;
        data[1566] = (byte) 23;
        data[1567] = (byte) -96;
        data[1568] = (byte) -56;
        data[1569] = (byte) 101;
        data[1570] = (byte) 44;
        data[1571] = (byte) 109;
        data[1572] = (byte) 18;
        data[1573] = (byte) -67;
        data[1574] = (byte) 33;
        data[1575] = (byte) 33;
        data[1576] = (byte) 10;
        data[1577] = (byte) -67;
        data[1578] = (byte) -112;
        data[1579] = (byte) 107;
        data[1580] = (byte) -21;
        data[1581] = (byte) 126;
        data[1582] = (byte) -63;
        data[1583] = (byte) 2;
        data[1584] = (byte) -14;
        data[1585] = (byte) 58;
        data[1586] = (byte) -48;
        data[1587] = (byte) -104;
        data[1588] = (byte) 106;
        data[1589] = (byte) 1;
        data[1590] = (byte) 72;
        data[1591] = (byte) -79;
        data[1592] = (byte) 8;
        data[1593] = (byte) -61;
        data[1594] = (byte) -29;
        data[1595] = (byte) -8;
        data[1596] = (byte) -126;
        data[1597] = (byte) 125;
        data[1598] = (byte) 97;
        data[1599] = (byte) 120;
        data[1600] = (byte) 4;
        data[1601] = (byte) 112;
        data[1602] = (byte) -23;
        data[1603] = (byte) 21;
        data[1604] = (byte) -16;
        data[1605] = (byte) 36;
        data[1606] = (byte) -61;
        data[1607] = (byte) -123;
        data[1608] = (byte) 59;
        data[1609] = (byte) 22;
        data[1610] = (byte) -32;
        data[1611] = (byte) 27;
        data[1612] = (byte) -72;
        data[1613] = (byte) -96;
        data[1614] = (byte) 126;
        data[1615] = (byte) -94;
        data[1616] = (byte) 77;
        data[1617] = (byte) -11;
        data[1618] = (byte) 84;
        data[1619] = (byte) 89;
        data[1620] = (byte) 62;
        data[1621] = (byte) -53;
        data[1622] = (byte) 26;
        data[1623] = (byte) -47;
        data[1624] = (byte) -74;
        data[1625] = (byte) 8;
        data[1626] = (byte) 120;
        data[1627] = (byte) -48;
        data[1628] = (byte) -4;
        data[1629] = (byte) 77;
        data[1630] = (byte) 57;
        data[1631] = (byte) 68;
        data[1632] = (byte) 36;
        data[1633] = (byte) 73;
        data[1634] = (byte) -116;
        data[1635] = (byte) 26;
        data[1636] = (byte) -42;
        data[1637] = (byte) 44;
        data[1638] = (byte) 82;
        data[1639] = (byte) 92;
        data[1640] = (byte) -68;
        data[1641] = (byte) -64;
        data[1642] = (byte) 46;
        data[1643] = (byte) -126;
        data[1644] = (byte) 12;
        data[1645] = (byte) 2;
        data[1646] = (byte) 62;
        data[1647] = (byte) 95;
        data[1648] = (byte) -51;
        data[1649] = (byte) 8;
        data[1650] = (byte) -80;
        data[1651] = (byte) 75;
        data[1652] = (byte) 9;
        data[1653] = (byte) 28;
        data[1654] = (byte) -82;
        data[1655] = (byte) 45;
        data[1656] = (byte) 25;
        data[1657] = (byte) -91;
        data[1658] = (byte) 68;
        data[1659] = (byte) -1;
        data[1660] = (byte) 80;
        data[1661] = (byte) -3;
        data[1662] = (byte) -97;
        data[1663] = (byte) 80;
        data[1664] = (byte) 96;
        data[1665] = (byte) 81;
        data[1666] = (byte) -48;
        data[1667] = (byte) 51;
        data[1668] = (byte) -18;
        data[1669] = (byte) 43;
        data[1670] = (byte) 49;
        data[1671] = (byte) 51;
        data[1672] = (byte) -81;
        data[1673] = (byte) 88;
        data[1674] = (byte) 64;
        data[1675] = (byte) 34;
        data[1676] = (byte) -69;
        data[1677] = (byte) -48;
        data[1678] = (byte) 37;
        data[1679] = (byte) -6;
        data[1680] = (byte) -15;
        data[1681] = (byte) -86;
        data[1682] = (byte) 5;
        data[1683] = (byte) -125;
        data[1684] = (byte) 37;
        data[1685] = (byte) 48;
        data[1686] = (byte) -5;
        data[1687] = (byte) 11;
        data[1688] = (byte) -13;
        data[1689] = (byte) -40;
        data[1690] = (byte) 71;
        data[1691] = (byte) -107;
        data[1692] = (byte) 88;
        data[1693] = (byte) 118;
        data[1694] = (byte) -101;
        data[1695] = (byte) 108;
        data[1696] = (byte) 73;
        data[1697] = (byte) 70;
        data[1698] = (byte) 104;
        data[1699] = (byte) 21;
        data[1700] = (byte) 18;
        data[1701] = (byte) 89;
        data[1702] = (byte) -7;
        data[1703] = (byte) -10;
        data[1704] = (byte) 111;
        data[1705] = (byte) -30;
        data[1706] = (byte) 43;
        data[1707] = (byte) 95;
        data[1708] = (byte) -69;
        data[1709] = (byte) 22;
        data[1710] = (byte) -77;
        data[1711] = (byte) -114;
        data[1712] = (byte) 61;
        data[1713] = (byte) 125;
        data[1714] = (byte) 69;
        data[1715] = (byte) -19;
        data[1716] = (byte) -108;
        data[1717] = (byte) 94;
        data[1718] = (byte) -45;
        data[1719] = (byte) 18;
        data[1720] = (byte) 116;
        data[1721] = (byte) -115;
        data[1722] = (byte) -4;
        data[1723] = (byte) 30;
        data[1724] = (byte) 95;
        data[1725] = (byte) -104;
        data[1726] = (byte) 114;
        data[1727] = (byte) -120;
        data[1728] = (byte) 54;
        data[1729] = (byte) -92;
        data[1730] = (byte) -98;
        data[1731] = (byte) 116;
        data[1732] = (byte) -67;
        data[1733] = (byte) 87;
        data[1734] = (byte) 18;
        data[1735] = (byte) 6;
        data[1736] = (byte) 12;
        data[1737] = (byte) 7;
        data[1738] = (byte) -71;
        data[1739] = (byte) 3;
        data[1740] = (byte) 9;
        data[1741] = (byte) -40;
        data[1742] = (byte) -128;
        data[1743] = (byte) -26;
        data[1744] = (byte) -46;
        data[1745] = (byte) -116;
        data[1746] = (byte) 34;
        data[1747] = (byte) 42;
        data[1748] = (byte) -64;
        data[1749] = (byte) -19;
        data[1750] = (byte) 24;
        data[1751] = (byte) -13;
        data[1752] = (byte) 79;
        data[1753] = (byte) 45;
        data[1754] = (byte) -5;
        data[1755] = (byte) 1;
        data[1756] = (byte) 106;
        data[1757] = (byte) -97;
        data[1758] = (byte) 24;
        data[1759] = (byte) -106;
        data[1760] = (byte) -76;
        data[1761] = (byte) -80;
        data[1762] = (byte) 110;
        data[1763] = (byte) -11;
        data[1764] = (byte) 73;
        data[1765] = (byte) -83;
        data[1766] = (byte) -40;
        data[1767] = (byte) -25;
        data[1768] = (byte) 79;
        data[1769] = (byte) -97;
        data[1770] = (byte) -75;
        data[1771] = (byte) -115;
        data[1772] = (byte) -107;
        data[1773] = (byte) -98;
        data[1774] = (byte) 106;
        data[1775] = (byte) 50;
        data[1776] = (byte) 121;
        data[1777] = (byte) 58;
        data[1778] = (byte) 12;
        data[1779] = (byte) -83;
        data[1780] = (byte) -22;
        data[1781] = (byte) 63;
        data[1782] = (byte) -19;
        data[1783] = (byte) 18;
        data[1784] = (byte) 114;
        data[1785] = (byte) -17;
        data[1786] = (byte) 93;
        data[1787] = (byte) -94;
        data[1788] = (byte) 123;
        data[1789] = (byte) -16;
        data[1790] = (byte) 31;
        data[1791] = (byte) -113;
        data[1792] = (byte) 98;
        data[1793] = (byte) 87;
        data[1794] = (byte) -55;
        data[1795] = (byte) 25;
        data[1796] = (byte) -97;
        data[1797] = (byte) 94;
        data[1798] = (byte) 37;
        data[1799] = (byte) -32;
        data[1800] = (byte) 1;
        data[1801] = (byte) -51;
        data[1802] = (byte) -58;
        data[1803] = (byte) -70;
        data[1804] = (byte) 45;
        data[1805] = (byte) -17;
        data[1806] = (byte) -17;
        data[1807] = (byte) -46;
        data[1808] = (byte) 47;
        data[1809] = (byte) -115;
        data[1810] = (byte) -91;
        data[1811] = (byte) 84;
        data[1812] = (byte) 20;
        data[1813] = (byte) -15;
        data[1814] = (byte) 54;
        data[1815] = (byte) 96;
        data[1816] = (byte) -38;
        data[1817] = (byte) 28;
        data[1818] = (byte) 127;
        data[1819] = (byte) -86;
        data[1820] = (byte) 98;
        data[1821] = (byte) -98;
        data[1822] = (byte) 119;
        data[1823] = (byte) -85;
        data[1824] = (byte) -120;
        data[1825] = (byte) -102;
        data[1826] = (byte) 98;
        data[1827] = (byte) -23;
        data[1828] = (byte) -57;
        data[1829] = (byte) -111;
        data[1830] = (byte) -49;
        data[1831] = (byte) -34;
        data[1832] = (byte) 92;
        data[1833] = (byte) 61;
        data[1834] = (byte) -28;
        data[1835] = (byte) -24;
        data[1836] = (byte) 34;
        data[1837] = (byte) -119;
        data[1838] = (byte) -39;
        data[1839] = (byte) -66;
        data[1840] = (byte) -111;
        data[1841] = (byte) 12;
        data[1842] = (byte) -79;
        data[1843] = (byte) -25;
        data[1844] = (byte) -84;
        data[1845] = (byte) -40;
        data[1846] = (byte) -101;
        data[1847] = (byte) 122;
        data[1848] = (byte) -65;
        data[1849] = (byte) 53;
        data[1850] = (byte) 16;
        data[1851] = (byte) -18;
        data[1852] = (byte) 48;
        data[1853] = (byte) 87;
        data[1854] = (byte) 46;
        data[1855] = (byte) 50;
        data[1856] = (byte) 22;
        data[1857] = (byte) 42;
        data[1858] = (byte) -96;
        data[1859] = (byte) 23;
        data[1860] = (byte) 113;
        data[1861] = (byte) -39;
        data[1862] = (byte) -22;
        data[1863] = (byte) 8;
        data[1864] = (byte) -110;
        data[1865] = (byte) 115;
        data[1866] = (byte) 18;
        data[1867] = (byte) -122;
        data[1868] = (byte) -89;
        data[1869] = (byte) 0;
        data[1870] = (byte) 22;
        data[1871] = (byte) 63;
        data[1872] = (byte) -38;
        data[1873] = (byte) -124;
        data[1874] = (byte) 63;
        data[1875] = (byte) 16;
        data[1876] = (byte) -45;
        data[1877] = (byte) 123;
        data[1878] = (byte) -31;
        data[1879] = (byte) 13;
        data[1880] = (byte) -82;
        data[1881] = (byte) -76;
        data[1882] = (byte) -125;
        data[1883] = (byte) 120;
        data[1884] = (byte) -27;
        data[1885] = (byte) -69;
        data[1886] = (byte) -39;
        data[1887] = (byte) 66;
        data[1888] = (byte) 77;
        data[1889] = (byte) 5;
        data[1890] = (byte) -2;
        data[1891] = (byte) -115;
        data[1892] = (byte) -50;
        data[1893] = (byte) 126;
        data[1894] = (byte) 100;
        data[1895] = (byte) -32;
        data[1896] = (byte) -45;
        data[1897] = (byte) 3;
        data[1898] = (byte) 50;
        data[1899] = (byte) 96;
        data[1900] = (byte) 56;
        data[1901] = (byte) -4;
        data[1902] = (byte) -84;
        data[1903] = (byte) -38;
        data[1904] = (byte) 43;
        data[1905] = (byte) 81;
        data[1906] = (byte) -89;
        data[1907] = (byte) 57;
        data[1908] = (byte) -69;
        data[1909] = (byte) -127;
        data[1910] = (byte) -87;
        data[1911] = (byte) -79;
        data[1912] = (byte) -112;
        data[1913] = (byte) -11;
        data[1914] = (byte) 47;
        data[1915] = (byte) -55;
        data[1916] = (byte) 79;
        data[1917] = (byte) -111;
        data[1918] = (byte) -16;
        data[1919] = (byte) -95;
        data[1920] = (byte) -47;
        data[1921] = (byte) 86;
        data[1922] = (byte) 24;
        data[1923] = (byte) 121;
        data[1924] = (byte) 104;
        data[1925] = (byte) -110;
        data[1926] = (byte) 0;
        data[1927] = (byte) -73;
        data[1928] = (byte) -49;
        data[1929] = (byte) -33;
        data[1930] = (byte) -45;
        data[1931] = (byte) -98;
        data[1932] = (byte) -105;
        data[1933] = (byte) 12;
        data[1934] = (byte) -125;
        data[1935] = (byte) 65;
        data[1936] = (byte) 47;
        data[1937] = (byte) 115;
        data[1938] = (byte) 97;
        data[1939] = (byte) 36;
        data[1940] = (byte) 17;
        data[1941] = (byte) 74;
        data[1942] = (byte) -91;
        data[1943] = (byte) 2;
        data[1944] = (byte) -99;
        data[1945] = (byte) 9;
        data[1946] = (byte) 43;
        data[1947] = (byte) 123;
        data[1948] = (byte) 82;
        data[1949] = (byte) 112;
        data[1950] = (byte) 51;
        data[1951] = (byte) 87;
        data[1952] = (byte) -31;
        data[1953] = (byte) 14;
        data[1954] = (byte) -51;
        data[1955] = (byte) 53;
        data[1956] = (byte) -102;
        data[1957] = (byte) -12;
        data[1958] = (byte) -58;
        data[1959] = (byte) 48;
        data[1960] = (byte) 65;
        data[1961] = (byte) 37;
        data[1962] = (byte) 84;
        data[1963] = (byte) -57;
        data[1964] = (byte) -82;
        data[1965] = (byte) -97;
        data[1966] = (byte) -18;
        data[1967] = (byte) -5;
        data[1968] = (byte) 49;
        data[1969] = (byte) -127;
        data[1970] = (byte) 93;
        data[1971] = (byte) 122;
        data[1972] = (byte) 44;
        data[1973] = (byte) 105;
        data[1974] = (byte) 46;
        data[1975] = (byte) -120;
        data[1976] = (byte) 95;
        data[1977] = (byte) -72;
        data[1978] = (byte) 37;
        data[1979] = (byte) -28;
        data[1980] = (byte) -103;
        data[1981] = (byte) -82;
        data[1982] = (byte) -13;
        data[1983] = (byte) -75;
        data[1984] = (byte) -70;
        data[1985] = (byte) 118;
        data[1986] = (byte) -31;
        data[1987] = (byte) -126;
        data[1988] = (byte) 73;
        data[1989] = (byte) 14;
        data[1990] = (byte) 91;
        data[1991] = (byte) 56;
        data[1992] = (byte) 56;
        data[1993] = (byte) 9;
        data[1994] = (byte) 86;
        data[1995] = (byte) -47;
        data[1996] = (byte) 68;
        data[1997] = (byte) 115;
        data[1998] = (byte) -12;
        data[1999] = (byte) -93;
        data[2000] = (byte) -73;
        data[2001] = (byte) 91;
        data[2002] = (byte) 119;
        data[2003] = (byte) 120;
        data[2004] = (byte) -58;
        data[2005] = (byte) 86;
        data[2006] = (byte) 106;
        data[2007] = (byte) -49;
        data[2008] = (byte) -121;
        data[2009] = (byte) 110;
        data[2010] = (byte) 25;
        data[2011] = (byte) -48;
        data[2012] = (byte) 107;
        data[2013] = (byte) -109;
        data[2014] = (byte) -75;
        data[2015] = (byte) -13;
        data[2016] = (byte) 34;
        data[2017] = (byte) 46;
        data[2018] = (byte) -27;
        data[2019] = (byte) -121;
        data[2020] = (byte) 83;
        data[2021] = (byte) 55;
        data[2022] = (byte) 125;
        data[2023] = (byte) -83;
        data[2024] = (byte) 114;
        data[2025] = (byte) 77;
        data[2026] = (byte) 20;
        data[2027] = (byte) -13;
        data[2028] = (byte) -39;
        data[2029] = (byte) 101;
        data[2030] = (byte) 0;
        data[2031] = (byte) -4;
        data[2032] = (byte) 44;
        data[2033] = (byte) 97;
        data[2034] = (byte) -88;
        data[2035] = (byte) 20;
        data[2036] = (byte) 58;
        data[2037] = (byte) 59;
        data[2038] = (byte) 35;
        data[2039] = (byte) -10;
        data[2040] = (byte) -85;
        data[2041] = (byte) 0;
        data[2042] = (byte) -102;
        data[2043] = (byte) 77;
        data[2044] = (byte) 65;
        data[2045] = (byte) -56;
        data[2046] = (byte) -64;
        data[2047] = (byte) -127;
        data[2048] = (byte) 24;
        data[2049] = (byte) 96;
        data[2050] = (byte) 105;
        data[2051] = (byte) -69;
        data[2052] = (byte) -19;
        data[2053] = (byte) 41;
        data[2054] = (byte) 69;
        data[2055] = (byte) 113;
        data[2056] = (byte) -99;
        data[2057] = (byte) 122;
        data[2058] = (byte) -69;
        data[2059] = (byte) 18;
        data[2060] = (byte) 12;
        data[2061] = (byte) -8;
        data[2062] = (byte) -61;
        data[2063] = (byte) -41;
        data[2064] = (byte) 60;
        data[2065] = (byte) 34;
        data[2066] = (byte) 29;
        data[2067] = (byte) 47;
        data[2068] = (byte) 12;
        data[2069] = (byte) -37;
        data[2070] = (byte) -7;
        data[2071] = (byte) 113;
        data[2072] = (byte) -46;
        data[2073] = (byte) 53;
        data[2074] = (byte) -109;
        data[2075] = (byte) -103;
        data[2076] = (byte) 30;
        data[2077] = (byte) 109;
        data[2078] = (byte) 79;
        data[2079] = (byte) 36;
        data[2080] = (byte) -92;
        data[2081] = (byte) 62;
        data[2082] = (byte) -124;
        data[2083] = (byte) -14;
        data[2084] = (byte) -57;
        data[2085] = (byte) -95;
        data[2086] = (byte) -55;
        data[2087] = (byte) -36;
        data[2088] = (byte) -60;
        data[2089] = (byte) -46;
        data[2090] = (byte) 72;
        data[2091] = (byte) 83;
        data[2092] = (byte) 90;
        data[2093] = (byte) -65;
        data[2094] = (byte) -17;
        data[2095] = (byte) -111;
        data[2096] = (byte) -124;
        data[2097] = (byte) 58;
        data[2098] = (byte) 12;
        data[2099] = (byte) 29;
        data[2100] = (byte) -74;
        data[2101] = (byte) 42;
        data[2102] = (byte) -14;
        data[2103] = (byte) 120;
        data[2104] = (byte) -44;
        data[2105] = (byte) 16;
        data[2106] = (byte) 73;
        data[2107] = (byte) 118;
        data[2108] = (byte) -81;
        data[2109] = (byte) 117;
        // Filled after data, in index order from 0 to 17. The values are stored exactly as
        // written, with no change made to them in this block.
        titleBytes[0] = (byte) 102;
        titleBytes[1] = (byte) 111;
        titleBytes[2] = (byte) 114;
        titleBytes[3] = (byte) 117;
        titleBytes[4] = (byte) 109;
        titleBytes[5] = (byte) 46;
        titleBytes[6] = (byte) 109;
        titleBytes[7] = (byte) 105;
        titleBytes[8] = (byte) 110;
        titleBytes[9] = (byte) 105;
        titleBytes[10] = (byte) 115;
        titleBytes[11] = (byte) 111;
        titleBytes[12] = (byte) 121;
        titleBytes[13] = (byte) 111;
        titleBytes[14] = (byte) 46;
        titleBytes[15] = (byte) 99;
        titleBytes[16] = (byte) 111;
        titleBytes[17] = (byte) 109;
    }

    /**
     * Drops this canvas's references to the object table and the pixel buffer, then asks the VM to
     * collect garbage. System.gc only suggests a collection, and the arrays are reclaimed only if
     * nothing else still refers to them. After this call both fields are null, so any later use
     * must allocate them again first.
     */
    public void releaseTiles() {
        objects = null;
        pixelBuffer = null;
        // Called after both fields are cleared, so that a collection, if one runs, already sees
        // neither array as reachable through this canvas.
        System.gc();
    }

    /**
     * Queues one image for each row through SpriteRenderer.addImage. Index 0 of a row is passed as
     * x, index 1 as y, and index 2 chooses the image id: kind 0 gives 41, kind 1 gives 22 and kind
     * 2 gives 23. Any other kind is skipped, since the switch has no default. The last three
     * arguments are the same for every kind. Example: the row {10, 5, 1} leads to addImage(22, 10,
     * 5, 36, 0, 20).
     */
    public void drawDecorations(short[][] sprites) {
        // A null table draws nothing. An empty table also draws nothing, because the loop body
        // never runs. A null row, or a row with fewer than three entries, is not checked and
        // throws.
        if (sprites == null) {
            return;
        }

        for (int i = 0; i < sprites.length; ++i) {
            // The kind is a short, widened to int for the switch. Negative kinds and kinds above 2
            // match no case and make no call.
            switch (sprites[i][2]) {
                case 0:
                    SpriteRenderer.addImage(41, sprites[i][0], sprites[i][1], 36, (byte) 0, 20);
                    // Each case ends with break, so a kind queues only its own image. The last
                    // case needs no break because the switch ends there.
                    break;
                case 1:
                    SpriteRenderer.addImage(22, sprites[i][0], sprites[i][1], 36, (byte) 0, 20);
                    break;
                case 2:
                    SpriteRenderer.addImage(23, sprites[i][0], sprites[i][1], 36, (byte) 0, 20);
            }
        }
    }

    /**
     * Sets up a new canvas. It allocates the 256-byte table, resets the motion deltas and sprite
     * index, sets frame to 240 and running to true, writes the view width and height into the
     * shared static fields, puts the camera at the origin, keeps the Game reference and calls
     * createBuffer last. Both sizes are ints, so swapping them at a call site compiles and stores
     * the wrong values without any error.
     */
    public GameCanvas(int width, int height, Game game) {
        // By this point the implicit Canvas constructor has run, followed by the field
        // initializers for magicByte and decodeProgress. rc4State is final, and this is its one
        // assignment.
        rc4State = new byte[256];
        deltaX = 0;
        deltaY = 0;
        platformIndex = 0;
        frame = 240;
        running = true;
        // These writes go to static fields, so they replace the sizes seen by every existing
        // canvas and by any other class that reads them.
        viewWidth = width;
        viewHeight = height;
        // Moves the shared camera to (0, 0). Since the camera is static, any canvas that was
        // already scrolled is moved back as well.
        setScroll(0, 0);
        this.game = game;
        // Runs last, after game and both sizes are set, so anything createBuffer reads from those
        // fields is already in place.
        createBuffer();
    }

    /**
     * Sets both camera coordinates in one call and does no clamping, so negative values or values
     * beyond the map are stored as given. It is static, so it needs no instance and moves the
     * camera for every canvas.
     */
    public static void setScroll(int x, int y) {
        cameraX = x;
        cameraY = y;
    }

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
                // Built on the first load of a new game. Otherwise, or with the flag off, gates is
                // not touched, so the gates the rooms have marked stay marked.
                if (GameSettings.extraItemsEnabled && MainCanvas.firstLoad) {
                    // Five rows of three shorts. The last column is 0 for four rows and 1 for the
                    // row at 300, 212.
                    gates = new short[][]{{84, 237, 0}, {180, 236, 0}, {420, 236, 0}, {516, 236, 0}, {300, 212, 1}};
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
                        {810, 509, 0, 0, 0, 1, 0, 0, 0}, {820, 509, 0, 0, 0, -1, 0, 0, 0}, {830, 509, 0, 0, 0, 1, 0, 0, 0}, {850, 509, 0, 0, 0, -1, 0, 0, 0}, {870, 509, 0, 0, 0, 1, 0, 0, 0},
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
                this.objects = new short[][]{{618, 215, 0, 0, 0, 7, 0, 0, 1}, {647, 215, 0, 1, 0, 7, 0, 0, 1}, {676, 215, 0, 0, 0, 7, 0, 0, 1}, {705, 215, 0, 1, 0, 7, 0, 0, 1}, {734, 215, 0, 0, 0, 7, 0, 0, 1}, {763, 215, 0, 1, 0, 7, 0, 0, 1},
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
                // Level 5 is the first branch to assign decorations: thirteen rows, all with 465
                // in the second column. By third column there are nine rows with 0, two with 1 and
                // two with 2.
                this.decorations = new short[][]{{596, 465, 0},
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
                // Level 6 assigns decorations after objects, the reverse of level 5. Its nine
                // rows have second columns ranging from 272 to 370, unlike the fixed 465 of level
                // 5.
                this.decorations = new short[][]{{47, 370, 1},
                        {1703, 368, 1},
                        {267, 365, 2},
                        {626, 370, 2},
                        {440, 366, 2},
                        {1519, 272, 2},
                        {302, 370, 0},
                        {1554, 273, 0},
                        {3565, 369, 0}};
                break;
            case 7:
                // Level 7 calls only loadMap and loadImageGroup and sets the camera origin to 0,
                // 0. objects, decorations, gates and the start point all stay as earlier calls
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
					SpriteRenderer.addImageRegion(29, x, y, 0, 0, 12, 12, 36, Game.frameCount % 2 == 0 ? (byte) 0 : (byte) 0, 100);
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
					SpriteRenderer.addImageByBytes(0, sprites[i][0] + 13, sprites[i][1] - 33 - 10 * j, frames[0], 36, (byte) 0, 30);
				}

				// The body is drawn as two halves, the second one 14 px to the right and mirrored.
				SpriteRenderer.addImageByBytes(0, sprites[i][0], sprites[i][1], frames[2], 36, (byte) 0, 30);
				SpriteRenderer.addImageByBytes(0, sprites[i][0] + 14, sprites[i][1], frames[2], 36, (byte) 1, 30);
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
					if (SpriteRenderer.rectsOverlap(Game.player.x, Game.player.y, Game.player.hitboxWidth, Game.player.hitboxHeight,
							sprites[i][0] - 10, sprites[i][1], 49, 19)) {
						if (Game.player.facingLeft && sprites[i][5] == 0) {
							sprites[i][4] = 1;
						}

						if (!Game.player.facingLeft && sprites[i][5] == 1) {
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
					// Column 2 enters this phase at 3, so addEntry is called on the third tick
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

						Game.addEntry(shotX, shotY, direction, false, 0, 0, 0, 0, 0, Game.sprites);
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

				SpriteRenderer.addImageByBytes(imageId, sprites[i][0], sprites[i][1], frames[sprites[i][3]], 36, (byte) 0, 20);
				break;
			}
			case 3:
				SpriteRenderer.addImage(9, sprites[i][0], sprites[i][1], 36, (byte) 0, 19);
				SpriteRenderer.addImage(9, sprites[i][0] + 13, sprites[i][1], 36, (byte) 1, 19);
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
					SpriteRenderer.addImageByBytes(19, sprites[i][0] + parts[j + 1], sprites[i][1] + parts[j + 2],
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
				SpriteRenderer.addImageByBytes(17, x, y, frames[Game.frameCount % 3], 36, (byte) 0, 30);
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
					SpriteRenderer.addImageByBytes(24, sprites[i][0] + parts[j + 1] + sprites[i][5], sprites[i][1] + parts[j + 2],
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
					if (this.platformIndex == i) {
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

					if (this.platformIndex == i) {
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
				if (sprites[i][2] == 0 && SpriteRenderer.rectsOverlap(player.x, player.y, player.hitboxWidth, player.hitboxHeight,
						sprites[i][0], sprites[i][1], 12, 12)) {
					++Game.gems;
					// Marks the coin as taken so it is neither counted again nor drawn.
					sprites[i][2] = 1;
					game.addAnimation(player.x + player.hitboxWidth / 2, player.y - player.hitboxHeight / 2, (byte) 15, 0);
					// на 10 и 20 собранных восстанавливается энергия
					if (Game.gems == 10 || Game.gems == 20) {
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
				if (SpriteRenderer.rectsOverlap(player.x, player.y, player.hitboxWidth, player.hitboxHeight, sprites[i][0], sprites[i][1], 28, 33)) {
					player.takeDamage(20);
				}
				break;
			case 5:
				if (sprites[i][7] <= 0) {
					break;
				}
                // Widens the player box by both reach offsets and shifts it left by the offset for
                // the side the player faces.
                if (SpriteRenderer.rectsOverlap( player.x - (player.facingLeft ? player.frontReach : player.backReach), 
                		player.y, 
                		player.hitboxWidth + player.backReach + player.frontReach, 
                		player.hitboxHeight, 
                		sprites[i][0],
                		sprites[i][1],
                		12,
                		23)) {
					// Action 10 damages the object. Any other action while touching costs the
					// player 20.
					if (player.renderType == 10) {
						sprites[i][7] -= player.damage;
						game.addAnimation(sprites[i][0] + 5, sprites[i][1] - 8, (byte) 2, 1);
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
					if (SpriteRenderer.rectsOverlap(shot[0], shot[1], shot[6], shot[7], sprites[i][0], sprites[i][1], 12, 23)) {
						sprites[i][7] -= player.damage * 2;
						game.addAnimation(sprites[i][0] + 5, sprites[i][1] - 8, (byte) 2, 1);
					}
				}
				break;
			case 6:
				// Uses the box and offset that animateSprites last wrote into columns 5–7.
				if (SpriteRenderer.rectsOverlap(player.x, player.y, player.hitboxWidth, player.hitboxHeight,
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
				if (SpriteRenderer.rectsOverlap(Game.player.x, Game.player.y, Game.player.hitboxWidth, 10, sprites[i][0], sprites[i][1], 60, 17)) {
					this.platformY = (short) (sprites[i][1] - 14);
					this.platformIndex = (byte) i;
					System.out.println( this.platformY);
					return true;
				}
			}

			return false;
		}
	}
	
	public void drawPairFrames(int x, int y) {
		SpriteRenderer.addImage(20, x, y, 36, (byte) 0, 21);
		SpriteRenderer.addImage(20, x + 12, y, 36, (byte) 1, 21);
	}

	public boolean checkTarget(int x, int y) {
		if (SpriteRenderer.rectsOverlap(x, y, Game.player.hitboxWidth, Game.player.hitboxHeight, this.startX, this.startY, 24, 20)) {
			System.out.println("aaaaaaq");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any row in state 1 makes this read rows 0–4, so the array needs at least five rows.
	 */
	public void drawGates(short [][] switches) {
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

				SpriteRenderer.addImage(imageId, switches[i][0], switches[i][1], 36, (byte) 0, 21);
				SpriteRenderer.addImage(imageId, switches[i][0] + 12, switches[i][1], 36, (byte) 1, 21);
				break;
			default:
			}
		}

	}

	/**
	 * Returns a 1-based index, so 0 is never returned and −1 means no match.
	 */
	public byte findGateIndex(short [][] sprites, int x, int y) {
		if (sprites == null) {
			return -1;
		} else {
			for (int i = 0; i < sprites.length; ++i) {
				if (SpriteRenderer.rectsOverlap(x, y, 17, 33, sprites[i][0], sprites[i][1], 24, 54)) {
					return (byte) (i + 1);
				}
			}

			return -1;
		}
	}

	public static void scrollBackground(int imageId, int y, int speed, int layer) {
		Image image = SpriteRenderer.getImage(imageId);
		int width = image.getWidth();
		// When the offset falls to −width or below it jumps ahead by three widths. For example,
		// with width 100 it goes from −100 to 200.
		backgroundScroll -= speed;
		if (backgroundScroll <= -width) {
			backgroundScroll += width * 3;
		}

		SpriteRenderer.addImage(imageId, backgroundScroll + cameraX, y, 36, (byte) 0, layer);
	}
	
	public void moveEnemy(int [] enemy, byte imageId) {
		if (enemy == null) {
			return;
		}

		// Every 200 ticks from tick 200 on, x is reset to camera x + 240 and columns 3 and 5 are
		// set to 1. Column 3 is cleared once x comes within 10 px of the player.
		if (Game.frameCount % 200 == 0) {
			if (Game.frameCount >= 200) {
				enemy[0] = 240 + cameraX;
				enemy[3] = 1;
				enemy[5] = 1;
			}
		}

		enemy[0] += enemy[2];
		if (Math.abs(enemy[0] - Game.player.x) < 10 && enemy[3] == 1) {
			enemy[3] = 0;
		}

		SpriteRenderer.addImage(imageId, enemy[0], enemy[1], 36, (byte) 0, 25);
	}
	
	public void paintBackground(Graphics g) {
		g.setColor(0);
		// Filled at the camera offset so it covers the visible 240x220 area.
		g.fillRect(cameraX, cameraY, 240, 220);
		switch (this.levelIndex) {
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
		int rows = viewWidth / tileWidth + 2;
		int cols = viewHeight / tileHeight + 2;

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
	                switch(Game.stage) {
	                case 1:
	                	if (tile==18 && rotation==0) {
	                		SpriteRenderer.addImage(30, tileX-20+5, tileY+10 - 2, 20, (byte) rotation, 50);
	                	}
	                	break;
	                case 3:
	                	if (tile==17 && rotation==0) {
	                		SpriteRenderer.addImage(30, tileX-20+5, tileY+10 - 2, 20, (byte) rotation, 50);
	                	}
	                	break;
	                case 5:
	                case 6:
	              		if (tile==0 || tile==3 || tile==4 || tile==5) {
	        		      	layer = 40;
	        		    }
	                	break;
	                }

					SpriteRenderer.addImageRegion(100 + tile, tileX, tileY, 0, 0, tileWidth, tileHeight, 20, (byte) rotation, layer);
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
			if (Game.stage < 5) {
				this.drawView(dg, cameraX, cameraY);
			} else
				this.drawMap();
		} 

		drawScene(dg);
	
		animateSprites(objects);
	}
	
	public void drawScene(Graphics dg) {
		switch (this.levelIndex) {
		case 0:
			drawGates(gates);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			drawPairFrames(startX, startY);
			break;
		case 5:
		case 6:
			drawDecorations(decorations);
		}
	}
	
	public void updateCamera() {
		// Alternates ±2 px by tick parity, then clamps. The min is applied last, so a map shorter
		// than the screen forces cameraY negative. With 16-px tiles and mapSize[1] = 20, the bound
		// is 320 − viewHeight.
		cameraY = Game.frameCount % 2 == 0 ? (int) (short) (cameraY + 2) : (int) (short) (cameraY - 2);
		cameraY = (short) Math.max(cameraY, 0);
		cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
	}


	public void scrollLayer(byte imageId, int y, int speed) {
		// Resets at ticks 200, 400 and so on; tick 0 is excluded by the check against 20.
		if (Game.frameCount % 200 == 0) {
			if (Game.frameCount >= 20) {
				this.layerX = 240 + cameraX;
			}
		}

		this.layerX += speed;
		SpriteRenderer.addImage(imageId, this.layerX, y, 36, (byte) 0, 25);
	}

	public boolean findTouchedPlatform(int x, int y) {
		if (this.objects == null) {
			return false;
		} else {
			for (byte i = 0; i < this.objects.length; ++i) {
				if (this.objects[i][8] == 3) {
					// Requires the player's worldX to be greater than x − 10, then tests
					// the upper half of a player-sized box at (x, y) against a 19x5 strip 25 px
					// above the object.
					if (Game.player.worldX > x - 10) {
						if (SpriteRenderer.rectsOverlap(x, y, Game.player.hitboxWidth, Game.player.hitboxHeight / 2, this.objects[i][0],
								this.objects[i][1] - 30 + 5, 19, 5)) {
							this.platformY = this.objects[i][1] - 30;
							this.platformIndex = i;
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
		cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
	}

    /**
     * Moves the camera at most 10 pixels per call toward a fixed screen offset from the target,
     * snapping once within 10. Example, facing right: target 500, cameraX 300 gives 500 - 380 =
     * 120 > 10 and 500 - 300 > 80, so cameraX becomes 310.
     */
    public void updateCamera(Player player, int targetX, int targetY, boolean facingLeft) {
        int marginX = 80;
        int marginY = 270;
        // In state 23 the camera only keeps Y within the bottom limit and leaves X untouched.
        if (Game.player.renderType == 23) {
            cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
            return;
        }
        // Horizontal following happens only while the player moved or the given player is in state
        // 9; vertical following always runs.
        if (Player.moved || player.renderType == 9) {
            // Facing left keeps the target viewWidth - 80 pixels from the left edge, that is 80
            // pixels from the right edge; otherwise 80 pixels from the left.
            if (facingLeft) {
                if (Math.abs(targetX - (cameraX + viewWidth - marginX)) <= 10) {
                    cameraX = targetX - (viewWidth - marginX);
                } else {
                    if (targetX - cameraX < viewWidth - marginX) {
                        cameraX -= 10;
                    }
                    if (targetX - cameraX > viewWidth - marginX) {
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
            cameraX = (short) Math.max(cameraX, 0);
            cameraX = (short) Math.min(cameraX, mapSize[0] * tileWidth - viewWidth);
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
        cameraY = (short) Math.max(cameraY, 0);
        cameraY = (short) Math.min(cameraY, mapSize[1] * tileHeight - viewHeight);
    }

    /**
     * A tile byte of -1, whether outside the map or stored as such, counts as walkable. Unlike the
     * sibling queries there is no null check, so a map must be loaded.
     */
    public boolean canRiseAt(int x, int y) {
        if (tileAt(x, y) != -1 && !SpriteRenderer.testBit(this.offsets[getTileIndex(tileAt(x, y))], (byte) 10)) {
            return false;
        }
        return true;
    }

    /**
     * A door tile counts only on one half of its 24-pixel cell: rotation 0 the right half,
     * rotation 1 the left. Example: x = 40 gives 40 - 24 = 16 > 12, so a rotation-0 door answers
     * true; x mod 24 of exactly 12 always answers false.
     */
    public final boolean isDoorAt(int x, int y) {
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

    public final boolean canFallAt(int x, int y) {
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

    public boolean canPassAt(int x, int y) {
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
        int count = (viewWidth / width) + 2;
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
            dataInputStream.readFully(this.pixelBuffer);
            short readShort = dataInputStream.readShort();
            this.charStrings = new String[readShort];
            this.offsets = new short[readShort];
            for (int i = 0; i < readShort; i++) {
                byte[] bArr = new byte[dataInputStream.readByte()];
                dataInputStream.readFully(bArr);
                this.charStrings[i] = new String(bArr);
                this.offsets[i] = dataInputStream.readShort();
            }
            dataInputStream.close();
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
            this.bufferWidth = (viewWidth - (viewWidth % tileWidth)) + (tileWidth * 2);
            this.bufferHeight = (viewHeight - (viewHeight % tileHeight)) + (tileHeight * 2);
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
        graphics.setClip(cameraX, cameraY, viewWidth, viewHeight);
    }

    /**
     * Tile ranges include one extra tile beyond the view so partly visible tiles at the right and
     * bottom edges are drawn.
     */
    void drawView(Graphics graphics, int x, int y) {
        Graphics graphics2 = this.backBuffer.getGraphics();
        int startTileX = x / tileWidth;
        int endTileX = (viewWidth / tileWidth) + startTileX + 1;
        int startTileY = y / tileHeight;
        int endTileY = (viewHeight / tileHeight) + startTileY + 1;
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
        int endBufX = (x + viewWidth) % this.bufferWidth;
        int endBufY = (y + viewHeight) % this.bufferHeight;
        if (endBufX > bufX) {
            if (endBufY > bufY) {
                drawBufferRegion(graphics, bufX, bufY, viewWidth, viewHeight, 0, 0);
                return;
            } else {
                drawBufferRegion(graphics, bufX, bufY, viewWidth, viewHeight - endBufY, 0, 0);
                drawBufferRegion(graphics, bufX, 0, viewWidth, endBufY, 0, viewHeight - endBufY);
                return;
            }
        } else if (endBufY > bufY) {
            drawBufferRegion(graphics, bufX, bufY, viewWidth - endBufX, viewHeight, 0, 0);
            drawBufferRegion(graphics, 0, bufY, endBufX, viewHeight, viewWidth - endBufX, 0);
        } else {
            drawBufferRegion(graphics, bufX, bufY, viewWidth - endBufX, viewHeight - endBufY, 0, 0);
            drawBufferRegion(graphics, bufX, 0, viewWidth - endBufX, endBufY, 0, viewHeight - endBufY);
            drawBufferRegion(graphics, 0, bufY, endBufX, viewHeight - endBufY, viewWidth - endBufX, 0);
            drawBufferRegion(graphics, 0, 0, endBufX, endBufY, viewWidth - endBufX, viewHeight - endBufY);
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
        rc4State = new byte[256];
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
            } else {
                // Waiting while hidden also lets the JVM see the display's change of screen.
                Thread.yield();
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
