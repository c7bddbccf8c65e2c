/*
 * Shows avatar URLs in a grid, marks the one equal to selectedUrl and reports taps through
 * OnAvatarClickListener. Tapping does not move the mark; the caller decides and calls
 * setSelectedUrl, which redraws every cell.
 */
package com.lanrafen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrafen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar URLs in a grid. The one equal to the selected URL carries a check mark; a tap reports
 * its URL to the listener.
 */
public class SelectAvatarAdapter extends RecyclerView.Adapter<SelectAvatarAdapter.AvatarViewHolder> {

    /**
     * The adapter's own list, filled by copying in setData.
     */
    private final List<String> avatarList = new ArrayList<>();
    private String selectedUrl;
    private final OnAvatarClickListener onAvatarClickListener;

    public SelectAvatarAdapter(OnAvatarClickListener onAvatarClickListener, String selectedUrl) {
        this.onAvatarClickListener = onAvatarClickListener;
        this.selectedUrl = selectedUrl;
    }

    public void setData(List<String> avatars) {
        // A null list clears the grid.
        avatarList.clear();
        if (avatars != null) {
            avatarList.addAll(avatars);
        }
        notifyDataSetChanged();
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        String url = avatarList.get(position);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.un_login_avatar)
                .error(R.mipmap.un_login_avatar);
        Glide.with(holder.itemView.getContext()).load(url).apply(options).into(holder.iv_avatar);
        // TextUtils.equals treats two nulls as equal, so with no selection a null URL in the list
        // would be checked.
        holder.iv_check.setVisibility(TextUtils.equals(url, selectedUrl) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // A null listener makes taps do nothing.
            if (onAvatarClickListener != null) {
                onAvatarClickListener.onAvatarClick(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return avatarList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        ImageView iv_check;

        AvatarViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(String avatarUrl);
    }
}
