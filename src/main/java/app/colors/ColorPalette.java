/*
 * Eight named colors kept as shared Color3f constants, reachable only from the app.colors package.
 */
package app.colors;

import javax.vecmath.Color3f;

class ColorPalette {
    /**
     * Components are red, green, blue, each 0 or 1; YELLOW is full red plus full green.
     */
    public static final Color3f RED     = new Color3f(1.0f, 0.0f, 0.0f);
    public static final Color3f GREEN   = new Color3f(0.0f, 1.0f, 0.0f);
    public static final Color3f BLUE    = new Color3f(0.0f, 0.0f, 1.0f);
    public static final Color3f YELLOW  = new Color3f(1.0f, 1.0f, 0.0f);
    public static final Color3f CYAN    = new Color3f(0.0f, 1.0f, 1.0f);
    public static final Color3f MAGENTA = new Color3f(1.0f, 0.0f, 1.0f);
    public static final Color3f WHITE   = new Color3f(1.0f, 1.0f, 1.0f);
    public static final Color3f BLACK   = new Color3f(0.0f, 0.0f, 0.0f);
} // ColorPalette class
