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
        if (!game.isMoving()) {
            //  Not moving yet: any open direction will do
            if (map.moveLeft(game)) {
                candidates.addElement(Move.LEFT.scale(game.getSpeed()));
            }

            if (map.moveRight(game)) {
                candidates.addElement(Move.RIGHT.scale(game.getSpeed()));
            }

            if (map.moveUp(game)) {
                candidates.addElement(Move.UP.scale(game.getSpeed()));
            }

            if (map.moveDown(game)) {
                candidates.addElement(Move.DOWN.scale(game.getSpeed()));
            }
        } else {
            // Between tiles the current direction is kept and only rescaled. A move of magnitude 1
            // at speed 2 becomes magnitude 2.
            if (!game.isTileAligned() && map.canMove(game)) {
                // return same vector scaled to same speed as game
                Move move = game.getMove();

                if (move.magnitude() != game.getSpeed()) {
                    move = move.unit().scale(game.getSpeed());
                }

                return move;
            }

            //  Collect the current move and its alternatives where possible
            Move thisMove = game.getMove();

            if (thisMove.magnitude() != game.getSpeed()) {
                thisMove = thisMove.unit().scale(game.getSpeed());
            }

            // The reverse is added only when neither the current move nor its two alternatives is
            // allowed. This keeps the mover from turning back at junctions.
            Move nextMove = thisMove.nearestCardinal();
            Move ninetyDegreeMove = thisMove.reverseCardinal();

            if (map.tryMove(game, thisMove)) {
                candidates.addElement(thisMove);
            }

            if (map.tryMove(game, nextMove)) {
                candidates.addElement(nextMove);
            }

            if (map.tryMove(game, ninetyDegreeMove)) {
                candidates.addElement(ninetyDegreeMove);
            }

            if (candidates.isEmpty()) {
                //  Add reverse vector to search when no other moves possible
                Move negateMove = thisMove.negate();

                if (map.tryMove(game, negateMove)) {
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
     * @param gameObject represents mover which implements strategy.
     */
    public GreedyStrategy(Mover gameObject) {
        super(gameObject);
    }
}
