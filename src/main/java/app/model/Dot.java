/*
 * Collectible two pixels square, worth 10 points and printed as '.'. Setting it to EATEN also
 * makes it invisible; points3 is fixed at 4.
 */
package app.model;

import app.colors.Palette;

public class Dot extends Collectible {
  public void setState(Object obj) {
    super.setState(obj);
    if (obj == Actor.EATEN)
      setVisible(false);
  }

  public String toString() {
    return ".";
  }

  public Dot(int i, int j) {
    super("dotflesh", i, j, 2);
    points3 = 4;
    setColor(Palette.flesh);
    setPoints(10);
    type = TYPE_DOT;
  }

  public static final int FLAG_DOT = 4;
  public final int points3;
}
