package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Ghost;
import app.model.Mover;
import app.model.Player;

public class TargetStrategy extends SearchStrategy {
    private Mover predictedState = null;

    public Move nextMove(Level level, Mover destObject) {
        // One Player instance is reused as the target and moved to the ghost's target each call.
        // The destObject argument is ignored.
        predictedState.setX(((Ghost) mover).getHomeX());
        predictedState.setY(((Ghost) mover).getHomeY());
        return super.nextMove(level, predictedState);
    }

    /**
     * Passes the ghost to the parent constructor and creates the mover that
     * stands for the ghost's target position.
     *
     * @param ghost represents ghost which plans next move by computation.
     */
    public TargetStrategy(Ghost ghost) {
        super(ghost);
        predictedState = new Player(ghost.getHomeX(),
                ghost.getHomeY());
    }
}
