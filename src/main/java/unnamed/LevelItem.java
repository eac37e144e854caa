/*
 * An ActionLabel that also stores an int level given at construction.
 */
package unnamed;

final class LevelItem extends ActionLabel
{
  int level;
  
  LevelItem(final String text, final int subLevel, final ResultListener action)
  {
    super(text, action);
    
    level = subLevel;
  }
}
