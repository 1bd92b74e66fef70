package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

public class ChaseStrategy extends GreedyStrategy {
    private MoveStrategy chaseFallback;

    public Move nextMove(Level level, Mover destObject) {
        // With a clear line to the destination the mover heads straight at it. Otherwise it moves
        // greedily.
        if (level.isLineClearTo(mover, destObject)) {
            return chaseFallback.nextMove(level, destObject);
        }

        return super.nextMove(level, destObject);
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
