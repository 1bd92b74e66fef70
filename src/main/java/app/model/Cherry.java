/*
 * A red bonus worth 100 points, tagged with TYPE_CHERRY.
 */
package app.model;

import app.colors.Palette;

public class Cherry extends Bonus {
  public String describe() {
    return "Cherry";
  }

  public Cherry(int x, int y) {
    super("cherry", x, y);
    setColor(Palette.red);
    setPoints(100);
    type = TYPE_CHERRY;
  }
}
