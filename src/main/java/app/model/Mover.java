/*
 * Base for actors that move. It keeps a current move, the last step applied, a speed and an
 * optional queue of moves. advance adds a move to the pixel position and records it as nextMove.
 * nextMove() pulls the next queued move into move when a route exists, and otherwise returns the
 * current move again. setSpeed snaps the position to a multiple of the speed, and wrapAround
 * carries an actor that leaves one edge of the world to the opposite edge.
 */
package app.model;

import app.core.Event;
import app.core.Move;
import app.core.MoveList;

public abstract class Mover extends Actor {
  public final int getMoveX() {
    return move.x;
  }

  public final int getMoveY() {
    return move.y;
  }

  public final int getSpeed() {
    return speed;
  }

  public final Move getMove() {
    return move;
  }

  public final Move getNextMove() {
    return nextMove;
  }

  public final Move nextMove() {
    if (hasRoute())
      move = route.removeFirst();
    return move;
  }

  public final boolean hasRoute() {
    return route != null && !route.isEmpty();
  }

  public final void setMoveX(int i) {
    move = Move.of(i, move.y);
  }

  public final void setMoveY(int i) {
    move = Move.of(move.x, i);
  }

  public void setSpeed(int i) {
    speed = i;
    if (speed != 0) {
      // snap the position to a multiple of the speed
      bounds.x = bounds.x / speed * speed;
      bounds.y = bounds.y / speed * speed;
    }
  }

  public final void setMove(int i, int j) {
    setMove(Move.of(i, j));
  }

  public final void setMove(Move dv) {
    move = dv;
  }

  public final void setNextMove(Move dv) {
    nextMove = dv;
  }

  /**
   * Compares identity with Move.ZERO, so only that exact instance counts as stopped.
   */
  public final boolean isMoving() {
    return move != Move.ZERO;
  }

  public final boolean isMovingUp() {
    return move.y < 0;
  }

  public final boolean isMovingDown() {
    return move.y > 0;
  }

  public final boolean isMovingLeft() {
    return move.x < 0;
  }

  public final boolean isMovingRight() {
    return move.x > 0;
  }

  public final void stop() {
    move = Move.ZERO;
  }

  public final void advance(Move dv) {
    bounds.x = bounds.x + dv.x;
    bounds.y = bounds.y + dv.y;
    setNextMove(dv);
  }

  public abstract void update(Event event);

  public final int routeLength() {
    return route == null ? 0 : route.size();
  }

  public final void addRoute(MoveList moves) {
    if (route == null) {
      // The caller's list itself becomes the route, so later removeFirst and addAll calls change
      // that same list.
      route = moves;
    } else {
      route.addAll(moves);
    }
  }

  public final void addRouteStep(Move move, int n) {
    if (route == null) {
      route = new MoveList();
    }
    route.addRepeated(move, n);
  }

  public final void addStep(Move dv) {
    addRouteStep(dv, 1);
  }

  public final void clearRoute() {
    route = null;
  }

  public final void wrapAround(int worldw, int worldh) {
    // Example with width 8, speed 2 and a world 224 wide: at x=-8 the actor reappears at 222, and
    // at x=224 it reappears at -6.
    if (bounds.x <= -bounds.width) {
      bounds.x = worldw - speed;
    } else if (bounds.x >= worldw) {
      bounds.x = -bounds.width + speed;
    }
    if (bounds.y <= -bounds.height) {
      bounds.y = worldh - speed;
    } else if (bounds.y >= worldh) {
      bounds.y = -bounds.height + speed;
    }
  }

  public String routeText() {
    return route != null ? route.toString() : "null";
  }

  public String debugString() {
    return super.debugString() + ",s=" + speed + ", v=" + move;
  }

  public Mover(String s, int i, int j) {
    super(s, i, j);
    speed = 0;
    move = Move.ZERO;
    nextMove = Move.ZERO;
    route = null;
  }

  public Mover(String s, int i, int j, int k) {
    super(s, i, j, k);
    speed = 0;
    move = Move.ZERO;
    nextMove = Move.ZERO;
    route = null;
  }

  public Mover(Mover mover) {
    super(mover);
    speed = 0;
    move = Move.ZERO;
    nextMove = Move.ZERO;
    route = null;
    // Goes through setSpeed, so the copied position is snapped to a multiple of the copied speed.
    setSpeed(mover.getSpeed());
    setMove(mover.getMoveX(), mover.getMoveY());
  }

  protected int speed;
  protected Move move;
  protected Move nextMove;
  protected MoveList route;
}
