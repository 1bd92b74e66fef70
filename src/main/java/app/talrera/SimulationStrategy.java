package app.talrera;

import app.colors.Palette;
import app.core.Level;
import app.core.Move;
import app.model.Ghost;
import app.model.Mover;

public class SimulationStrategy extends SearchStrategy {
    private static final int MAX_PLAN_DEPTH = 8;

    /**
     * Lets a simulated ghost, starting at the goal's position, run for a
     * number of steps and searches a path toward the position it reaches.
     *
     * @param level - level instance representing level layout
     * @param goal - goal with destination point coordinates.
     * @return returns the next move along the path found.
     */
    public Move nextMove(Level level, Mover goal) {
        // A new simulated ghost starts at the goal's position on every call. It runs 64 / speed
        // steps, so speed 2 gives 32, and the path is then planned toward where it ended.
        Ghost simulator = new Ghost("smartaheadghost", goal.getX(), goal.getY(),
                Palette.black);
        int moveCount = 0;

        // The post-increment comparison runs the loop exactly 64 / speed times.
        while (moveCount++ < 64 / simulator.getSpeed()) {
            simulator.advance(simulator.think(level, goal));
        }

        return super.nextMove(level, simulator);
    }

    /**
     * Router constructor which passes all parameter values to parent
     * constructor.
     *
     * @param mover represents mover which plans next move by computation.
     */
    public SimulationStrategy(Mover mover) {
        super(mover);
    }
}
