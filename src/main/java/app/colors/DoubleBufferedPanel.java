package app.colors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class DoubleBufferedPanel extends Panel implements ComponentListener {
    private static final boolean DEBUG = false;

    protected boolean doubleBuffered = false;
    protected Image buffer;
    protected Dimension preferredSize = new Dimension(10,10);
    protected Component target = this;

    /**
     * Recreates the offscreen image only when it is missing or its size differs from the panel's,
     * so repeated paints at one size reuse the same image.
     */
    private void resizeBuffer() {
	Dimension dim = getSize();
	if (buffer == null ||
	    buffer.getWidth(this) != dim.width ||
	    buffer.getHeight(this) != dim.height) {

	    // A panel with zero width or height keeps whatever buffer it had, which may still be null,
	    // and paint then reports that it cannot paint.
	    if (dim.width == 0 || dim.height == 0) {
		return;
	    }

	    // The image is made by target, which is this panel unless setTarget changed it; AWT's
	    // createImage returns null while that component is not displayable.
	    buffer = target.createImage(Math.max(dim.width,1),
					Math.max(dim.height,1));
	}
    }

    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}

    public void componentResized(ComponentEvent e) {
	// Fall back to the current size when no preferred size is set
	if (preferredSize == null) {
	    preferredSize = new Dimension(getSize().width, getSize().height);
	}
	resizeBuffer();
	repaint();
    }

    public void componentShown(ComponentEvent e) {}

    public Dimension getPreferredSize() {
	return preferredSize;
    }

    public boolean getDoubleBuffered() {
	return doubleBuffered;
    }

    /**
     * Draws everything into the offscreen image through paintBuffer, then copies it to the screen
     * with one drawImage call.
     */
    public void paint(Graphics g) {
	resizeBuffer();	
	if (buffer != null && getSize().width > 0 && getSize().height > 0) {
	    Graphics bufferGraphics = buffer.getGraphics();
	    paintBuffer(bufferGraphics);
	    // Only the buffer's graphics context is released; the image is kept for the next paint.
	    bufferGraphics.dispose();
	    g.drawImage(buffer, 0, 0, this);
	  } else {
	      System.err.println("DoubleBufferedPanel.paint(Graphics): can't paint: " +
				 buffer);
	  }
    }

    /**
     * Subclasses override this to draw their content; the default fills the whole panel with the
     * background color.
     */
    public void paintBuffer(Graphics g) {
	g.setColor(getBackground());
	g.fillRect(0,0,getSize().width,getSize().height);
    }

    public void setTarget(Component comp) {
	target = comp;
    }

    /**
     * Copies the width and height, so later changes to d leave the preferred size unchanged.
     */
    public void setPreferredDimension(Dimension d) {
	preferredSize = new Dimension(d.width, d.height);
    }

    public void setDoubleBuffered(boolean b) {
	doubleBuffered = b;
	repaint();
    }

    /**
     * Calls paint directly instead of AWT's default update, which would first clear the
     * background.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public DoubleBufferedPanel() {
	addComponentListener(this);
    }

    public DoubleBufferedPanel(LayoutManager layout) {
	super(layout);
	addComponentListener(this);
    }
}
