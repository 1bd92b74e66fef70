package app.model;

import app.core.Event;
import app.core.Level;
import app.core.Move;
import app.talrera.MoveStrategy;

/**
 * Fruit that blinks on a 1200-tick cycle until eaten, then hides once its low-power window ends.
 */
public abstract class Bonus extends Collectible {
  public void setState(Object obj) {
    super.setState(obj);
  }

  public abstract String describe();

  public String toString() {
    return "F";
  }

  /**
   * True only for the first 60 ticks after being eaten.
   */
  public boolean isLowPower() {
    return isEaten() && ticksEaten < 60;
  }

  public long getTicks() {
    return ticks;
  }

  public void update(Event event) {
    super.update(event);
    // Incremented before the remainder is taken, so from a fresh start the first hide falls at
    // tick 1200. After resetTicks the first show falls at tick 600.
    ticks += 1;
    if (isEaten()) {
      // An eaten fruit stays visible through the 60-tick low-power window, then hides.
      if (!isLowPower()
          && visible)
        setVisible(false);
    } else {
      // toggles visibility every 600 ticks while not eaten
      int halfCycle = 600;
      int phase = (int) (ticks % (halfCycle * 2));
      if (phase == 0
          && visible)
        setVisible(false);
      else if (phase == halfCycle
          && !visible)
        setVisible(true);
    }
  }

  public Move decide(Level lvl, Mover mover) {
    // A fruit that is hidden, eaten or has no strategy does not move.
    if (strategy != null && !isEaten() && visible)
      return strategy.nextMove(lvl, mover);
    else
      return Move.ZERO;
  }

  public void setStrategy(MoveStrategy movestrategy) {
    strategy = movestrategy;
  }

  public void resetTicks() {
    ticks = 0L;
    setVisible(false);
  }

  public Bonus(String s, int i, int j) {
    super(s, i, j);
    strategy = null;
    ticks = 0L;
    // Generic bonus type bit; each fruit subclass overwrites it with its own.
    type = TYPE_BONUS;
  }

  private MoveStrategy strategy;
  protected long ticks;
  public static final int FLAG_BONUS = 64;
  public static final int FLAG_ACTIVE = 1;
  public static final int BONUS_TIME = 20;
}
