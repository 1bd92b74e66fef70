package app.talrera;

import app.model.Actor;
import app.model.Mover;

/**
 * Search strategy that also keeps a step interval derived from the mover's
 * speed.
 */
public class SpeedStrategy extends SearchStrategy {
    private int stepInterval;
    private int reserved;
    private Actor pendingCell = null;

    /**
     * Router constructor which passes all parameter values to parent
     * constructor.
     *
     * @param mover represents mover which plans next move by computation.
     */
    public SpeedStrategy(Mover mover) {
        super(mover);
        // This is the number of steps per 16 pixels, so speed 2 gives 8. Speed 0 throws
        // ArithmeticException.
        stepInterval = 16 / mover.getSpeed();
    }
}
