/*
 * Lists the click-read modes in a vertical RecyclerView. When a listener is set, picking an item
 * reports its position and dismisses the popup. In every case the item then becomes current, and
 * firstShowTips receives the position and the root layout. A tap on the root dismisses.
 */
package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.ui.adapter.ClickReadModeAdapter;

public class ClickReadModePopupWindow extends BaseClickReadModePopupWindow {

    public ClickReadModePopupWindow(Context baseContext) {
        super(baseContext);
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    LinearLayout root;

    @Override
    public void initListener() {
        // The list is built when initListener runs, so recyclerView and root must already be bound
        // by then.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(manager);
        ClickReadModeAdapter adapter = new ClickReadModeAdapter(getBaseContext());
        adapter.setOnItemClickListener(new ClickReadModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no listener set, the popup is not dismissed.
                if (mListener != null) {
                    mListener.clickReadMode(position);
                    dismiss();
                }
                // These two calls run even without a listener. In that case the popup stays open
                // and only the highlighted item and the tips change.
                adapter.setCurPosition(position);
                firstShowTips(position,root);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.root)
    public void exit() {
        dismiss();
    }

    private OnClickReadModeListener mListener;

    public void setClickReadModeListener(OnClickReadModeListener listener) {
        this.mListener = listener;
    }

    @Override
    public int layoutId() {
        return R.layout.pop_click_read_mode;
    }

    public interface OnClickReadModeListener {
        void clickReadMode(int position);
    }


}
