/*
 * Shows the service agreement and privacy policy notice, which the user must accept or decline.
 * onCreate builds a message containing the app name and two bracketed titles, styles each title
 * blue and bold, and makes it open a matching web page in-app when tapped. Back key and outside
 * touch cannot dismiss it. The finish and agree buttons only report the choice to the callback;
 * neither one dismisses the dialog.
 */
package com.lanrafen.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.jaychang.st.SimpleText;
import com.lanrafen.R;
import com.lanrafen.ui.Navigator;

public class ServiceAndPrivacyDialog extends Dialog{
    /**
     * These three fields are filled by the binding in onCreate and are null before it runs and
     * after unbind.
     */
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_content)
    TextView tv_content;
    IServicePrivacyCallBack iServicePrivacyCallBack;
    public ServiceAndPrivacyDialog(@NonNull Activity context,IServicePrivacyCallBack iServicePrivacyCallBack) {
        super(context);
        this.iServicePrivacyCallBack=iServicePrivacyCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_privacy);
        ButterKnife.bind(this,this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The app name is read through AppUtils at display time. The two bracketed titles in this
        // message must match the strings given to all() below exactly, or those spans are never
        // attached.
        SimpleText text = SimpleText.from("欢迎您使用"+AppUtils.getAppName()+"\n请您务必审慎阅读并充分了解《服务协议》和《隐私政策》中的各项条款,点击同意表示您已阅读并同意全部条款。");

        // Each all() selects the matches of its string, and the textColor, bold and onClick calls
        // after it apply to that selection; the next all() switches to the second title.
        text.all("《服务协议》")
                .textColor(R.color.common_blue)
                .bold()
                .onClick(tv_content, (text1, range, o) -> {
                    Navigator.go2WebViewActivity(getContext(),"用户服务协议","http://www.app-site.example/newservice.html",true,true);
                })
                .all("《隐私政策》")
                .textColor(R.color.common_blue)
                .bold()
                .onClick(tv_content, (text1, range, o) -> {
                    Navigator.go2WebViewActivity(getContext(),"用户隐私政策","http://www.app-site.example/newprivacy.html",true,true);
                });
        // Set only after both spans are configured, so the view gets the styled, tappable text.
        tv_content.setText(text);
    }

    @OnClick(R.id.tv_finish)
    void onFinish(){
        // Only reports the refusal; the dialog stays showing unless the callback dismisses it.
        iServicePrivacyCallBack.disagree();
    }

    @OnClick(R.id.tv_agree)
    void agree(){
        // Likewise only reports acceptance and leaves dismissal to the callback.
        iServicePrivacyCallBack.agree();
    }

    public interface  IServicePrivacyCallBack{
        void disagree();
        void agree();
    }

}
