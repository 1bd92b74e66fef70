package app.model;

import app.colors.Palette;

public class Apple extends Bonus {
  public String describe() {
    return "Apple";
  }

  public Apple(int x, int y) {
    super("apple", x, y);
    setColor(Palette.green);
    setPoints(1000);
    // The points field holds the type bit TYPE_APPLE; the score is the 1000 above.
    points = 1;
  }
}
