/*
 * Pink coloured tile printed as '=', tagged with TYPE_GATE.
 */
package app.model;

import app.colors.Palette;

public class Gate extends ColoredTile {
  public String toString() {
    return "=";
  }

  public Gate(int x, int y) {
    super("gate", x, y, Palette.pink);
    type = TYPE_GATE;
  }

  public static final int FLAG_GATE = 128;
}
