/*
 * Plans a path with an A* search over the level's tile grid, where neighbour coordinates wrap
 * around the edges, and turns it into a stack of per-step moves. Each call pops one move. A new
 * plan is made only when the stack is empty or the mover's speed has changed since the last plan.
 * The moves that bring the mover from its pixel position onto its start tile are pushed last, so
 * they are handed out first. reset() empties the stack, which forces a new plan on the next call.
 */
package app.talrera;

import app.core.Level;
import app.core.Move;
import app.model.Actor;
import app.model.Mover;
import app.util.BinaryHeap;

import java.util.Stack;

/**
 * Plans the mover's path to a destination with an A* search over the tile
 * grid, wrapping at its edges, and hands out the planned moves one at a time.
 *
 */
public class SearchStrategy extends MoveStrategy {
    protected int[][] visitCounts = null;

    /**
     * Planned moves with the next one on top. Each tile step appears once per pixel step, so it is
     * popped over several calls.
     */
    protected Stack moveStack;
    /**
     * Speed the current plan was built for. Step sizes and steps per tile depend on it, so a
     * change of speed discards the plan.
     */
    protected int cachedSpeed = 0;

    /**
     * Only empties the plan. The next nextMove call then runs a fresh search.
     */
    public void reset() {
        if (moveStack != null) {
            moveStack.removeAllElements();
        }
    }

    /**
     * True when nothing is planned, either because the stack was never created or because it has
     * been used up.
     */
    protected boolean hasNoMoves() {
        return (moveStack == null) || moveStack.isEmpty();
    }

    /**
     * Router constructor which passes all parameter values to parent
     * constructor.
     *
     * @param mover represents mover which plans next move by computation.
     */
    public SearchStrategy(Mover mover) {
        super(mover);
        moveStack = new Stack();
    }

    public Move nextMove(Level level, Mover destObject) {
        if (moveStack == null) {
            moveStack = new Stack();
        }

        // Replanning also happens when the last search found no path, because the stack is then
        // still empty.
        if (moveStack.isEmpty() || (mover.getSpeed() != cachedSpeed)) {
            Actor[][] gameMap = level.getTiles();
            int startX = mover.getTileX();
            int startY = mover.getTileY();
            int endX = destObject.getTileX();
            int endY = destObject.getTileY();
            int mapWidth = gameMap.length;
            int mapHeight = gameMap[0].length;
            moveStack.removeAllElements();
            cachedSpeed = mover.getSpeed();

            //  A* search toward the destination tile
            BinaryHeap openSet = new BinaryHeap(300, BinaryHeap.MIN_ORDER, 0);
            Stack closedSet = new Stack();
            // The start node has cost 0 and an estimate made from per-axis distances to the
            // destination tile.
            BinaryHeap.SearchNode node = new BinaryHeap.SearchNode(null, startX,
                    startY, 0,
                    Math.min(Math.abs(endX - startX),
                    Math.abs(endX - startX + ((endX > startX) ? mapWidth
                    : -mapWidth)))
                    + Math.min(Math.abs(endY - startY),
                    Math.abs(endY - startY + ((endY > startY) ? mapHeight
                    : -mapHeight))));
            BinaryHeap.SearchNode goal = null;
            BinaryHeap.SearchNode[] nodes = null;
            BinaryHeap.SearchNode resultNode = null;
            int insertPosition = 0;
            int index = 0;
            int loopCount = 0;
            // Pixel steps per tile. For example, a tile size of 16 at speed 4 gives 4. The speed
            // must be non-zero.
            int stepsPerTile = Level.TILE_SIZE / cachedSpeed;
            openSet.insert(node);

            // Expands the lowest-total node until the destination tile is polled or the open set
            // runs out. Afterwards goal holds the last polled node, or null if none was polled.
            while (!openSet.isEmpty() && !(
                    (goal = openSet.poll()).row == endX && goal.col == endY)) {
                // Neighbour coordinates wrap with modulo, so column 0's left neighbour is mapWidth
                // - 1.
                int[] rows = {
                    (goal.row - 1 + mapWidth) % mapWidth,
                    goal.row,
                    (goal.row + 1 + mapWidth) % mapWidth
                };
                int[] cols = {
                    (goal.col - 1 + mapHeight) % mapHeight,
                    goal.col,
                    (goal.col + 1 + mapHeight) % mapHeight
                };

                for (int row = 0; row < rows.length; row++) {
                    for (int col = 0; col < cols.length; col++) {
                        int px = rows[row];
                        int py = cols[col];

                        //  Do not change rows and columns simultaneously, and skip the node itself
                        if (!((px != goal.row) && (py != goal.col)) && !((px == goal.row) && (py == goal.col))) {
                            //  Skip cells outside the map and walls
                            if (px < 0 || px >= gameMap.length || py < 0
                                    || py >= gameMap[0].length
                                    || (gameMap[px][py].type
                                    == Actor.TYPE_WALL)) {
                                // Walls are never entered by the search.
                                continue;
                            }

                            //  Compute weighted cost for new node
                            resultNode = new BinaryHeap.SearchNode(goal, px, py, 1
                                    + goal.cost, Math.min(
                                    Math.abs(endX - px),
                                    Math.abs(endX - px
                                    + ((endX > px) ? -mapWidth : mapWidth)))
                                    + Math.min(Math.abs(endY - py),
                                    Math.abs(endY - py
                                    + ((endY > py) ? -mapHeight : mapHeight))));

                            //  Determine if result already in closed set
                            index = closedSet.indexOf(resultNode);

                            // A tile is considered only if it is not closed yet, or if its closed
                            // copy's total is not lower than the new one.
                            if ((index == -1)
                                    || (((BinaryHeap.SearchNode) closedSet.elementAt(
                                    index)).total
                                    >= resultNode.total)) {
                                //  Determine if result already in open set
                                insertPosition = openSet.indexOf(resultNode,
                                        resultNode.total);

                                //  A first step must not reverse the mover's current move
                                if (((insertPosition == -1) || (
                                        (BinaryHeap.SearchNode) openSet.nodeAt(
                                        insertPosition)).total
                                        >= resultNode.total)
                                        && ((resultNode.parent == null)
                                        || (resultNode.parent.row != startX
                                        || resultNode.parent.col
                                        != startY)
                                        || !(Move.of(resultNode.row
                                                - resultNode.parent.row,
                                                resultNode.col
                                                - resultNode.parent.col)
                                            .scale(mover.getSpeed())
                                            .isNegationOf(mover.getMove())))) {
                                    // Stale copies are removed before inserting, so each tile is
                                    // held in at most one set, with its best total.
                                    if (insertPosition != -1) {
                                        openSet.removeAt(insertPosition);
                                    }

                                    if (index != -1) {
                                        closedSet.removeElementAt(index);
                                    }

                                    //  Insert result in priority open set for processing
                                    openSet.insert(resultNode);
                                }
                            }
                        }
                    }
                }

                //  Add node to closed set
                closedSet.push(goal);
            }

            // Moves are built only if the destination was reached. Otherwise the stack stays empty
            // and ZERO is returned.
            if (goal != null && goal.row == endX && goal.col == endY) {
                while (goal.parent != null) {
                    //	compute next move
                    Move nextMove = ((goal.parent.row == ((goal.row - 1
                            + mapWidth) % mapWidth))
                                    ? Move.RIGHT
                                    : ((goal.parent.row == ((goal.row + 1
                            + mapWidth)
                            % mapWidth))
                            ? Move.LEFT
                            : ((goal.parent.col == ((goal.col - 1
                            + mapHeight)
                            % mapHeight))
                            ? Move.DOWN
                            : ((goal.parent.col == ((goal.col + 1
                            + mapHeight)
                            % mapHeight))
                            ? Move.UP
                            : Move.ZERO))))
                            .scale(mover.getSpeed());

                    // Each tile step is repeated stepsPerTile times, so that together the pushes
                    // cover one whole tile.
                    for (loopCount = 0; loopCount < stepsPerTile; loopCount++) {
                        moveStack.push(nextMove);
                    }

                    goal = goal.parent;
                }

                //  moveStack should have all moves needed to reach opponent;
                //  first the mover is aligned to its start tile
                int dx = startX * Level.TILE_SIZE - mover.getX();
                int dy = startY * Level.TILE_SIZE - mover.getY();
                Move thisMove = null;

                while ((dx != 0) || (dy != 0)) {
                    int stepX = (dx < 0) ? Math.max(-mover.getSpeed(), dx)
                            : ((dx > 0)
                            ? Math.min(mover.getSpeed(), dx)
                            : 0);
                    int stepY = (dy < 0) ? Math.max(-mover.getSpeed(), dy)
                            : ((dy > 0)
                            ? Math.min(mover.getSpeed(), dy)
                            : 0);
                    dx -= stepX;
                    dy -= stepY;
                    thisMove = Move.of(stepX, stepY);

                    if (!moveStack.isEmpty()) {
                        //  Add item if the previous and latest moves were non-negations, or remove
                        //  the previous move from the stack
                        if (((Move) moveStack.peek()).isNegationOf(thisMove)) {
                            moveStack.pop();
                        } else {
                            moveStack.push(thisMove);
                        }
                    } else {
                        moveStack.push(thisMove);
                    }
                }
            }
        }

        // One move per call. ZERO comes back when nothing is planned.
        Move result = Move.ZERO;

        if ((moveStack != null) && !moveStack.isEmpty()) {
            result = (Move) moveStack.pop();
        }

        return result;
    }
}
