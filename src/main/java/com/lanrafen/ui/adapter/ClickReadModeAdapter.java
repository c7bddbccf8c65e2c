/*
 * Lists four play modes and checks the one at curPosition; positions 0 to 3 follow the list order,
 * with 点读 first. A tap only reports its position to the listener, and the caller moves the check
 * with setCurPosition.
 */
package com.lanrafen.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.R;
import com.lanrafen.utils.SharePreferencesUtils;

import java.util.Arrays;

/** The play modes, the current one checked; a position is stored as ClickReadSetting.playMode. */
public class ClickReadModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts from the stored play mode.
     */
    private int curPosition = SharePreferencesUtils.getPlaySetting().getPlayMode();
    private OnItemClickListener listener;

    public ClickReadModeAdapter(Context context) {
        super(R.layout.item_click_read_mode, Arrays.asList("点读", context.getString(R.string.book_even_read),
                context.getString(R.string.sentence_answer_read), context.getString(R.string.ab_answer_read)));
    }

    public void setCurPosition(int curPosition) {
        // Only redraws; nothing is stored here.
        this.curPosition = curPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_mode_name, item);
        // The listener is called without a null check, so it must be set before rows can be
        // tapped.
        helper.itemView.setOnClickListener(v -> listener.onItemClick(helper.getAdapterPosition()));
        ((ImageView) helper.itemView.findViewById(R.id.iv_mode_check))
                .setImageResource(helper.getLayoutPosition() == curPosition ? R.mipmap.check_circle : R.mipmap.uncheck);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
