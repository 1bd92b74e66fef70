/*
 * Base for movers that can be eaten. It holds a point value and counts the update calls made while
 * EATEN. The count restarts at zero whenever the state enters or leaves EATEN, so isLowPower holds
 * for the first 30 counted updates after being eaten.
 */
package app.model;

import app.core.Event;

public abstract class Collectible extends Mover {
  public int getPoints() {
    return points;
  }

  public void setPoints(int i) {
    points = i;
  }

  public final boolean isEaten() {
    return getState() == Actor.EATEN;
  }

  public void setState(Object obj) {
    Object oldState = getState();
    super.setState(obj);
    // Setting EATEN again while already eaten also restarts the count.
    if (obj == Actor.EATEN || oldState == Actor.EATEN)
      ticksEaten = 0;
  }

  public void update(Event event) {
    if (isEaten())
      ticksEaten += 1;
  }

  public int getTicksEaten() {
    return ticksEaten;
  }

  public boolean isLowPower() {
    return isEaten() && ticksEaten < 30;
  }

  public Collectible(String s, int i, int j) {
    super(s, i, j);
    points = 0;
    ticksEaten = 0;
  }

  public Collectible(String s, int i, int j, int k) {
    super(s, i, j, k);
    points = 0;
    ticksEaten = 0;
  }

  private int points;
  protected int ticksEaten;
  public static final int FLAG_COLLECTIBLE = 16;
}
