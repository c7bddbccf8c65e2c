/*
 * Shows one tip's image, loaded by Glide from the tip's image URL, in a dialog with a transparent
 * window that cannot be cancelled by the back key or an outside touch. Tapping the image dismisses
 * the dialog and passes the tip to the callback. Tapping the cancel icon dismisses it and reports
 * a close. Both tip and callback must be non-null, because onCreate and both handlers dereference
 * them.
 */
package com.lanrafen.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Tips;

public class TipsDialog extends Dialog{
    @BindView(R.id.iv_image)
    ImageView iv_image;
    /**
     * Kept so the image click can pass the same tip back to the callback.
     */
    Tips tip;
    ITipDialogCallBack  tipDialogCallBack;


    public TipsDialog(Context context, Tips tip, ITipDialogCallBack  tipDialogCallBack) {
        super(context);
        this.tip =tip;
        this.tipDialogCallBack =tipDialogCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        ButterKnife.bind(this,this);
        // The transparent background leaves only the layout's own content visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must run after binding so iv_image is set; the load is asynchronous, and the image
        // appears once Glide finishes.
        Glide.with(getContext()).load(tip.getImageUrl()).into(iv_image);
    }

    @OnClick(R.id.iv_image)
    void onImageClick(){
        dismiss();
        // Dismisses before notifying, the same order close uses.
        tipDialogCallBack.onTipsImageClick(tip);
    }

    @OnClick(R.id.iv_cancel)
    void close(){
        dismiss();
        tipDialogCallBack.onTipsCloseClick();
    }


    /**
     * Exactly one of the two methods is called per dismissing tap.
     */
    public interface  ITipDialogCallBack{
        void onTipsImageClick(Tips tips);
        void onTipsCloseClick();
    }





}
