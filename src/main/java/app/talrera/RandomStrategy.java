package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

/**
 * This class provides an interface and implementation for an object to compute
 * its next move randomly whenever it is aligned to a tile.
 *
 */
public class RandomStrategy extends MoveStrategy {
    public Move nextMove(Level level, Mover destObject) {
        Move result = mover.getMove();

        // The direction is only rechosen on tile alignment. Between tiles the current move is
        // returned unchanged.
        if (mover.isTileAligned()) {
            Move[] moves = {
                Move.LEFT, Move.RIGHT, Move.UP, Move.DOWN
            };
            boolean[] moveSet = {
                level.moveLeft(mover), level.moveRight(mover), level.moveUp(mover),
                level.moveDown(mover)
            };
            int index;

            // This draws directions until an allowed one comes up, so at least one entry of
            // moveSet must be true or the loop never ends.
            do {
                index = (int) (Math.random() * moves.length);
            } while (!moveSet[index]);

            // scale the chosen direction to the mover's speed
            result = moves[index].scale(mover.getSpeed());
        }

        return result;
    }

    /**
     * Creates a new random strategy instance.
     *
     * @param mover represents mover which moves in random directions.
     */
    public RandomStrategy(Mover mover) {
        super(mover);
    }
}
