/*
 * A pink bonus worth 300 points, tagged with TYPE_STRAWBERRY.
 */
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
    type = TYPE_STRAWBERRY;
  }
}
