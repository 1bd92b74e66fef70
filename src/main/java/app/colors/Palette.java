/*
 * Defines fixed AWT colors as shared public constants, each built as a private Color subclass
 * whose toString returns its label, so printing a constant shows its name rather than Color's
 * default text.
 */
package app.colors;

import java.awt.Color;

public final class Palette {
    

    // Colors
    public static final Color black = new NamedColor("black",0, 0, 0);
    public static final Color flesh = new NamedColor("flesh",255, 184, 151);
    public static final Color blue = new NamedColor("blue",33, 33, 222);
    public static final Color orange = new NamedColor("orange",255, 184, 71);
    public static final Color cyan    = new NamedColor("cyan",0, 255, 222);
    public static final Color pink    = new NamedColor("pink",255, 184, 222);
    public static final Color red     = new NamedColor("red",255, 0, 0);
    public static final Color yellow  = new NamedColor("yellow",255, 255, 0);
    
    /**
     * All three components are 222, so this "white" has a different RGB value from Color.WHITE and
     * does not equal it.
     */
    public static final Color white  = new NamedColor("white", 222, 222, 222);
    public static final Color brown  = new NamedColor("brown", 222, 151, 71);
    public static final Color green = new NamedColor("green", 0, 255, 0);
    

    /**
     * Color with print label.
     */
    private static class NamedColor extends Color {

        private String label;
        
        /**
         * Only toString is overridden; equals and hashCode still come from Color, so colors with
         * the same RGB compare equal whatever their labels.
         */
        public String toString() {
            return this.label;
        }


        /**
         * NamedColor constructor.
         * 
         * @param label identifier
         * @see java.awt.Color.Color(int r, int g, int b)
         */
        public NamedColor(String label, int r, int g, int b) {
            // Color's three-int constructor makes the color fully opaque and throws
            // IllegalArgumentException for any component outside 0 to 255.
            super(r, g, b);
            this.label = label;

        }
    }
}
