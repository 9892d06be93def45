/**
 * Abstract base for game objects: it holds only public fields that other classes read and write
 * directly, and leaves each frame's update and render to subclasses. SpriteRenderer.isEntityHit
 * reads x, y, hitboxWidth, hitboxHeight and both reach fields for its collision test.
 */
public abstract class Entity {
	
	public static final byte ENTITY_KIND_0 = 0;
	public static final byte ENTITY_KIND_1 = 1;
	public static final byte ENTITY_KIND_5 = 5;
	public static final byte ENTITY_KIND_6 = 6;
	public static final byte ENTITY_KIND_7 = 7;
	public static final byte ENTITY_KIND_9 = 9;
	public static final byte ENTITY_KIND_10 = 10;
	public static final byte ENTITY_KIND_13 = 13;
	public static final byte ENTITY_KIND_14 = 14;
	public static final byte ENTITY_KIND_15 = 15;
	public static final byte ENTITY_KIND_17 = 17;
	public static final byte ENTITY_KIND_18 = 18;
	public static final byte ENTITY_KIND_19 = 19;
	public static final byte ENTITY_KIND_21 = 21;
	public static final byte ENTITY_KIND_22 = 22;
	public static final byte ENTITY_KIND_23 = 23;
	/**
	 * Holds the same value as ENTITY_KIND_23, so code comparing kinds cannot tell the two apart.
	 */
	public static final byte ENTITY_KIND_23_ALT = 23;
	public static final byte ENTITY_KIND_24 = 24;
	public static final byte ENTITY_KIND_28 = 28;
	public static final byte ENTITY_KIND_29 = 29;
	public static final byte ENTITY_KIND_35 = 35;
	public static final byte ENTITY_KIND_36 = 36;

	public byte renderType;
	public int worldX;
	public int worldY;
	public int hitboxWidth;
	public int hitboxHeight;
	public int x;
	public int y;
	/**
	 * SpriteRenderer.isEntityHit adds backReach and frontReach to hitboxWidth, testing a box that
	 * starts at x; width 20 with reaches 5 and 10 tests 35 pixels.
	 */
	public int backReach;
	public int frontReach;
	public int frameIndex;
	public int lifeTime;
	public short energy;
	public short velocityY;
	public short maxEnergy;

	public short health;
	public short damage;
	public short stateTimer;//状态计时器
	public boolean facingLeft;//是否朝左
	public byte patrolStep;//巡逻步长
	public int animTick;//动画计时
	public short moveSpeed;
	public int score;
	public short hitCount;//受击次数
	public byte direction;

	public abstract void update();

	public abstract void render();
}
