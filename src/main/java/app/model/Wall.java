/*
 * Blue coloured tile printed as 'X', tagged with TYPE_WALL.
 */
package app.model;

import app.colors.Palette;

public class Wall extends ColoredTile {
  public String toString() {
    return "X";
  }

  public Wall(int x, int y) {
    super("wall", x, y, Palette.blue);
    type = TYPE_WALL;
  }
}
