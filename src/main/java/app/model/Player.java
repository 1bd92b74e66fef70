/*
 * Player mover with alive and powered flags and three tick counters that update advances. While
 * alive, eatTicks grows and isEating holds for its first 60 counts. While hidden, frightTicks
 * grows and isFrightened holds for its first 30. show moves back to the target position and zeroes
 * both counters.
 */
package app.model;

import app.colors.Palette;
import app.core.Event;
import java.awt.Color;

public class Player extends Mover {
  public void resetTargetTicks() {
    noTargetTicks = 0;
  }

  public Color getColor() {
    return alive ? super.getColor() : Palette.white;
  }

  public String describe() {
    return "Pac-Man";
  }

  public boolean isAlive() {
    return alive;
  }

  public boolean isTargetReached() {
    // noTargetTicks starts at 9999, so this is false until resetTargetTicks; at the default width
    // of 8 it then stays true while the count is 5 or less.
    return noTargetTicks <= getWidth() / 2 + 1;
  }

  public boolean isPowered() {
    return powered;
  }

  public void hide() {
    setAlive(false);
    frightTicks = 0;
    eatTicks = 0;
  }

  /**
   * Setting both counters to 150 makes isEating and isFrightened false.
   */
  public void setFrightTicks() {
    frightTicks = 150;
    eatTicks = 150;
  }

  public int getFrightTicks() {
    return frightTicks;
  }

  public int getEatTicks() {
    return eatTicks;
  }

  public void show() {
    setAlive(true);
    reset();
    frightTicks = 0;
    eatTicks = 0;
  }

  private void setAlive(boolean flag) {
    alive = flag;
  }

  public void setPowered(boolean flag) {
    powered = flag;
  }

  public boolean isFrightened() {
    return !alive && frightTicks < 30;
  }

  public void update(Event event) {
    // On every event, alive decides which one of the two counters runs.
    if (alive)
      eatTicks++;
    else
      frightTicks++;
    noTargetTicks++;
  }

  public boolean isEating() {
    return alive && eatTicks < 60;
  }

  public String toString() {
    return "P";
  }

  public Player(int i, int j) {
    super("pacman", i, j);
    alive = true;
    setColor(Palette.yellow);
    // Speed 2 snaps the start position to even coordinates before the first leftward move of 2
    // pixels.
    setSpeed(2);
    setMove(-2, 0);
    frightTicks = 0;
    eatTicks = 0;
    noTargetTicks = 9999;
    type = TYPE_PLAYER;
  }

  private boolean powered;
  public boolean alive;
  private int frightTicks;
  private int eatTicks;
  private int noTargetTicks;
  public static final int FLAG_PLAYER = 0x4000;
}
