package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

/**
 * This class provides the ghost's DIRECT algorithm implementation.
 *
 * <p>
 * It compares the difference in X coordinates and the difference in Y
 * coordinates between this object and the destination object. The first
 * choice is a move toward the destination along the axis with the larger
 * difference, if the level allows it. Otherwise a move toward the destination
 * along the other axis is used, or no move at all.</p>
 */
public class DirectStrategy extends MoveStrategy {
    public Move nextMove(Level level, Mover destObject) {
        Move result1 = Move.ZERO;
        Move result2 = Move.ZERO;
        // A positive dx means the destination lies at a smaller x. For example, dx = 10 and dy =
        // -3 prefers LEFT and otherwise tries DOWN.
        double dx = mover.getX() - destObject.getX();
        double dy = mover.getY() - destObject.getY();
        double dxAbs = Math.abs(dx);
        double dyAbs = Math.abs(dy);
        //  Try moving in direction with greatest vector value
        if (dxAbs >= dyAbs) {
            // Ties, where dxAbs equals dyAbs, favour the horizontal axis.
            if ((dx > 0) && level.moveLeft(mover)) {
                result1 = Move.LEFT;
            } else if ((dx < 0) && level.moveRight(mover)) {
                result1 = Move.RIGHT;
            }

            if ((dy > 0) && level.moveUp(mover)) {
                result2 = Move.UP;
            } else if ((dy < 0) && level.moveDown(mover)) {
                result2 = Move.DOWN;
            }
        } else {
            if ((dy > 0) && level.moveUp(mover)) {
                result1 = Move.UP;
            } else if ((dy < 0) && level.moveDown(mover)) {
                result1 = Move.DOWN;
            }

            if ((dx > 0) && level.moveLeft(mover)) {
                result2 = Move.LEFT;
            } else if ((dx < 0) && level.moveRight(mover)) {
                result2 = Move.RIGHT;
            }
        }

        // Both results start as Move.ZERO and are compared by reference. If neither axis gives a
        // move, the result is ZERO scaled.
        if (result1 != Move.ZERO) {
            return result1.scale(mover.getSpeed());
        } else {
            return result2.scale(mover.getSpeed());
        }
    }

    /**
     * Create a new direct strategy instance.
     *
     * @param mover represents mover which directly controls by vector
     * computation.
     */
    public DirectStrategy(Mover mover) {
        super(mover);
    }
}
