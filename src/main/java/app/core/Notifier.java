package app.core;

import java.util.Vector;

public class Notifier
{
  private Vector /* <Listener> */ listeners = new Vector();
  
  /** adds a listener */
  public void addListener(Listener l)
  {
    listeners.addElement(l);
  }
  
  /** fire an event to all listeners */
  public void fire(Object target, Object data)
  {
    // Each listener receives this notifier as the event source.
    for (int i=0, n=listeners.size(); i<n; i++)
      ((Listener)listeners.elementAt(i)).onEvent(this, target, data);
  }
  
  public void removeListener(Listener l)
  {
    listeners.removeElement(l);
    // reset is called even when l was not registered.
    l.reset();
  }
}
