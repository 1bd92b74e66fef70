/*
 * Wraps a single string and returns it from toString as given.
 */
package app.util;

public class NamedString  {
    private String text;

    public String toString() { return text; }

    public NamedString (String text) { this.text = text; }

} // NamedString class
