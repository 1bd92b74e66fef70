package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Actor;
import app.model.ColoredTile;
import app.model.Ghost;
import app.model.Mover;

import java.util.Vector;

/**
 * Drives a mover tied to a cage. While CAGED it bobs vertically. While LEAVING_CAGE it replays,
 * one move per call, a path found by a depth-first fill over the tiles.
 */
public class PathFillStrategy extends MoveStrategy {
    /**
     * Counts constructed instances and is lowered again in finalize. Its parity at construction
     * picks the starting bob direction.
     */
    private static int instanceCount = 0;

    private static final char UNKNOWN_MARK = '?';
    private static final char VISITED_MARK = 'T';
    private static final char CLEAR_MARK = 'C';
    private static final char GHOST_MARK = 'G';
    private static final char PATH_MARK = 'O';

    private boolean alternate;
    private Vector cachedPath = null;

    protected void finalize() throws Throwable {
        instanceCount--;
    }

    public Move nextMove(Level level, Mover destObject) {
        // The cached path is emptied so that a later LEAVING_CAGE phase never replays stale moves.
        if (mover.getState() == Actor.CAGED) {
            if (cachedPath != null) {
                cachedPath.removeAllElements();
            }

            // The mover keeps going up until it is blocked, then flips alternate and turns down.
            // The branch below does the reverse.
            if (alternate) {
                if (canStepNegative(level, mover)) {
                    return Move.UP.scale(mover.getSpeed());
                }

                alternate = !alternate;
                return Move.DOWN.scale(mover.getSpeed());
            }

            if (canStepPositive(level, mover)) {
                return Move.DOWN.scale(mover.getSpeed());
            }

            alternate = !alternate;
            return Move.UP.scale(mover.getSpeed());
        } else if (mover.getState() == Actor.LEAVING_CAGE) {
            // The path is computed once when leaving starts. Later calls consume it from the
            // front.
            if (cachedPath == null) {
                cachedPath = computePath(level);
            }

            if (!cachedPath.isEmpty()) {
                Move result = (Move) cachedPath.firstElement();
                cachedPath.removeElementAt(0);
                return result;
            }

            // Clearing the path makes the next LEAVING_CAGE phase search again.
            cachedPath = null;

            if (mover.type == Actor.TYPE_GHOST) {
                ((Ghost) mover).endCage();
            }

            return Move.ZERO;
        } else {
            //  mover was forced into free range somehow... reset cage move
            mover.setState(Actor.NORMAL);
            return Move.ZERO;
        }
    }

    /**
     * Whether the mover may move and the tile above it (y - 1) exists and is
     * not a ColoredTile.
     */
    public boolean canStepNegative(Level level, Mover mover) {
        return level.moveUp(mover) && level.inBounds(mover.getTileX(), mover.getTileY() - 1)
                && !(level.tiles[mover.getTileX()][mover.getTileY() - 1] instanceof ColoredTile);
    }

    /**
     * Whether the mover may move and the tile below it (y + 1) exists and is
     * not a ColoredTile.
     */
    public boolean canStepPositive(Level level, Mover mover) {
        return level.moveDown(mover) && level.inBounds(mover.getTileX(), mover.getTileY() + 1)
                && !(level.tiles[mover.getTileX()][mover.getTileY() + 1] instanceof ColoredTile);
    }

    /**
     * Searches depth-first from the mover's tile for a blank tile that
     * is reached after passing a gate, and returns the moves along
     * the path found.
     *
     * @param level - level object to detect objects and presence within.
     * @return returns set of moves as a Vector object, empty if no path was
     * found.
     */
    public Vector computePath(Level level) {
        // Wall cells start out marked as visited, so neither the fill nor the walk below
        // ever enters them.
        char[][] fillGrid = new char[level.getWidth()][level.getHeight()];

        for (int x = 0; x < fillGrid.length; x++) {
            for (int y = 0; y < fillGrid[0].length; y++) {
                //  walls are never entered
                fillGrid[x][y] = level.tiles[x][y].type
                        == Actor.TYPE_WALL
                        ? VISITED_MARK
                        : UNKNOWN_MARK;
            }
        }

        int x = mover.getTileX();
        int y = mover.getTileY();

        boolean solved = fillPath(level, fillGrid, x, y, false);
        Vector result = new Vector();

        if (solved) {
            // The first moves bring the mover from its pixel position to its tile's origin, at 8
            // pixels per tile. Tile (3, 5) is pixel (24, 40).
            result = PathFillStrategy.buildPath(mover, mover.getX(), mover.getY(),
                    mover.getTileX() * Level.TILE_SIZE,
                    mover.getTileY() * Level.TILE_SIZE);

            // Only cells on the successful recursion chain carry PATH_MARK. Marking the current
            // cell visited stops the walk from stepping back, so it follows that chain to the
            // goal. The direction order matches fillPath.
            while (true) {
                fillGrid[x][y] = VISITED_MARK;

                if (level.inBounds(x, y - 1)
                        && fillGrid[x][y - 1] == PATH_MARK) {
                    y -= 1;
                    appendSteps(result, Move.UP);
                } else if (level.inBounds(x + 1, y)
                        && fillGrid[x + 1][y] == PATH_MARK) {
                    x += 1;
                    appendSteps(result, Move.RIGHT);
                } else if (level.inBounds(x - 1, y)
                        && fillGrid[x - 1][y] == PATH_MARK) {
                    x -= 1;
                    appendSteps(result, Move.LEFT);
                } else if (level.inBounds(x, y + 1)
                        && fillGrid[x][y + 1] == PATH_MARK) {
                    y += 1;
                    appendSteps(result, Move.DOWN);
                } else {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Helper method for adding move resources to path vector.
     *
     * @param results vector to append extra move instructions to.
     * @param move move used as template to add instructions.
     */
    private void appendSteps(Vector results, Move move) {
        // Each tile becomes 8 / speed equal steps, so speed 2 gives 4 steps of 2 pixels. The tile
        // is covered exactly only when speed divides 8.
        for (int n = 0; n < Level.TILE_SIZE / mover.getSpeed(); n++) {
            results.addElement(move.scale(mover.getSpeed()));
        }
    }

    @SuppressWarnings("unused")
    private void printCells(char[][] fillGrid) {
        for (int y = 0; y < fillGrid.length; y++) {
            for (int x = 0; x < fillGrid.length; x++) {
                System.out.print(" " + fillGrid[x][y]);
            }

            System.out.println();
        }
    }

    /**
     * Depth-first search trying up, right, left, then down. Visited marks are not undone on
     * failure, so each cell is expanded at most once per search. passedGate turns true after a
     * gate and stays true for the rest of that branch.
     */
    private boolean fillPath(Level level, char[][] fillGrid, int x, int y,
            boolean passedGate) {
        //  If out of bounds or already visited, return false immediately
        if (!level.inBounds(x, y) || fillGrid[x][y] == VISITED_MARK) {
            return false;
        }

        Actor tile = level.tiles[x][y];

        //  a blank tile ends the search once a gate was passed
        if (tile.type == Actor.TYPE_BLANK && passedGate) {
            // The goal is marked as part of the path, so the walk in computePath ends on it.
            fillGrid[x][y] = PATH_MARK;
            return true;
        }

        //  Mark as visited to prevent circular pathway
        fillGrid[x][y] = VISITED_MARK;

        //  Try moving in all four directions from current location
        boolean solved;

        if (tile.type == Actor.TYPE_GATE) {
            solved = fillPath(level, fillGrid, x, y - 1, true)
                    || fillPath(level, fillGrid, x + 1, y, true)
                    || fillPath(level, fillGrid, x - 1, y, true)
                    || fillPath(level, fillGrid, x, y + 1, true);
        } else {
            solved = fillPath(level, fillGrid, x, y - 1, passedGate)
                    || fillPath(level, fillGrid, x + 1, y, passedGate)
                    || fillPath(level, fillGrid, x - 1, y, passedGate)
                    || fillPath(level, fillGrid, x, y + 1, passedGate);
        }

        if (solved) {
            //  Since path cleared, mark with correct option
            fillGrid[x][y] = PATH_MARK;
        }

        //  Report whether this branch reached its goal
        return solved;
    }

    /**
     * Creates a new path fill strategy instance.
     *
     * @param mover represents mover which is led out along the found path.
     */
    public PathFillStrategy(Mover mover) {
        super(mover);
        instanceCount++;
        // Odd-numbered instances start moving up while caged, and even-numbered ones start moving
        // down.
        this.alternate = (instanceCount % 2) == 1;
    }
}
