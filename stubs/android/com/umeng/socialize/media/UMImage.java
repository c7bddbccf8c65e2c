// Stand-in for the Umeng social SDK's UMImage: the share image; the app's share sheet does not use it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
