/*
 * Holds a list of ScheduledTask objects; register appends to it while holding the hub's lock.
 */
package unnamed;

/**
 * Registry of scheduled tasks
 */
public final class EventHub
{
  public static EventHub instance;
  
  public ObjectList tasks;
  
  public final synchronized void register(ScheduledTask task)
  {
    tasks.add(task);
  }
  
  public EventHub()
  {
    tasks = new ObjectList();
  }
}
