/*
 * Invisible zero-size actor printed as a space and tagged TYPE_BLANK; Actor.EMPTY_ACTOR is one of
 * these at the origin.
 */
package app.model;

public class Blank extends Actor {
  public String toString() {
    return " ";
  }

  public Blank() {
    this(0, 0);
  }

  public Blank(int i, int j) {
    super(i, j, 0);
    setVisible(false);
    type = TYPE_BLANK;
  }
}
