/*
 * An orange-coloured bonus worth 500 points, tagged with TYPE_ORANGE.
 */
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
    type = TYPE_ORANGE;
  }
}
