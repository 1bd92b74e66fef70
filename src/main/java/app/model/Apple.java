/*
 * A green bonus worth 1000 points, tagged with TYPE_APPLE.
 */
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
    type = TYPE_APPLE;
  }
}
