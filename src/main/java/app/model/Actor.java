/*
 * Holds a board object's pixel rectangle, a target position that reset returns to, a state object,
 * visibility, colour, name and a type bit. The geometry helpers derive centres, edges and 8-pixel
 * tile coordinates from the rectangle. States are compared by identity against the shared
 * constants. setState makes an actor visible whenever it becomes NORMAL. Each constructor call
 * adds one to the shared actorCount.
 */
package app.model;

import app.util.NamedString;
import java.awt.Color;
import java.awt.Rectangle;

/**
 * Base of every board object: a pixel rectangle, a target position, a state object and a type bit
 * in type.
 */
public abstract class Actor {

    /**
     * Pixel size of one board tile; it sets the default actor size and is the divisor for tile
     * coordinates and alignment.
     */
    private static final int TILE_SIZE = 8;

    /**
     * States are compared with ==, so only these exact instances match; another object with the
     * same text would not.
     */
    public static final Object NORMAL = new NamedString("NORMAL");
    public static final Object EATEN = new NamedString("EATEN");
    public static final Object SCARED = new NamedString("SCARED");
    public static final Object CAGED = new NamedString("CAGED");
    public static final Object LEAVING_CAGE = new NamedString("LEAVING_CAGE");
    public static final Object ZOMBIE = new NamedString("ZOMBIE");

    /**
     * Each type is a distinct bit; subclasses store theirs in type.
     */
    public static final int TYPE_APPLE = 1;
    public static final int TYPE_CHERRY = 2;
    public static final int TYPE_DOT = 4;
    public static final int TYPE_DUMMY = 8;
    public static final int TYPE_COLLECTIBLE = 16;
    public static final int TYPE_BLANK = 32;
    public static final int TYPE_BONUS = 64;
    public static final int TYPE_GATE = 128;
    public static final int TYPE_GHOST = 256;
    public static final int TYPE_LABEL = 512;
    public static final int TYPE_BIT10 = 1024;
    public static final int TYPE_BIT12 = 4096;
    public static final int TYPE_ORANGE = 8192;
    public static final int TYPE_PLAYER = 16384;
    public static final int TYPE_PELLET = 32768;
    public static final int TYPE_BIT16 = 65536;
    public static final int TYPE_STRAWBERRY = 131072;
    public static final int TYPE_FILLER = 262144;
    public static final int TYPE_WALL = 524288;
    /**
     * Both shared instances are built when the class initialises, and each adds one to actorCount.
     */
    public static final Actor EMPTY_ACTOR = new Blank();
    public static final Placeholder DUMMY_ACTOR = new Placeholder();
    public static int actorCount = 0;

    public final int getX() {
        return bounds.x;
    }

    public final int getY() {
        return bounds.y;
    }

    /**
     * Integer division rounds the half width down, so x=3 with width 5 gives a centre of 5.
     */
    public final int getCenterX() {
        return bounds.x + bounds.width / 2;
    }

    public final int getCenterY() {
        return bounds.y + bounds.height / 2;
    }

    public final int getRight() {
        return bounds.x + bounds.width;
    }

    public final int getBottom() {
        return bounds.y + bounds.height;
    }

    public final int getTileX() {
        // The division is integer division and runs before Math.round, so the result is the
        // truncated quotient: x=15 gives tile 1, and x=-3 gives tile 0.
        return Math.round(bounds.x / TILE_SIZE);
    }

    public final int getTileY() {
        return Math.round(bounds.y / TILE_SIZE);
    }

    public final int getTargetX() {
        return targetX;
    }

    public final int getTargetY() {
        return targetY;
    }

    public final int getTileTargetX() {
        return Math.round(targetX / TILE_SIZE);
    }

    public final int getTileTargetY() {
        return Math.round(targetY / TILE_SIZE);
    }

    public final int getWidth() {
        return bounds.width;
    }

    public final int getHeight() {
        return bounds.height;
    }

    /**
     * Drops the package prefix, so a class named app.model.Wall gives "Wall"; a name without a dot
     * makes lastIndexOf return -1 and keeps the whole name.
     */
    public String describe() {
        String s = getClass().getName();
        return s.substring(s.lastIndexOf(".") + 1, s.length());
    }

    public final String getName() {
        return name;
    }

    public final Object getState() {
        return state;
    }

    public Color getColor() {
        return color;
    }

    public final void setX(int xpos) {
        bounds.x = xpos;
    }

    public final void setY(int ypos) {
        bounds.y = ypos;
    }

    public final void setTargetX(int t) {
        targetX = t;
    }

    public final void setTargetY(int t) {
        targetY = t;
    }

    public final void setWidth(int wid) {
        bounds.width = wid;
    }

    public final void setHeight(int hgt) {
        bounds.height = hgt;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final void setPosition(int xpos, int ypos) {
        bounds.x = xpos;
        bounds.y = ypos;
    }

    public final void setSize(int wid, int hgt) {
        bounds.width = wid;
        bounds.height = hgt;
    }

    public final void setBounds(int xpos, int ypos, int wid, int hgt) {
        bounds.x = xpos;
        bounds.y = ypos;
        bounds.width = wid;
        bounds.height = hgt;
    }

    /**
     * Only NORMAL changes visibility here; every other state leaves the visible flag as it was.
     */
    public void setState(Object newState) {
        this.state = newState;
        if (state == NORMAL) {
            setVisible(true);
        }
    }

    /**
     * Moves the rectangle back to the stored target, which the main constructor sets to the
     * starting position.
     */
    public void reset() {
        setPosition(targetX, targetY);
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean atTarget() {
        return bounds.x == targetX && bounds.y == targetY;
    }

    /**
     * Java's % keeps the sign, so x=-8 counts as aligned and x=-4 does not.
     */
    public final boolean isTileAligned() {
        return bounds.x % TILE_SIZE == 0 && bounds.y % TILE_SIZE == 0;
    }

    private final Rectangle getBoundsRef() {
        return bounds;
    }

    /**
     * java.awt.Rectangle.intersects is false when either rectangle has zero width or height, so a
     * zero-size actor such as a Blank never intersects anything.
     */
    public final boolean intersects(Actor other) {
        return this.getBoundsRef().intersects(other.getBoundsRef());
    }

    public String debugString() {
        return getClass().getName() + "(x=" + bounds.x + ",y=" + bounds.y + "), w=" + bounds.width + ",h=" + bounds.height + ",status="
                + state;
    }

    /**
     * Without a size argument, the actor is a square one tile wide (8 by 8).
     */
    public Actor(int x, int y) {
        this("", x, y, TILE_SIZE);
    }

    public Actor(int x, int y, int size) {
        this("", x, y, size);
    }

    public Actor(int x, int y, int w, int h) {
        this("", x, y, w, h);
    }

    public Actor(String string, int x, int y) {
        this(string, x, y, TILE_SIZE);
    }

    public Actor(String string, int x, int y, int size) {
        this(string, x, y, size, size);
    }

    /**
     * Every other constructor ends here; the start position becomes the target, and actorCount
     * grows once per actor.
     */
    public Actor(String string, int x, int y, int w, int h) {
        this.name = string;
        this.bounds = new Rectangle(x, y, w, h);
        this.targetX = x;
        this.targetY = y;
        this.state = NORMAL;
        actorCount++;
    }

    public Actor(Actor source) {
        // The target becomes the source's current position, and type is not copied.
        this(source.getX(), source.getY(), source.getWidth(), source.getHeight());
        setVisible(source.visible);
        // setState runs after the visibility copy, so a NORMAL source that was hidden still gives
        // a visible copy.
        setState(source.getState());
        setColor(source.getColor());
        setName(source.getName());
    }

    protected String name;
    /**
     * Subclasses such as Mover and Placeholder change this rectangle's fields directly, not
     * through the setters.
     */
    public Rectangle bounds;
    protected int targetX;
    protected int targetY;
    public boolean visible = true;
    protected Object state = NORMAL;
    protected Color color = Color.black;
    // type bit identifying the kind of actor
    public int type;
}
