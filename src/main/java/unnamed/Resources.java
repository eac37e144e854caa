package unnamed;

/**
 * Shared static image slots, null until set. The numbered names do not say what each image is, so
 * check every use before reassigning or reordering them.
 */
public final class Resources
{

    public static PixelBuffer resource01;
    public static PixelBuffer resource02;
    public static PixelBuffer resource03;
    public static PixelBuffer resource04;
    public static PixelBuffer resource05;
    public static PixelBuffer resource06;
    public static PixelBuffer resource07;
    public static PixelBuffer resource08;
    public static PixelBuffer resource09;
    public static PixelBuffer resource10;
    public static PixelBuffer resource11;
    public static PixelBuffer resource12;
    public static PixelBuffer resource13;
    public static PixelBuffer resource14;
    public static PixelBuffer resource15;
    public static PixelBuffer resource16;
    public static PixelBuffer resource17;
    public static PixelBuffer resource18;
    public static PixelBuffer resource19;
    public static PixelBuffer resource20;
    public static PixelBuffer resource21;
    public static PixelBuffer resource22;
    public static PixelBuffer resource23;
    public static PixelBuffer resource24;
    public static PixelBuffer resource25;
    public static PixelBuffer resource26;
    public static PixelBuffer resource27;
    public static PixelBuffer resource28;
    public static PixelBuffer resource29;
    public static PixelBuffer resource30;
    public static PixelBuffer resource31;
    public static PixelBuffer resource32;
    public static PixelBuffer resource33;
    public static PixelBuffer resource34;
    public static PixelBuffer resource35;
    public static PixelBuffer resource36;
    public static PixelBuffer resource37;
    public static PixelBuffer resource38;
    public static PixelBuffer resource39;
    public static PixelBuffer resource40;
    public static PixelBuffer resource41;
}
