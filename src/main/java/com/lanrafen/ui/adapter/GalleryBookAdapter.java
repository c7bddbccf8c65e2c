/*
 * Binds a list of books into cover-and-name cells and opens BookShowActivity for the tapped book
 * through the stored context. The constructor chooses the item layout, and any layout used must
 * have iv_cover and tv_name.
 */
package com.lanrafen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.ui.activity.BookShowActivity;

import java.util.List;

/**
 * Horizontal gallery of book covers with their names. A tap opens BookShowActivity for the book.
 */
public class GalleryBookAdapter extends RecyclerView.Adapter<GalleryBookAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference and may be null; there is no setter, so a caller that changes it must
     * notify the adapter.
     */
    private final List<Book> bookList;
    private final int itemLayoutId;

    public GalleryBookAdapter(Context context, List<Book> bookList) {
        this(context, bookList, R.layout.item_gallery_book);
    }

    /** For GalleryBookAdapter2, which only uses another item layout. */
    protected GalleryBookAdapter(Context context, List<Book> bookList, int itemLayoutId) {
        this.context = context;
        this.bookList = bookList;
        this.itemLayoutId = itemLayoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Book book = bookList.get(position);
        holder.tv_name.setText(book.getName());
        Glide.with(holder.itemView.getContext()).load(book.getCoverImageUrl()).into(holder.iv_cover);
        // context must be able to start activities, since the intent is started from it directly.
        holder.itemView.setOnClickListener(v -> context.startActivity(BookShowActivity.getIntent(context, book)));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return bookList == null ? 0 : bookList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
