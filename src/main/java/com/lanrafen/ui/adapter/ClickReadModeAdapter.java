package com.lanrafen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.R;
import com.lanrafen.utils.SharePreferencesUtils;

/**
 * The reader's play modes, the current one checked. A position is stored as
 * SomeReadSetting.playMode.
 */
public class ClickReadModeAdapter extends RecyclerView.Adapter<ClickReadModeAdapter.ViewHolder> {
    /** A tapped frame is read once. */
    public static final int MODE_CLICK_READ = 0;
    /** Reading goes on from the tapped frame to the end of the book. */
    public static final int MODE_CONTINUOUS = 1;
    /** The tapped frame is read again and again. */
    public static final int MODE_REPEAT = 2;
    /** A first tap marks A, a second B; the frames from A to B are read again and again. */
    public static final int MODE_AB = 3;

    private final String[] names;
    private int curPosition;
    private OnItemClickListener mListener;

    public ClickReadModeAdapter(Context context) {
        names = new String[]{"点读", context.getString(R.string.book_even_read),
                context.getString(R.string.sentence_answer_read), context.getString(R.string.ab_answer_read)};
        curPosition = SharePreferencesUtils.getPlaySetting().getPlayMode();
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_read_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvModeName.setText(names[position]);
        holder.ivModeCheck.setImageResource(position == curPosition ? R.mipmap.check_circle : R.mipmap.uncheck);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvModeName;
        ImageView ivModeCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvModeName = itemView.findViewById(R.id.tv_mode_name);
            ivModeCheck = itemView.findViewById(R.id.iv_mode_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
