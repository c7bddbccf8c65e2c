package com.lanrafen.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.R;
import com.lanrafen.bean.LessonCache;

import java.util.List;

/**
 * The lessons that have recordings: a tap on the row (root_view) or its play icon (icon_play)
 * goes to the adapter's child-click listener.
 */
public class RecordingListAdapter extends BaseQuickAdapter<LessonCache, BaseViewHolder> {

    public RecordingListAdapter(int layoutResId, List<LessonCache> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonCache item) {
        helper.setText(R.id.tv_name, item.getName() + "（" + item.getFrameCaches().size() + "句）");
        helper.addOnClickListener(R.id.root_view, R.id.icon_play);
    }
}
