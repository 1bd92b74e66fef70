package app.model;

import app.colors.Palette;

public class Orange extends Bonus {
  public String describe() {
    return "Orange";
  }

  public Orange(int x, int y) {
    super("orange", x, y);
    setColor(Palette.orange);
    setPoints(500);
    // The points field holds the type bit TYPE_ORANGE; the score is the 500 above.
    points = 0x2000;
  }
}
