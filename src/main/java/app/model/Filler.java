/*
 * Hidden, tile-sized actor printed as a space and tagged TYPE_FILLER.
 */
package app.model;

public class Filler extends Actor {
  public String toString() {
    return " ";
  }

  public Filler(int i, int j) {
    // Tile-sized and hidden.
    super(i, j, 8);
    setVisible(false);
    type = TYPE_FILLER;
  }
}
