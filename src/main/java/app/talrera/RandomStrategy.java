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
    public Move nextMove(Level game1, Mover destObject) {
        Move result = game.getMove();

        // The direction is only rechosen on tile alignment. Between tiles the current move is
        // returned unchanged.
        if (game.isTileAligned()) {
            Move[] moves = {
                Move.LEFT, Move.RIGHT, Move.UP, Move.DOWN
            };
            boolean[] moveSet = {
                game1.moveLeft(game), game1.moveRight(game), game1.moveUp(game),
                game1.moveDown(game)
            };
            int index;
            int loopCount = 0;

            // This draws directions until an allowed one comes up, so at least one entry of
            // moveSet must be true or the loop never ends.
            do {
                index = (int) (Math.random() * moves.length);
            } while (!moveSet[index]);

            // scale the chosen direction to the mover's speed
            result = moves[index].scale(game.getSpeed());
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
