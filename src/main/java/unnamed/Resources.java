/*
 * Groups public static PixelBuffer slots by the widget they draw: field buttons and field edges,
 * popup frame pieces, menu frame pieces and icons, drop-down frame pieces, selector corners, and
 * the more-up and more-down markers. Any class can read or assign them. Frames are split into
 * corner, edge and middle pieces, with a separate background image for the popup, menu and
 * drop-down sets.
 */
package unnamed;

/**
 * Shared static image slots, null until MainCanvas.loadAssets sets them.
 */
public final class Resources
{

    /**
     * Three pieces for a field drawn as a button, followed by three plain field pieces and a
     * drop-down marker.
     */
    public static PixelBuffer fieldLeftButton;
    public static PixelBuffer fieldMidButton;
    public static PixelBuffer fieldRightButton;
    public static PixelBuffer fieldLeft;
    public static PixelBuffer fieldMiddle;
    public static PixelBuffer fieldRight;
    public static PixelBuffer fieldDropdown;
    /**
     * The popup set has top corners, a top middle, sides and a background but no bottom pieces,
     * unlike the menu and drop-down sets.
     */
    public static PixelBuffer popupTopLeft;
    public static PixelBuffer popupTopRight;
    public static PixelBuffer popupTopMiddle;
    public static PixelBuffer popupLeft;
    public static PixelBuffer popupRight;
    public static PixelBuffer popupBackground;
    public static PixelBuffer menuTopLeft;
    public static PixelBuffer menuTopRight;
    public static PixelBuffer menuTopMiddle;
    public static PixelBuffer menuBottomLeft;
    public static PixelBuffer menuBottomRight;
    public static PixelBuffer menuBottomMiddle;
    public static PixelBuffer menuLeft;
    public static PixelBuffer menuRight;
    public static PixelBuffer menuLogo;
    public static PixelBuffer menuBackground;
    public static PixelBuffer menuDivider;
    public static PixelBuffer dropDownTopLeft;
    public static PixelBuffer dropDownTopRight;
    public static PixelBuffer dropDownTopMiddle;
    public static PixelBuffer dropDownBottomLeft;
    public static PixelBuffer dropDownBottomRight;
    public static PixelBuffer dropDownBottomMiddle;
    public static PixelBuffer dropDownLeft;
    public static PixelBuffer dropDownRight;
    public static PixelBuffer dropDownBackground;
    public static PixelBuffer menuRefresh;
    public static PixelBuffer menuClose;
    public static PixelBuffer selectorTopLeft;
    public static PixelBuffer selectorTopRight;
    public static PixelBuffer selectorBottomLeft;
    public static PixelBuffer selectorBottomRight;
    public static PixelBuffer moreUp;
    public static PixelBuffer moreDown;
}
