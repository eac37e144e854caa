package unnamed;

/**
 * Gives information on the shared areas of the table
 */
public final class Span
{
  public int span = 1;
  
  private int total = 0;
  private int start = 0;
  public String text = "";
  public boolean marked = false;
  
  public int first;
  
  public Span next;
  
  /**
   * Span counts the equal neighbours of headings[index] that follow it, and first walks back to
   * the start of the run of equal values. For example, with headings {a,b,b,b} and index 1, span
   * is 3 and first is 1. The title and size arguments are not read.
   */
  public Span(String title, IntBox size, String[] headings, int index) //count the equal neighbours around index
  {
    text = title;
    
    start = index;
    
    for(int a = start + 1; a < headings.length; a++)
    {
      if(!headings[start].equals(headings[a]))
        break;
      
      span++;
    }
    
    first = index;
    
    for(int a = start - 1; a >= 0; a--)
    {
      if(!headings[start].equals(headings[a]))
        break;
      
      first = a;
    }
  }
  
  /**
   * Adds the widths of the span columns that start at index, not at first.
   */
  public final int sumWidths(final IntBox[] columns)
  {
    total = 0;
    
    for(int a = 0; a < span; a++)
      total += columns[start + a].size;
    
    return total;
  }
}
