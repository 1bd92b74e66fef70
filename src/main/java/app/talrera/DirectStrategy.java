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
    public Move nextMove(Level game1, Mover destObject) {
        Move result1 = null;
        Move result2 = null;
        // A positive dx means the destination lies at a smaller x. For example, dx = 10 and dy =
        // -3 prefers LEFT and otherwise tries DOWN.
        double dx = game.getX() - destObject.getX();
        double dy = game.getY() - destObject.getY();
        double dxAbs = Math.abs(dx);
        double dyAbs = Math.abs(dy);
        //  Set result1 and result2 to Zero unless value is set
        result1 = result2 = Move.ZERO;

        //  Try moving in direction with greatest vector value
        if (dxAbs >= dyAbs) {
            // Ties, where dxAbs equals dyAbs, favour the horizontal axis.
            if ((dx > 0) && game1.moveLeft(game)) {
                result1 = Move.LEFT;
            } else if ((dx < 0) && game1.moveRight(game)) {
                result1 = Move.RIGHT;
            }

            if ((dy > 0) && game1.moveUp(game)) {
                result2 = Move.UP;
            } else if ((dy < 0) && game1.moveDown(game)) {
                result2 = Move.DOWN;
            }
        } else {
            if ((dy > 0) && game1.moveUp(game)) {
                result1 = Move.UP;
            } else if ((dy < 0) && game1.moveDown(game)) {
                result1 = Move.DOWN;
            }

            if ((dx > 0) && game1.moveLeft(game)) {
                result2 = Move.LEFT;
            } else if ((dx < 0) && game1.moveRight(game)) {
                result2 = Move.RIGHT;
            }
        }

        // Both results start as Move.ZERO and are compared by reference. If neither axis gives a
        // move, the result is ZERO scaled.
        if (result1 != Move.ZERO) {
            return (result1).scale(game.getSpeed());
        } else {
            return (result2).scale(game.getSpeed());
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
