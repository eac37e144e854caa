package unnamed;

/**
 * Registry of timed values
 */
public final class EventHub
{
  /**
   * Set from outside; it is not assigned here.
   */
  public static EventHub instance;
  
  public ObjectList listeners;
  
  public final synchronized void register(ScheduledTask event)
  {
    listeners.add(event);
  }
  
  public EventHub()
  {
    listeners = new ObjectList();
  }
}
