package app.model;

import app.colors.Palette;

public class Strawberry extends Bonus {
  public String describe() {
    return "Strawberry";
  }

  public Strawberry(int i, int j) {
    super("strawberry", i, j);
    setColor(Palette.pink);
    setPoints(300);
    // The points field holds the type bit TYPE_STRAWBERRY; the score is the 300 above.
    points = 0x20000;
  }
}
