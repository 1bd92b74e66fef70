package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

/**
 * Lets the mover follow its own next move whenever the level allows it to
 * move.
 */
public class PowerStrategy extends MoveStrategy {
    public Move nextMove(Level level, Mover destObject) {
        // The mover follows its own next move, or ZERO when the level does not allow it to move.
        return level.canMove(mover) ? mover.getNextMove() : Move.ZERO;
    }

    /**
     * Creates a new power strategy instance.
     *
     * @param mover represents mover whose own next move is followed.
     */
    public PowerStrategy(Mover mover) {
        super(mover);
    }
}
