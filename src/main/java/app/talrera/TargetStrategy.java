package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Ghost;
import app.model.Mover;
import app.model.Player;

public class TargetStrategy extends SearchStrategy {
    private Mover predictedState = null;

    public Move nextMove(Level game1, Mover destObject) {
        // One Player instance is reused as the target and moved to the ghost's target each call.
        // The destObject argument is ignored.
        predictedState.setX(((Ghost) game).getTargetX2());
        predictedState.setY(((Ghost) game).getTargetY2());
        return super.nextMove(game1, predictedState);
    }

    /**
     * Passes the ghost to the parent constructor and creates the mover that
     * stands for the ghost's target position.
     *
     * @param gameObject represents mover which plans next move by computation.
     */
    public TargetStrategy(Ghost gameObject) {
        super(gameObject);
        predictedState = new Player(gameObject.getTargetX2(),
                gameObject.getTargetY2());
    }
}
