package com.lanrafen.ui.adapter;

import android.content.Context;

import com.lanrafen.R;
import com.lanrafen.bean.Book;

import java.util.List;

/**
 * GalleryBookAdapter with the smaller cells of BookShowActivity's recommendations.
 */
public class GalleryBookAdapter2 extends GalleryBookAdapter {

    public GalleryBookAdapter2(Context context, List<Book> bookList) {
        super(context, bookList, R.layout.item_gallery_book2);
    }
}
