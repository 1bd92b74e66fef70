package app.model;

public class Filler extends Actor {
  public String toString() {
    return " ";
  }

  public Filler(int i, int j) {
    // Tile-sized and hidden; its type bit is TYPE_FILLER.
    super(i, j, 8);
    setVisible(false);
    points = 0x40000;
  }
}
