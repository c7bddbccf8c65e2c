/*
 * Asks the user to log in, offering password login, SMS login, or closing. onCreate inflates the
 * layout with a transparent window and turns off both back-key and outside-touch cancelling. The
 * two navigation handlers start a screen and leave the dialog showing. close dismisses and then
 * tells the callback given at construction.
 */
package com.lanrafen.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.ui.Navigator;

public class Go2LoginDialog extends Dialog {
    public Go2LoginDialog(Context context, ILoginHintDialogCallBack iLoginHintDialogCallBack) {
        super(context);
        this.iLoginHintDialogCallBack = iLoginHintDialogCallBack;
    }

    ILoginHintDialogCallBack iLoginHintDialogCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_hint);
        ButterKnife.bind(this,this);
        // Makes the window background transparent, so only what the layout itself draws is visible
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.tv_go_login)
    void go2login(){
        // The dialog is not dismissed here.
        Navigator.go2LoginWithPasswordActivity(getContext());
    }

    @OnClick(R.id.tv_go_register)
    void go2register(){
        // Uses the SMS login screen for the register choice; the dialog also stays up after this
        // tap.
        Navigator.go2LoginWithSmsActivity(getContext());
    }

    @OnClick(R.id.iv_cancel)
    void close(){
        dismiss();
        // Runs after dismiss, so the listener sees the dialog already closing; a null callback
        // throws here, after the dialog is gone.
        iLoginHintDialogCallBack.onCloseClick();
    }



    /**
     * Gets one call for each tap on the close icon.
     */
    public interface  ILoginHintDialogCallBack{
        void onCloseClick();
    }

}
