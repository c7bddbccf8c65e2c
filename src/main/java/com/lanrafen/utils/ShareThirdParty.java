package com.lanrafen.utils;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.socialize.media.UMImage;

/**
 * Sharing through Android's share sheet.
 */
public class ShareThirdParty {

    public static void show(Activity activity) {
        share(activity, AppUtils.getAppName(), AppUtils.getAppName() + " http://www.reader-app.example/mobile.html");
    }

    /**
     * The image is not attached: the share sheet gets the title, the text and the link.
     */
    public static void showCustom(Activity activity, UMImage image, String title, String text, String url) {
        share(activity, title, title + "\n" + text + "\n" + url);
    }

    private static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
