package app.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * The MediaTracker class is a utility class to track the
 * status of a number of media objects.
 * 
 */
public class MediaTracker {
  /**
   * Used as the image observer for the size queries below.
   */
  private Component component;
  private Vector images = new Vector(); 

  /**
   * Adds an image to the list of images being tracked by this media tracker. 
   * 
   * @param image - the image to be tracked 
   */
  public void addImage(Image image) {
    addImage(image, 0);
  }


  /**
   * Adds an image to the list of images being tracked by this media tracker. 
   * 
   * @param image - the image to be tracked
   * @param id - the identifier (ignored)
   */
  public void addImage(Image image, int id) {
    // Every image goes into one list; the id plays no part in tracking or waiting.
    images.addElement(image);
  }


  /**
   * Waits for all tracked images to load.
   * 
   * @param id - the identifier (ignored)
   */
  public void waitForImages(int id) throws InterruptedException {
    waitForImages(); // id is ignored.
  }


  /**
   * Wait for a load operation to complete.
   */
  public void waitForImages() throws InterruptedException {
    System.out.println("Robin's media tracker running!");
    int size = images.size();
    for (int i = 0; i < size; i++) {
      Image image = (Image) images.elementAt(i);
      // A width or height of -1 means the size is not known yet. Poll every 50 ms until both are
      // known or loading has failed, so only an image that is still loading keeps this waiting.
      // An interrupt ends the wait with InterruptedException.
      while (((image.getWidth(component) == -1) || (image.getHeight(component) == -1))
             && (Toolkit.getDefaultToolkit().checkImage(image, -1, -1, component)
                 & (ImageObserver.ERROR | ImageObserver.ABORT)) == 0)
        Thread.sleep(50);
    } // for

  } // waitForImages


  /**
   * Instantiate a media tracker.
   */
  public MediaTracker(Component component) {
    this.component = component;
  } // MediaTracker

} // MediaTracker class
