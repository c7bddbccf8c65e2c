/*
 * SMS login and registration screen. onCountDownClick requests a code for the entered number and
 * starts the button's countdown, and go2Login sends number and code to LoginPresenter. When login
 * succeeds, a user who already has a password is announced on EventBus and the screen closes.
 * Otherwise a set-password dialog opens: skip and back both post a UserLoginMessageEvent and
 * finish, and saving a non-empty password goes through LoginPresenter.setPassword.
 * setPasswordComplete announces the user held by UserData, not the object given to onLoginSuccess.
 */
package com.lanrafen.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.R;
import com.lanrafen.bean.User;
import com.lanrafen.data.UserData;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.activity.BaseActivity;
import com.lanrafen.ui.widget.CountDownTextView;

import org.greenrobot.eventbus.EventBus;

public class LoginWithSmsActivity extends BaseActivity implements LoginPresenter.ILoginView {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_sms_code)
    EditText et_sms_code;
    @BindView(R.id.tv_send_sms)
    CountDownTextView tv_send_sms;
    LoginPresenter loginPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_sms);
        ButterKnife.bind(this);
        setTitle("登录/注册");
        setBack();
        loginPresenter = new LoginPresenter(this);
    }

    @OnClick(R.id.tv_send_sms)
    public void onCountDownClick() {
        String phoneNumber = et_phone_number.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        // The countdown starts as soon as the request is passed on, without waiting for its
        // result. An empty number returns before either step runs.
        loginPresenter.getSmsCode(phoneNumber);
        tv_send_sms.startCountDown(this);
    }

    @OnClick(R.id.tv_submit)
    void go2Login() {
        String phoneNumber = et_phone_number.getText().toString();
        String code = et_sms_code.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("短信验证码不能为空");
            return;
        }
        loginPresenter.go2LoginWithSmsCode(phoneNumber, code);
    }

    @OnClick(R.id.tv_login_with_password)
    void loginWithPass() {
        Navigator.go2LoginWithPasswordActivity(this);
        finish();
    }

    @Override
    public void onLoginSuccess(User user) {
        // When isSetPassword is true the screen finishes at once. When it is false the activity
        // stays open behind the dialog.
        if (user.isSetPassword()) {
            EventBus.getDefault().post(new UserLoginMessageEvent(user));
            finish();
        } else {
            // The view is inflated with a null parent because the dialog supplies its own window.
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_set_password, null);
            EditText et_password = inflate.findViewById(R.id.et_password);
            TextView tv_no_set = inflate.findViewById(R.id.tv_no_set);
            TextView tv_set = inflate.findViewById(R.id.tv_set);

            AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).create();
            // Every way of closing the dialog, including skip and back, ends by finishing the
            // activity. Back or an outside tap announces the login as skip does.
            dialog.setOnDismissListener(dialog1 -> {
                dialog1.dismiss();
                finish();
            });
            dialog.setOnCancelListener(dialog1 -> EventBus.getDefault().post(new UserLoginMessageEvent(user)));
            dialog.show();


            // Skip dismisses first, which finishes the activity through the dismiss listener, and
            // then posts the event. dismiss does not trigger the cancel listener, so the event is
            // posted only once.
            tv_no_set.setOnClickListener(v -> {
                dialog.dismiss();
                EventBus.getDefault().post(new UserLoginMessageEvent(user));
            });
            // Saving does not dismiss the dialog here; closing is left to setPasswordComplete,
            // which finishes the activity. An empty password only shows a toast.
            tv_set.setOnClickListener(v -> {
                String password = et_password.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    loginPresenter.setPassword(password);
                } else {
                    ToastUtils.showShort("密码不能为空");
                }
            });
        }
    }

    @Override
    public void setPasswordComplete() {
        // The posted user is whatever UserData holds after the password was set, not the object
        // that onLoginSuccess received.
        EventBus.getDefault().post(new UserLoginMessageEvent(UserData.getCurrentUser()));
        finish();
    }
}
