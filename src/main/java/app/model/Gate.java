package app.model;

import app.colors.Palette;

public class Gate extends ColoredTile {
  public String toString() {
    return "=";
  }

  public Gate(int x, int y) {
    super("gate", x, y, Palette.pink);
    // Type bit TYPE_GATE, the same value as FLAG_GATE.
    points = 0x80;
  }

  public static final int FLAG_GATE = 128;
}
