package app.core;

import app.util.NamedString;

/**
 * The notifier that the level fires on. It holds the score, whether scoring
 * is on, and whether the update that the actors get now is a clock tick.
 *
 * @see app.core.Listener
 */
public class Event extends Notifier
{
  /** The owner of a level that was given none. */
  public static final Object DEFAULT_OWNER = new NamedString("DEFAULT_OWNER");

  /** The data of the events that the level fires; compared by reference. */
  public static final Object DOT_EATEN = new NamedString("DOT_EATEN");
  public static final Object POWER_EATEN = new NamedString("POWER_EATEN");
  public static final Object MILESTONE_QUARTER = new NamedString("MILESTONE_QUARTER");
  public static final Object MILESTONE_HALF = new NamedString("MILESTONE_HALF");
  public static final Object LEVEL_COMPLETE = new NamedString("LEVEL_COMPLETE");

  private int score;
  private boolean scoreEnabled = true;
  private boolean tick;

  public int getScore() {return score;}

  public void addScore(final int points)
  {
    score += points;
  }

  public boolean isScoreEnabled() {return scoreEnabled;}

  public void setScoreEnabled(final boolean enabled)
  {
    scoreEnabled = enabled;
  }

  /** true while the update that the actors get is a clock tick */
  public boolean isTick() {return tick;}

  public void setTick(final boolean tick)
  {
    this.tick = tick;
  }
}
