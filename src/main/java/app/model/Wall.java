package app.model;

import app.colors.Palette;

public class Wall extends ColoredTile {
  public String toString() {
    return "X";
  }

  public Wall(int x, int y) {
    super("wall", x, y, Palette.blue);
    // Type bit, equal to TYPE_WALL; walls keep a score of 0.
    points = 0x80000;
  }
}
