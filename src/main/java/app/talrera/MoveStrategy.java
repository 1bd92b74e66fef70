package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;
import app.util.NumberWords;

import java.util.Vector;

/**
 * Decides where a Mover should go next when it asks for input. Behavior is
 * implemented by subclasses.
 *
 * <p>To create a new movement strategy, extend this class, pass a
 * {@link Mover} instance to your class constructor, and implement
 * {@link #nextMove(Level, Mover)}.</p>
 */
public abstract class MoveStrategy {
    /**
     * Reference to mover object whose movement is computed by subclass
     * implementations of this class.
     */
    protected Mover mover = null;
    /** Percentage from 0-100 used for random events. */
    protected int percent = 100;
    /** Secondary percentage from 0-100 used for random events. */
    protected int secondPercent = 0;

    /**
     * The percent is a number between 0-100. Any code may use this percent to
     * decide on random behavior.
     *
     * @return returns percent value between 0-100.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * Sets the percent to use within subclasses for random events and behavior.
     *
     * @param percent - percent between 0-100.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * The secondPercent is a number between 0-100. Any code may use this
     * secondPercent to decide on random behavior.
     *
     * @return returns secondPercent value between 0-100.
     */
    public int getSecondPercent() {
        return secondPercent;
    }

    /**
     * Sets the secondPercent to use within subclasses for random events and
     * behavior.
     *
     * @param secondPercent - secondPercent between 0-100.
     */
    public void setSecondPercent(int secondPercent) {
        this.secondPercent = secondPercent;
    }

    /**
     * Rolls a number between 1 and 100 and returns true if the value is less
     * than or equal to the percent. Otherwise returns false. This is helpful
     * when you wish to randomly trigger an event n% of the time.
     *
     * @return returns true if the percent is greater than or equal to a random
     * value between 1-100.
     */
    public boolean rollPercent() {
        // The roll is 1 to 100, so a percent of 0 never fires and 100 always fires. A percent of
        // 25 fires on rolls 1 to 25, which is 25 of the 100 values.
        return (int) (Math.random() * 100) + 1 <= percent;
    }

    /**
     * Rolls a number between 1 and 100 and returns true if the value is less
     * than or equal to the secondPercent. Otherwise returns false. This is
     * helpful when you wish to randomly trigger an event n% of the time.
     *
     * @return Returns true if the secondPercent is greater than or equal to a
     * random value between 1-100.
     */
    public boolean rollSecondPercent() {
        // The same 1 to 100 roll is compared against secondPercent, so 0 never fires and 100
        // always fires.
        return (int) (Math.random() * 100) + 1 <= secondPercent;
    }

    /**
     * Optional method which allows subclasses to reset state when strategy is
     * reset.
     */
    public void reset() {
    }

    /**
     * Computes path to destination. Implementation is dependent on child class.
     *
     * @param level level instance to use when computing destination.
     * @param destObject tile destination in which to move to.
     * @return move vector to return to caller
     */
    public abstract Move nextMove(Level level, Mover destObject);

    /**
     * Builds the single steps, no larger than the mover's speed, that lead from
     * (x1, y1) to (x2, y2): horizontal steps first, then vertical ones.
     */
    protected static Vector buildPath(Mover mover, int x1, int y1, int x2,
            int y2) {
        // Each step is at most getSpeed() pixels and the last step takes the remainder. With speed
        // 3 and dx = 7, the steps are 3, 3, 1. Speed must be positive, otherwise delta is 0 and
        // these loops never end.
        Vector result = new Vector();
        int dx = x2 - x1;

        // The sign of dx means only one of the two horizontal loops runs. The vertical loops
        // behave the same way with dy.
        while (dx < 0) {
            int delta = Math.max(-mover.getSpeed(), dx);
            dx -= delta;
            result.addElement(Move.of(delta, 0));
        }

        while (dx > 0) {
            int delta = Math.min(mover.getSpeed(), dx);
            dx -= delta;
            result.addElement(Move.of(delta, 0));
        }

        int dy = y2 - y1;

        while (dy < 0) {
            int delta = Math.max(-mover.getSpeed(), dy);
            dy -= delta;
            result.addElement(Move.of(0, delta));
        }

        while (dy > 0) {
            int delta = Math.min(mover.getSpeed(), dy);
            dy -= delta;
            result.addElement(Move.of(0, delta));
        }

        return result;
    }

    /**
     * Moves contents of vector into another in its current order. After this
     * operation the destination vector will contain the original contents of
     * the source vector appended and the source vector will be empty (size 0).
     *
     * @param v1 vector to append contents to (will be non-empty when done)
     * @param v2 vector containing object references to transfer into
     * destination vector in order across. Vector v2 will be empty when done.
     */
    public static void transferAll(Vector v1, Vector v2) {
        // Taking from the front and appending at the back keeps v2's order. With v1 = [c] and v2 =
        // [a, b], v1 becomes [c, a, b].
        while (!v2.isEmpty()) {
            Object o1 = v2.firstElement();
            v2.removeElementAt(0);
            v1.addElement(o1);
        }
    }

    /**
     * Prepends contents of a vector into another, taking elements from the end
     * of the source. The second list, the source, will be empty.
     *
     * @param v1 vector to prepend contents into (will be non-empty when done)
     * @param v2 source vector containing object references to transfer into
     * the destination vector. The source vector will be empty when done.
     */
    public static void transferReversed(Vector v1, Vector v2) {
        // Taking from the back and inserting at index 0 also keeps v2's order, but places it
        // before v1's old contents. With v1 = [c] and v2 = [a, b], v1 becomes [a, b, c].
        while (!v2.isEmpty()) {
            Object o1 = v2.lastElement();
            v2.removeElementAt(v2.size() - 1);
            v1.insertElementAt(o1, 0);
        }
    }

    /**
     * Print grid to standard out.
     *
     * @param grid grid to print
     */
    @SuppressWarnings("unused")
    public static void printGrid(int[][] grid) {
        // The grid is indexed [col][row], so each printed line walks the first index for one value
        // of the second. An empty outer array throws here on grid[0].
        for (int row = 0; row < grid[0].length; row++) {
            for (int col = 0; col < grid.length; col++) {
                System.out.print(NumberWords.padLeft("" + grid[col][row], 4));
            }

            System.out.println();
        }
    }

    /**
     * Get simple class name.
     *
     * @return returns simple name of class
     */
    public String getSimpleName() {
        String result = this.getClass().getName();
        // If the name has no dot, lastIndexOf gives -1 and the whole name is kept.
        // "app.talrera.GreedyStrategy" gives "GreedyStrategy".
        result = result.substring(result.lastIndexOf(".") + 1, result.length());
        return result;
    }

    /**
     * Create new MoveStrategy to control specified object.
     *
     * @param mover - object to control
     */
    public MoveStrategy(Mover mover) {
        // Subclasses compute moves for this mover, not for the destination passed to nextMove.
        this.mover = mover;
    }
}
