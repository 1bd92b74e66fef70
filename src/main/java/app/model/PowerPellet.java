/*
 * Tile-sized collectible worth 50 points and printed as 'O'; it becomes invisible once its state
 * is set to EATEN.
 */
package app.model;

import app.colors.Palette;

public class PowerPellet extends Collectible {
  public void setState(Object obj) {
    super.setState(obj);
    if (obj == Actor.EATEN)
      setVisible(false);
  }

  public String toString() {
    return "O";
  }

  public PowerPellet(int i, int j) {
    super("pelletflesh", i, j);
    setColor(Palette.flesh);
    setPoints(50);
    type = TYPE_PELLET;
  }
}
