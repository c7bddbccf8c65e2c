/*
 * Shows a non-cancelable dialog offering to open the VIP information screen. showDialog creates
 * and shows it. onCreate inflates the layout and binds the go and close taps; go navigates with
 * the stored Activity and then dismisses, close only dismisses.
 */
package com.lanrafen.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.ui.Navigator;

public class Go2ByVipDialog extends Dialog{
    private Activity mActivity;

    /**
     * Private so instances come only from showDialog, which also shows them.
     */
    private Go2ByVipDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    public static Go2ByVipDialog showDialog(Activity context) {
        Go2ByVipDialog dialog = new Go2ByVipDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_2_buy_vip);
        // Binding has to come after setContentView so tv_go and iv_close can be found.
        ButterKnife.bind(this, this);
        this.setCancelable(false);
    }

    @OnClick(R.id.tv_go)
    void go2BuyVip() {
        // Navigation starts before dismiss, using the Activity captured at construction.
        Navigator.go2VipInfoActivity(mActivity);
            dismiss();
    }

    @OnClick(R.id.iv_close)
    void close() {
        dismiss();
    }
}
