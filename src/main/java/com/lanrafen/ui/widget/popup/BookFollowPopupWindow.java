/*
 * Toggles follow-read mode and offers an entry to watch a record. refresh, which initListener
 * calls, reads the stored flag into isFollowRead and styles the toggle to match. openRead stores
 * and reports the inverse of that field, so it relies on refresh having run. The toggle, the
 * record entry and a tap on the root each dismiss the popup.
 */
package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.utils.SharePreferencesUtils;

public class BookFollowPopupWindow extends BasePopupWindow {
    @BindView(R.id.followPic)
    ImageView followPic;
    @BindView(R.id.followText)
    TextView followText;
    private Resources resources;

    private OnFollowReadListener mListener;
    private boolean isFollowRead;

    public void setBook(Book book) {

    }

    public void refresh() {
        isFollowRead = SharePreferencesUtils.getFollowRead();
        // The icon, text and colour show the action a tap would take. With the mode on, they show
        // follow_off, the close text and white. With the mode off, they show follow_on, the open
        // text and the common blue.
        followPic.setImageResource(isFollowRead ? R.mipmap.follow_off : R.mipmap.follow_on);
        followText.setText(isFollowRead ? R.string.close_read : R.string.open_read);
        resources = getBaseContext().getResources();
        followText.setTextColor(isFollowRead ? resources.getColor(R.color.white) : resources.getColor(R.color.common_blue));
    }

    public BookFollowPopupWindow(Context baseContext) {
        super(baseContext);
    }

    @Override
    public void initListener() {
        refresh();
    }

    @OnClick(R.id.openRead)
    public void openRead() {
        // The same inverted value is saved first and then reported to the listener, so the
        // listener sees a flag that matches storage.
        SharePreferencesUtils.saveFollowRead(!isFollowRead);
        if (mListener != null) {
            mListener.changeMode(!isFollowRead);
        }
        dismiss();
    }

    @OnClick(R.id.watchRecord)
    public void watchRecord() {
        if (mListener != null) {
            mListener.watchRecord();
        }
        dismiss();
    }

    @OnClick(R.id.root)
    public void exit() {
        dismiss();
    }
    public void setOnFollowReadListener(OnFollowReadListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.pop_follow_setting;
    }

    public interface OnFollowReadListener {
        void changeMode(boolean isFollowRead);

        void watchRecord();
    }


}
