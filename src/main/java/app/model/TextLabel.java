/*
 * Visible text actor built on a zero-size Blank; toString returns the text, and the name is the
 * lowercased text followed by the colour's string form.
 */
package app.model;

import java.awt.Color;

public class TextLabel extends Blank {
  public String toString() {
    return label;
  }

  public TextLabel(String string, int i, int j, Color color) {
    super(i, j);
    label = string;
    setColor(color);
    setVisible(true);
    setName(string.toLowerCase() + color);
    type = TYPE_LABEL;
  }

  public static final int FLAG_LABEL = 512;
  private String label;
}
