package com.lanrafen.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * A downloaded book lies unpacked in files/books/<objectId>, with its book.json.
 */
public class BookUtils {

    public static File getBookDir(String objectId) {
        return new File(Utils.getApp().getFilesDir(), "books/" + objectId);
    }

    public static boolean isHaveLocal(String objectId) {
        return new File(getBookDir(objectId), "book.json").isFile();
    }
}
