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
   * Span counts the equal neighbours of widths[offset2] that follow it, and first walks back to
   * the start of the run of equal values. For example, with widths {a,b,b,b} and offset2 1, span
   * is 3 and first is 1. The title and offset arguments are not read.
   */
  public Span(String title, IntBox offset, String[] widths, int offset2) //count the equal neighbours around offset2
  {
    text = title;
    
    start = offset2;
    
    for(int a = start + 1; a < widths.length; a++)
    {
      if(!widths[start].equals(widths[a]))
        break;
      
      span++;
    }
    
    first = offset2;
    
    for(int a = start - 1; a >= 0; a--)
    {
      if(!widths[start].equals(widths[a]))
        break;
      
      first = a;
    }
  }
  
  /**
   * Adds the widths of the span columns that start at offset2, not at first.
   */
  public final int sumWidths(final IntBox[] columns)
  {
    total = 0;
    
    for(int a = 0; a < span; a++)
      total += columns[start + a].size;
    
    return total;
  }
}
