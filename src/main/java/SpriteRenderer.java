/*
 * Loads and caches the game's images and keeps a fixed-size list of pending draw commands. Images
 * load lazily by index into imageNames, or sit in groups addressed by ids of 100 and up (group *
 * 100 + index). The add methods test a command against the camera view with isVisible, store its
 * parameters in parallel arrays at nextSlot, and advanceSlot logs that slot and moves on, wrapping
 * at MAX_SLOTS. drawEntity later replays one slot onto a Graphics, choosing a shape, text or image
 * path by its kind; small helpers cover overlap tests and byte or bit reads.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteRenderer {

	public static final int IMAGE_GROUP_SIZE = 100;

	/**
	 * Position in this array is the image index used by getImage and the IMAGE_ constants; each
	 * name resolves to /images/<name>.png.
	 */
	public static final String[] imageNames = { "ax", "bg", "bg2", "blood",
			"bluefire", "boss", "bossfire", "bounce", "box", "chair",
			"changeEff", "cloud", "cp", "crystal", "dust", "enemy1", "enemy2",
			"enemy3", "enemyhit", "firebrand", "gate", "gate2", "gravestone",
			"gravestone2", "hand", "hat", "hitEff", "icon", "interface",
			"item", "light", "logo", "menu", "monternet", "poisonEff",
			"redfire", "role", "role2", "roledead", "roledead2", "sp", "tree",
			"logo2", "frog", "bg3" };

	public static final byte IMAGE_AX = 0;

	public static final byte IMAGE_BG = 1;

	public static final byte IMAGE_BG2 = 2;

	public static final byte IMAGE_BLOOD = 3;

	public static final byte IMAGE_BLUEFIRE = 4;

	public static final byte IMAGE_BOSS = 5;

	public static final byte IMAGE_BOSSFIRE = 6;

	public static final byte IMAGE_BOUNCE = 7;

	public static final byte IMAGE_BOX = 8;

	public static final byte IMAGE_CHAIR = 9;

	public static final byte IMAGE_CHANGE_EFF = 10;

	public static final byte IMAGE_CLOUD = 11;

	public static final byte IMAGE_CP = 12;

	public static final byte IMAGE_CRYSTAL = 13;

	public static final byte IMAGE_DUST = 14;

	public static final byte IMAGE_ENEMY1 = 15;

	public static final byte IMAGE_ENEMY2 = 16;

	public static final byte IMAGE_ENEMY3 = 17;

	public static final byte IMAGE_ENEMY_HIT = 18;

	public static final byte IMAGE_FIREBRAND = 19;

	public static final byte IMAGE_GATE = 20;

	public static final byte IMAGE_GATE2 = 21;

	public static final byte IMAGE_GRAVESTONE = 22;

	public static final byte IMAGE_GRAVESTONE2 = 23;

	public static final byte IMAGE_HAND = 24;

	public static final byte IMAGE_HAT = 25;

	public static final byte IMAGE_HIT_EFF = 26;

	public static final byte IMAGE_ICON = 27;

	public static final byte IMAGE_INTERFACE = 28;

	public static final byte IMAGE_ITEM = 29;

	public static final byte IMAGE_LIGHT = 30;

	public static final byte IMAGE_LOGO = 31;

	public static final byte IMAGE_MENU = 32;

	public static final byte IMAGE_MONTERNET = 33;

	public static final byte IMAGE_POISON_EFF = 34;

	public static final byte IMAGE_REDFIRE = 35;

	public static final byte IMAGE_ROLE = 36;

	public static final byte IMAGE_ROLE2 = 37;

	public static final byte IMAGE_ROLE_DEAD = 38;

	public static final byte IMAGE_ROLE_DEAD2 = 39;

	public static final byte IMAGE_SP = 40;

	public static final byte IMAGE_TREE = 41;

	public static final byte IMAGE_LOGO2 = 42;

	public static final byte IMAGE_FROG = 43;

	public static final byte IMAGE_BG3 = 44;

	/**
	 * Equals 20 (TOP 16 | LEFT 4); drawEntity draws shapes with this anchor from posY downward and
	 * lifts shapes with any other anchor by their height.
	 */
	public static final int ANCHOR_TOP_LEFT = Graphics.TOP | Graphics.LEFT; // 20

	/**
	 * BOTTOM 32 | LEFT 4 = 36, the anchor for which isVisible applies its bottom-edge bounds.
	 */
	public static final int VISIBILITY_MODE_BELOW = Graphics.BOTTOM | 4; // 36

	/**
	 * Filled lazily by getImage; releaseImage sets entries back to null.
	 */
	private static Image[] imageCache = new Image[imageNames.length];

	/**
	 * One transformed copy per image index, filled by getTransformedImage; the release methods do
	 * not clear it.
	 */
	private static Image[] scaledImageCache = new Image[imageNames.length];

	/**
	 * Ten groups of images; an id of 100 or more reaches group id / 100 at position id % 100.
	 */
	private static Image[][] imageGroups = new Image[10][];

	public static boolean isEntityHit(Entity entity, int x, int y, int w,
			int h) {
		if (rectsOverlap(entity.x, entity.y, entity.hitboxWidth
				+ entity.frontReach + entity.backReach, entity.hitboxHeight,
				x, y, w, h)) {
			return true;
		}
		return false;
	}

	/**
	 * Loads the image on first request; if loadImage returns null the entry stays null, so null is
	 * returned and the next call tries to load again.
	 */
	public static Image getImage(int imageIndex) {
		Image image = imageCache[imageIndex];
		if (image == null) {
			imageCache[imageIndex] = loadImage(imageNames[imageIndex]);
			image = imageCache[imageIndex];
		}
		return image;
	}

	public static Image mirrorHorizontal(Image img) {
		return Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(),
				Sprite.TRANS_MIRROR);
	}

	/**
	 * TRANS_MIRROR_ROT180 mirrors and then turns 180 degrees, which flips the image top to bottom.
	 */
	public static Image mirrorVertical(Image img) {
		return Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(),
				Sprite.TRANS_MIRROR_ROT180);
	}

	public static Image rotate180(Image img) {
		return Image
				.createImage(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_ROT180);
	}

	/**
	 * When no copy is cached yet, transform 0 returns the base image without caching it, while 1,
	 * 2 and 3 build and store a flipped or rotated copy; any other value leaves the entry null and
	 * returns null.
	 */
	public static Image getTransformedImage(int imageIndex, int transform) {
		Image image = getImage(imageIndex);
		if (scaledImageCache[imageIndex] == null) {
			switch (transform) {
			case 0:
				return image;
			case 1:
				scaledImageCache[imageIndex] = mirrorHorizontal(image);
				break;
			case 2:
				scaledImageCache[imageIndex] = mirrorVertical(image);
				break;
			case 3:
				scaledImageCache[imageIndex] = rotate180(image);
			}
		}
		return scaledImageCache[imageIndex];
	}

	/**
	 * Splits an id such as 512 into group 5 and index 12; the group must have been filled by
	 * loadImageGroup or sliceImageGroup first, or the lookup reads a null array.
	 */
	public static Image getGroupImage(int groupImageId) {
		int group = groupImageId / 100;
		int index = groupImageId % 100;
		return imageGroups[group][index];
	}

	/**
	 * Replaces group groupIndex with one image per path from /images/map/<path>.png; a path that
	 * fails to load leaves a null entry. The images are read back through getGroupImage with id
	 * groupIndex * 100 + i.
	 */
	public static Image[] loadImageGroup(String[] paths, int groupIndex) {
		imageGroups[groupIndex] = null;
		imageGroups[groupIndex] = new Image[paths.length];

		for (int i = 0; i < paths.length; i++) {
			try {
				imageGroups[groupIndex][i] = Image.createImage("/images/map/"
						+ paths[i] + ".png");
			} catch (IOException e) {
			}
		}
		return null;
	}

	public static Image createBlankImage(int width, int height) {
		return Image.createImage(width, height);
	}

	/**
	 * Any failure prints a stack trace and yields null instead of throwing.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage("/images/" + path + ".png");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each region row is x, y, width, height within the source image, so row {0, 16, 8, 8} cuts
	 * the 8 by 8 square at (0, 16). The pieces become group groupIndex, then the source is dropped
	 * from imageCache, so a later getImage loads it again.
	 */
	public static void sliceImageGroup(int imageIndex, byte[][] regions, int groupIndex) {
		imageGroups[groupIndex] = new Image[regions.length];

		for (int i = 0; i < regions.length; i++) {
			imageGroups[groupIndex][i] = Image.createImage(getImage(imageIndex),
					regions[i][0], regions[i][1], regions[i][2],
					regions[i][3], 0);
		}
		releaseImage(imageIndex);
	}

	/**
	 * Reads a byte as 0 to 255: -1 becomes 255, 100 stays 100.
	 */
	public static int toUnsigned(byte value) {
		int result = value;
		if (value < 0) {
			result += 256;
		}
		return result;
	}

	/**
	 * True when bit bitIndex of value is set, e.g. value 6 and index 1: (6 >> 1) & 1 = 1.
	 */
	public static boolean testBit(short value, byte bitIndex) {
		return (value >> bitIndex & 1) == 1;
	}

	public static void releaseImage(int imageIndex) {
		imageCache[imageIndex] = null;
	}

	public static void releaseAllImages() {
		for (int i = 0; i < imageCache.length; i++) {
			releaseImage(i);
		}
	}

	/**
	 * Clears only groups 4 and 5, so ids 400 to 599 cannot be looked up until those groups are
	 * loaded again.
	 */
	public static void releaseMapGroups() {
		imageGroups[4] = null;
		imageGroups[5] = null;
	}

	public static final byte STATE_0 = 0;

	public static final byte STATE_1 = 1;

	public static final byte STATE_2 = 2;

	public static final byte STATE_3 = 3;

	public static final byte MODE_0 = 0;

	public static final byte MODE_1 = 1;

	public static final byte MODE_2 = 2;

	public static final byte MODE_3 = 3;

	public static final byte MODE_4 = 4;

	public static final byte MODE_5 = 5;

	public static final int MAX_SLOTS = 200;

	static int nextSlot = 0;//下一个空闲的渲染槽

	/**
	 * Each add writes the slot it filled at position historyCount, so entries 0 to historyCount -
	 * 1 list filled slots in fill order.
	 */
	public static int[] slotHistory = new int[MAX_SLOTS];//槽位访问历史记录

	public static short historyCount = 0;//历史记录计数器

	// 图片渲染参数槽位
	static short[] srcX = new short[MAX_SLOTS];

	static short[] srcY = new short[MAX_SLOTS];

	static short[] srcWidth = new short[MAX_SLOTS];

	static short[] srcHeight = new short[MAX_SLOTS];

	static short[] posX = new short[MAX_SLOTS];

	static short[] posY = new short[MAX_SLOTS];

	static short[] width = new short[MAX_SLOTS];

	static short[] height = new short[MAX_SLOTS];

	static short[] arcWidth = new short[MAX_SLOTS];

	static short[] arcHeight = new short[MAX_SLOTS];

	static int[] depth = new int[MAX_SLOTS];//深度值

	static short[] imageId = new short[MAX_SLOTS];//图片索引

	static int[] anchor = new int[MAX_SLOTS];

	static byte[] flip = new byte[MAX_SLOTS];//翻转参数

	static boolean[] filled = new boolean[MAX_SLOTS];//填充标志

	static int[] color = new int[MAX_SLOTS];//颜色值

	static String[] text = new String[MAX_SLOTS];//文本内容

	/**
	 * Chooses drawEntity's branch: 0 round rectangle, 1 rectangle, 2 arc, 3 line, 4 text, 5 image
	 * region; image adds always store MODE_5, the other adds take the value from the caller.
	 */
	static byte[] kind = new byte[MAX_SLOTS];//对象类型

	public static final byte SLOT_15 = 15;

	public static final byte SLOT_14 = 14;

	public static final byte SLOT_13 = 13;

	public static final byte SLOT_12 = 12;

	public static final byte SLOT_11 = 11;

	public static final byte SLOT_10 = 10;

	public static final byte SLOT_9 = 9;

	public static final byte SLOT_8 = 8;

	public static final byte SLOT_7 = 7;

	public static final byte SLOT_6 = 6;

	public static final byte SLOT_5 = 5;

	public static final byte SLOT_4 = 4;

	public static final byte SLOT_3 = 3;

	public static final byte SLOT_2 = 2;

	public static final byte SLOT_1 = 1;

	public static final byte SLOT_0 = 0;

	/**
	 * Unlike the shape and image adds, text is queued with no visibility test. Slots are not
	 * cleared between uses, so fields this method leaves unset keep older values, which the text
	 * path of drawEntity does not read.
	 */
	public static void addText(byte textType, String content, int posXVal,
			int posYVal, int anchorMode, int colorVal, int depthVal) {
		text[nextSlot] = content;
		kind[nextSlot] = textType;
		posX[nextSlot] = (short) posXVal;
		posY[nextSlot] = (short) posYVal;
		anchor[nextSlot] = anchorMode;
		color[nextSlot] = colorVal;
		depth[nextSlot] = depthVal;
		advanceSlot();
	}

	//添加圆角矩形渲染
	public static void addRoundShape(byte shapeType, int posXVal, int posYVal,
			int widthVal, int heightVal, int arcWidthVal, int arcHeightVal,
			boolean fill, int anchorMode, int colorVal, int depthVal) {
		// Shapes outside the camera view are dropped here and never take a slot.
		if (isVisible(posXVal, posYVal, widthVal, heightVal, anchorMode)) {
			kind[nextSlot] = shapeType;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			width[nextSlot] = (short) widthVal;
			height[nextSlot] = (short) heightVal;
			arcWidth[nextSlot] = (short) arcWidthVal;
			arcHeight[nextSlot] = (short) arcHeightVal;
			filled[nextSlot] = fill;
			anchor[nextSlot] = anchorMode;
			color[nextSlot] = colorVal;
			depth[nextSlot] = depthVal;
			advanceSlot();
		}
	}

	//添加线段渲染
	public static void addLine(byte lineType, int posXVal, int posYVal,
			int widthVal, int heightVal, int anchorMode, int colorVal, int depthVal) {
		if (isVisible(posXVal, posYVal, widthVal, heightVal, anchorMode)) {
			kind[nextSlot] = lineType;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			width[nextSlot] = (short) widthVal;
			height[nextSlot] = (short) heightVal;
			anchor[nextSlot] = anchorMode;
			color[nextSlot] = colorVal;
			depth[nextSlot] = depthVal;
			advanceSlot();
		}
	}

	//添加矩形渲染
	public static void addRect(byte rectType, int posXVal, int posYVal,
			int widthVal, int heightVal, boolean fill, int anchorMode,
			int colorVal, int depthVal) {
		if (isVisible(posXVal, posYVal, widthVal, heightVal, anchorMode)) {
			kind[nextSlot] = rectType;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			width[nextSlot] = (short) widthVal;
			height[nextSlot] = (short) heightVal;
			anchor[nextSlot] = anchorMode;
			color[nextSlot] = colorVal;
			filled[nextSlot] = fill;
			depth[nextSlot] = depthVal;
			advanceSlot();
		}
	}

	//添加图片渲染（全图）
	public static void addImage(int imageIndex, int posXVal, int posYVal,
			int anchorMode, byte flipMode, int depthVal) {
		// The visibility test reads the image's full size, so this call loads the image if it is
		// not cached yet.
		if (isVisible(posXVal, posYVal, getImage(imageIndex).getWidth(),
				getImage(imageIndex).getHeight(), anchorMode)) {
			imageId[nextSlot] = (short) imageIndex;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			srcX[nextSlot] = 0;
			srcY[nextSlot] = 0;
			srcWidth[nextSlot] = (short) getImage(imageIndex).getWidth();
			srcHeight[nextSlot] = (short) getImage(imageIndex).getHeight();
			anchor[nextSlot] = anchorMode;
			flip[nextSlot] = flipMode;
			depth[nextSlot] = depthVal;
			kind[nextSlot] = MODE_5;
			advanceSlot();
		}
	}

	//添加图片渲染（指定区域）
	public static void addImageRegion(int imageIndex, int destX, int destY, int srcXVal, int srcYVal,
			int srcWidthVal, int srcHeightVal, int anchorMode, byte flipMode,
			int depthVal) {
		// The region's size is used as the drawn size when testing visibility.
		if (isVisible(destX, destY, srcWidthVal, srcHeightVal, anchorMode)) {
			imageId[nextSlot] = (short) imageIndex;
			posX[nextSlot] = (short) destX;//目标X坐标
			posY[nextSlot] = (short) destY;//目标Y坐标
			srcX[nextSlot] = (short) srcXVal;
			srcY[nextSlot] = (short) srcYVal;
			srcWidth[nextSlot] = (short) srcWidthVal;
			srcHeight[nextSlot] = (short) srcHeightVal;
			anchor[nextSlot] = anchorMode;
			flip[nextSlot] = flipMode;
			depth[nextSlot] = depthVal;
			kind[nextSlot] = MODE_5;
			advanceSlot();
		}
	}

	//从区域（坐标字节数组）添加图片
	public static void addImageByBytes(int imageIndex, int posXVal,
			int posYVal, byte[] region, int anchorMode, byte flipMode,
			int depthVal) {
		// region holds x, y, width and height as signed bytes, so each value is limited to
		// -128..127.
		if (isVisible(posXVal, posYVal, region[2],
				region[3], anchorMode)) {
			imageId[nextSlot] = (short) imageIndex;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			srcX[nextSlot] = (short) region[0];
			srcY[nextSlot] = (short) region[1];
			srcWidth[nextSlot] = (short) region[2];
			srcHeight[nextSlot] = (short) region[3];
			anchor[nextSlot] = anchorMode;
			flip[nextSlot] = flipMode;
			depth[nextSlot] = depthVal;
			kind[nextSlot] = MODE_5;
			advanceSlot();
		}
	}

	public static void addImageByShorts(int imageIndex, int posXVal,
			int posYVal, short[] region, int anchorMode, byte flipMode,
			int depthVal) {
		if (isVisible(posXVal, posYVal, region[2],
				region[3], anchorMode)) {
			imageId[nextSlot] = (short) imageIndex;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			srcX[nextSlot] = region[0];
			srcY[nextSlot] = region[1];
			srcWidth[nextSlot] = region[2];
			srcHeight[nextSlot] = region[3];
			anchor[nextSlot] = anchorMode;
			flip[nextSlot] = flipMode;
			depth[nextSlot] = depthVal;
			kind[nextSlot] = MODE_5;
			advanceSlot();
		}
	}

	public static void addImageByInts(int imageIndex, int posXVal,
			int posYVal, int[] region, int anchorMode, byte flipMode,
			int depthVal) {
		if (isVisible(posXVal, posYVal, region[2],
				region[3], anchorMode)) {
			imageId[nextSlot] = (short) imageIndex;
			posX[nextSlot] = (short) posXVal;
			posY[nextSlot] = (short) posYVal;
			srcX[nextSlot] = (short) region[0];
			srcY[nextSlot] = (short) region[1];
			srcWidth[nextSlot] = (short) region[2];
			srcHeight[nextSlot] = (short) region[3];
			anchor[nextSlot] = anchorMode;
			flip[nextSlot] = flipMode;
			depth[nextSlot] = depthVal;
			kind[nextSlot] = MODE_5;
			advanceSlot();
		}
	}

	public static void drawImageRegion(Graphics g, int imageId,
			int destX, int destY, int srcX, int srcY, int srcWidth,
			int srcHeight, int anchorMode, int flipMode) {
		// Ids of 100 and up come from a group, lower ids from imageCache.
		Image sourceImage = imageId >= 100 ? getGroupImage(imageId)
				: getImage(imageId);

		int transform = Sprite.TRANS_NONE;
		switch (flipMode) {
		case 0:
			transform = Sprite.TRANS_NONE;// 无变换（normal）
			break;
		case 1:
			transform = Sprite.TRANS_MIRROR;// 水平镜像
			break;
		case 2:
			transform = Sprite.TRANS_MIRROR_ROT180;// 180度旋转后的水平镜像
			break;
		case 3:
			transform = Sprite.TRANS_ROT180;// 旋转180度（即水平和垂直同时镜像）
		}

		// Clamps the region to the image: srcX 10 with srcWidth 50 on a 40-pixel-wide image gives
		// 60 >= 40, so the width becomes 30.
		if (srcX + srcWidth >= sourceImage.getWidth()) {
			srcWidth = sourceImage.getWidth() - srcX;
		}

		if (srcY + srcHeight >= sourceImage.getHeight()) {
			srcHeight = sourceImage.getHeight() - srcY;
		}

		// A region that clamps to zero or less, or starts at a negative offset, is skipped rather
		// than drawn.
		if (srcWidth > 0 && srcHeight > 0 && srcX >= 0 && srcY >= 0) {
			g.drawRegion(sourceImage, srcX, srcY, srcWidth, srcHeight,
					transform, destX, destY, anchorMode);
		}
	}

	/**
	 * Top-left anchor 20 accepts anything overlapping the 240 by 320 area that starts at the
	 * camera; with cameraX 100, posX 50 and width 60, 50 - 100 = -50 > -60 passes. Anchor 36 uses
	 * its own vertical bounds with posY as the bottom edge. Anchors 3, 33 and 40 always pass, and
	 * any other anchor is rejected.
	 */
	public static final boolean isVisible(int posXVal, int posYVal,
			int widthVal, int heightVal, int anchorMode) {
		switch (anchorMode) {
		case 20:
			if (posXVal - GameCanvas.cameraX > -widthVal
					&& posXVal - GameCanvas.cameraX < 240
					&& posYVal - GameCanvas.cameraY > -heightVal
					&& posYVal - GameCanvas.cameraY < 320) {
				return true;
			}
			break;
		case 33:
			return true;
		case 36:
			if (posXVal - GameCanvas.cameraX > -widthVal
					&& posXVal - GameCanvas.cameraX < 240
					&& posYVal - GameCanvas.cameraY > 0
					&& posYVal - GameCanvas.cameraY < 320 + heightVal) {
				return true;
			}
			break;
		case 3:
		case 40:
			return true;
		}
		return false;
	}

	// 对象1(X，Y，宽高)和对象2的碰撞检测，纵向比较时 Y 视为底边
	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		return x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h1
				&& y2 <= y1 + h2;
	}

	/**
	 * White text is drawn once in white. For any other color the passed value only selects this
	 * path: the string is drawn twice in two fixed colors, the first clip starting at y and the
	 * second at y + 8, so the lower part is overdrawn by the second color. The clip is then reset
	 * to the 240 by 320 area at the camera, replacing whatever clip the caller had.
	 */
	public static void drawOutlinedText(Graphics g, String text, int x, int y,
			int anchor, int color) {
		if (color == 16777215) {// 白色
			g.setColor(color);
			g.drawString(text, x, y, anchor);
		} else {
			g.setClip(GameCanvas.cameraX, y, 240, 20);// 裁剪区域
			g.setColor(255, 180, 21);
			g.drawString(text, x, y, anchor);
			g.setClip(GameCanvas.cameraX, y + 8, 240, 20);
			g.setColor(217, 128, 0);
			g.drawString(text, x, y, anchor);
			g.setClip(GameCanvas.cameraX, GameCanvas.cameraY, 240, 320);
		}
	}

	// 移动到下一个槽位（循环）并且record++
	private static void advanceSlot() {
		slotHistory[historyCount++] = nextSlot;
		if (++nextSlot == MAX_SLOTS) {
			nextSlot = 0;
		}
	}

	/**
	 * Replays one slot by its kind; a kind outside 0 to 5 draws nothing.
	 */
	public static void drawEntity(Graphics g, int slotIndex) {
		switch (kind[slotIndex]) {
		case 0: {
			int drawY = posY[slotIndex];
			if (anchor[slotIndex] != ANCHOR_TOP_LEFT) {
				// Shapes with any other anchor are lifted by their height: posY 200 with height 30
				// is drawn from y 170.
				drawY = posY[slotIndex] - height[slotIndex];
			}
			g.setColor(color[slotIndex]);
			if (filled[slotIndex]) {
				g.fillRoundRect(posX[slotIndex], drawY,
						width[slotIndex], height[slotIndex],
						arcWidth[slotIndex], arcHeight[slotIndex]);
			} else {
				g.drawRoundRect(posX[slotIndex], drawY,
						width[slotIndex], height[slotIndex],
						arcWidth[slotIndex], arcHeight[slotIndex]);
			}
			break;
		}
		case 1: {
			int drawY = posY[slotIndex];
			if (anchor[slotIndex] != ANCHOR_TOP_LEFT) {
				drawY = posY[slotIndex] - height[slotIndex];
			}
			g.setColor(color[slotIndex]);
			if (filled[slotIndex]) {
				g.fillRect(posX[slotIndex], drawY, width[slotIndex],
						height[slotIndex]);
			} else {
				g.drawRect(posX[slotIndex], drawY, width[slotIndex],
						height[slotIndex]);
			}
			break;
		}
		case 2: {
			int drawY = posY[slotIndex];
			if (anchor[slotIndex] != ANCHOR_TOP_LEFT) {
				drawY = posY[slotIndex] - height[slotIndex];
			}
			g.setColor(color[slotIndex]);
			if (filled[slotIndex]) {
				// For arcs, arcWidth and arcHeight are passed as drawArc's start angle and arc
				// angle in degrees.
				g.fillArc(posX[slotIndex], drawY, width[slotIndex],
						height[slotIndex], arcWidth[slotIndex],
						arcHeight[slotIndex]);
			} else {
				g.drawArc(posX[slotIndex], drawY, width[slotIndex],
						height[slotIndex], arcWidth[slotIndex],
						arcHeight[slotIndex]);
			}
			break;
		}
		case 3:
			g.setColor(color[slotIndex]);
			// Draws from (posX, posY) to (width, height): for lines, those two slots hold the end
			// point rather than a size.
			g.drawLine(posX[slotIndex], posY[slotIndex], width[slotIndex],
					height[slotIndex]);
			break;
		case 4:
			drawOutlinedText(g, text[slotIndex], posX[slotIndex],
					posY[slotIndex], anchor[slotIndex], color[slotIndex]);
			break;
		case MODE_5:
			drawImageRegion(g, imageId[slotIndex], posX[slotIndex],
					posY[slotIndex], srcX[slotIndex], srcY[slotIndex],
					srcWidth[slotIndex], srcHeight[slotIndex],
					anchor[slotIndex], flip[slotIndex]);
			break;
		}
	}
}
