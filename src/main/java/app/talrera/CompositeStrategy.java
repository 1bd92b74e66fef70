package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Mover;

/**
 * This class combines multiple subclass strategies, allowing them work
 * jointly. The prevailing strategy's move is used unless the mover is tile
 * aligned and the second strategy offers the same move, in which case the
 * tie breaker decides.
 *
 */
public class CompositeStrategy extends MoveStrategy {
    //  Prevailing strategy refers to the move strategy with the highest priority
    private MoveStrategy primary;
    //  Fallback strategy's move is compared with the primary strategy's move
    private MoveStrategy fallback;
    //  TieBreaker strategy will be used when primary and fallback strategies offer same result
    private MoveStrategy tieBreaker;

    public Move nextMove(Level level, Mover destObject) {
        // Both strategies are asked on every call, so any state they keep advances even when their
        // move is not used.
        Move prevailingResult = primary.nextMove(level, destObject);
        Move fallbackResult = fallback.nextMove(level, destObject);
        Move result = prevailingResult;

        // On tile alignment, if greedy and direct agree, a random move replaces their shared
        // answer. Moves are compared with equals.
        if (mover.isTileAligned() && result.equals(fallbackResult)) {
            result = tieBreaker.nextMove(level, destObject);
        }

        return result;
    }

    /**
     * Create a new composite strategy instance.
     *
     * @param mover ghost or mover which controls play.
     */
    public CompositeStrategy(Mover mover) {
        super(mover);
        primary = new GreedyStrategy(mover);
        fallback = new DirectStrategy(mover);
        tieBreaker = new RandomStrategy(mover);
    }
}
