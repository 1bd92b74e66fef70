/*
 * Stationary mover that stands in for another mover: copyFrom takes over that mover's bounds and
 * visibility and keeps it as target, and update does nothing. The no-argument form is tagged
 * TYPE_DUMMY and backs Actor.DUMMY_ACTOR.
 */
package app.model;

import app.core.Event;

public class Placeholder extends Mover {
  public final Mover getTarget() {
    return target;
  }

  public final void copyFrom(Mover mover) {
    target = mover;
    bounds.x = mover.bounds.x;
    bounds.y = mover.bounds.y;
    bounds.width = mover.bounds.width;
    bounds.height = mover.bounds.height;
    visible = mover.visible;
  }

  public void update(Event event) {
  }

  public String toString() {
    return " ";
  }

  public Placeholder() {
    super("DUMMY", 0, 0);
    target = null;
    type = TYPE_DUMMY;
  }

  public Placeholder(Mover mover) {
    // The type bit is not set here, so type stays 0.
    super(mover);
    target = null;
    target = mover;
  }

  private Mover target;
}
