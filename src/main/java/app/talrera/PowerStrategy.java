package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

/**
 * Lets the mover follow its own next move whenever the level allows it to
 * move.
 */
public class PowerStrategy extends MoveStrategy {
    public Move nextMove(Level game1, Mover destObject) {
        // The mover follows its own next move, or ZERO when the level does not allow it to move.
        return game1.canMove(game) ? game.getNextMove() : Move.ZERO;
    }

    /**
     * Creates a new power strategy instance.
     *
     * @param gameObject represents mover whose own next move is followed.
     */
    public PowerStrategy(Mover gameObject) {
        super(gameObject);
    }
}
