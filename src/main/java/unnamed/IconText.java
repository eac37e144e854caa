/*
 * Pairs a fixed PixelBuffer icon with text that can be replaced later.
 */
package unnamed;

final class IconText
{
  final PixelBuffer icon;
  String text;
  
  IconText(final PixelBuffer sourceIcon, final String label)
  {
    icon = sourceIcon;
    text = label;
  }
}
