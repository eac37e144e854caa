/*
 * Moves a MainMenuScreen's scrollOffset from its value when the transition is made toward zero,
 * invalidating the screen after each step.
 */
package unnamed;

final class MenuSlideTransition extends Transition
{
  private int startValue, position;
  
  public MenuSlideTransition(final MainMenuScreen owner)
  {
    this.owner = owner;
    
    startValue = owner.scrollOffset;
    position = 0;
  }
  
  public final void step(final int progress)
  {
    MainMenuScreen target = (MainMenuScreen)owner;
    
    // With progress from 0 to 65535, a start of 200 at progress 32768 gives 200 - 6553600/65535 =
    // 200 - 100 = 100, and 65535 gives 0.
    target.scrollOffset = startValue + (0 - startValue) * progress / 65535;
    
    target.invalidate();
  }

  public final boolean equals(Object obj)
  {
    if (obj instanceof MenuSlideTransition)
      return true;

    return false;
  }
}
