/*
 * Holds one tip's image URL; it has no setter and is filled from JSON.
 */
package com.lanrafen.bean;

public class Tips {
    private String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
