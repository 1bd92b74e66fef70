/*
 * Tile actor with a colour and a four-bit value that starts at 15; setNibble accepts only 0 to 15
 * and throws a RuntimeException for any other value.
 */
package app.model;

import java.awt.Color;

public abstract class ColoredTile extends Actor {
  public int getNibble() {
    return nibble;
  }

  public void setNibble(int i) {
    if (i >= 0 && i <= 15)
      nibble = i;
    else
      throw new RuntimeException("invalid hex");
  }

  public ColoredTile(String s, int i, int j, Color color) {
    super(s, i, j);
    nibble = 15;
    setColor(color);
  }

  private int nibble;
}
