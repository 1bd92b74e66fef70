package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

public class ChaseStrategy extends GreedyStrategy {
    private MoveStrategy chaseFallback;

    public Move nextMove(Level game1, Mover destObject) {
        // With a clear line to the destination the mover heads straight at it. Otherwise it moves
        // greedily.
        if (game1.isLineClearTo(game, destObject)) {
            return chaseFallback.nextMove(game1, destObject);
        }

        return super.nextMove(game1, destObject);
    }

    /**
     * Create a new instance.
     *
     * @param mover - mover or ghost which controls object movement
     */
    public ChaseStrategy(Mover mover) {
        super(mover);
        chaseFallback = new DirectStrategy(mover);
    }
}
