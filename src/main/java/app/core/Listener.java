package app.core;

/**
 * The listener interface that any class that wants to listen to events must
 * implement.
 *
 * @see app.core.Event
 * @see app.core.Notifier
 */
public interface Listener
{
  /**
   * Called to notify the listener of an event.
   */
  void onEvent( Notifier type, Object actor, Object info );
  
  /**
   * Resets the listener.
   */
  void reset();

}
