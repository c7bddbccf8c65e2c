// Stand-in for the Umeng social SDK's UMImage: the image attached to a share, given by URL. It only
// carries the URL; the app's share code (Android's share sheet) does the sharing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    /** The image URL given to the constructor (may be null or empty). */
    public String getImageUrl() {
        return imageUrl;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return imageUrl == null ? "" : imageUrl;
    }
}
