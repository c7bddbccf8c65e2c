package com.lanrafen.bean;

/**
 * A home banner: its cover, the header colour behind it and where a tap leads.
 */
public class Banner {
    private String coverImage;
    private String bgColor;
    private int clickType;
    private String clickParams;

    public String getCoverImage() { return coverImage; }
    public String getBgColor() { return bgColor; }
    public int getClickType() { return clickType; }
    public String getClickParams() { return clickParams; }
}
