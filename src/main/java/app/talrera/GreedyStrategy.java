package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

import java.util.Vector;

/**
 * This class provides the ghost's greedy algorithm implementation.
 *
 * <p>
 * Between tiles the mover keeps its current move. Otherwise it picks at random
 * among the current move and the two alternatives derived from it, and only
 * reverses when none of these is possible.</p>
 */
public class GreedyStrategy extends MoveStrategy {
    /**
     * Helps compute the best possible moves to make via {@link GreedyStrategy}.
     * Since this list is altered through the course of the method, it is kept
     * as a field.
     */
    Vector candidates = new Vector();

    public Move nextMove(Level map, Mover target) {
        // The list is shared between calls, so it must be emptied before each decision.
        candidates.removeAllElements();

        // A mover that is not moving yet may start in any direction the level allows, scaled to
        // its speed.
        if (!mover.isMoving()) {
            //  Not moving yet: any open direction will do
            if (map.moveLeft(mover)) {
                candidates.addElement(Move.LEFT.scale(mover.getSpeed()));
            }

            if (map.moveRight(mover)) {
                candidates.addElement(Move.RIGHT.scale(mover.getSpeed()));
            }

            if (map.moveUp(mover)) {
                candidates.addElement(Move.UP.scale(mover.getSpeed()));
            }

            if (map.moveDown(mover)) {
                candidates.addElement(Move.DOWN.scale(mover.getSpeed()));
            }
        } else {
            // Between tiles the current direction is kept and only rescaled. A move of magnitude 1
            // at speed 2 becomes magnitude 2.
            if (!mover.isTileAligned() && map.canMove(mover)) {
                // return same vector scaled to same speed as mover
                Move move = mover.getMove();

                if (move.magnitude() != mover.getSpeed()) {
                    move = move.unit().scale(mover.getSpeed());
                }

                return move;
            }

            //  Collect the current move and its alternatives where possible
            Move thisMove = mover.getMove();

            if (thisMove.magnitude() != mover.getSpeed()) {
                thisMove = thisMove.unit().scale(mover.getSpeed());
            }

            // The reverse is added only when neither the current move nor its two alternatives is
            // allowed. This keeps the mover from turning back at junctions.
            Move leftTurn = thisMove.turnLeft();
            Move rightTurn = thisMove.turnRight();

            if (map.tryMove(mover, thisMove)) {
                candidates.addElement(thisMove);
            }

            if (map.tryMove(mover, leftTurn)) {
                candidates.addElement(leftTurn);
            }

            if (map.tryMove(mover, rightTurn)) {
                candidates.addElement(rightTurn);
            }

            if (candidates.isEmpty()) {
                //  Add reverse vector to search when no other moves possible
                Move negateMove = thisMove.negate();

                if (map.tryMove(mover, negateMove)) {
                    candidates.addElement(negateMove);
                }
            }
        }

        // When no direction is allowed at all, the mover stands still.
        if (candidates.isEmpty()) {
            return Move.ZERO;
        }

        //  Return a random move from the set of candidates
        return (Move) candidates.elementAt(
                (int) (Math.random() * candidates.size()));
    }

    /**
     * Creates a new greedy strategy instance.
     *
     * @param mover represents mover which implements strategy.
     */
    public GreedyStrategy(Mover mover) {
        super(mover);
    }
}
