/*
 * Password login screen. go2Login checks that both fields are filled, showing a short toast and
 * stopping at the first empty one, then hands phone number and password to LoginPresenter. Results
 * come back through the ILoginView callbacks. On success the user is broadcast on the default
 * EventBus as a UserLoginMessageEvent and the screen closes. The register and SMS-login links both
 * switch to the SMS screen and close this one.
 */
package com.lanrafen.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.R;
import com.lanrafen.bean.User;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginWithPasswordActivity extends BaseActivity implements LoginPresenter.ILoginView {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_password)
    EditText et_password;
    LoginPresenter loginPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle("登录");
        setBack();
        // The presenter receives this activity as its ILoginView, the interface through which
        // onLoginSuccess and setPasswordComplete arrive.
        loginPresenter = new LoginPresenter(this);
    }

    @OnClick(R.id.tv_submit)
    void go2Login() {
        String phoneNumber = et_phone_number.getText().toString();
        String password = et_password.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
            return;
        }
        loginPresenter.go2LoginWithPassword(phoneNumber, password);
    }

    @OnClick({R.id.tv_new_user_register, R.id.tv_sms_login})
    void go2LoginWithSmsActivity() {
        Navigator.go2LoginWithSmsActivity(this);
        // Finishing here keeps the two login screens from stacking, since each one opens the
        // other.
        finish();
    }

    @Override
    public void setPasswordComplete() {
        finish();
    }

    @Override
    public void onLoginSuccess(User user) {
        // The event is posted before finish, so listeners learn of the login while this screen
        // closes.
        EventBus.getDefault().post(new UserLoginMessageEvent(user));
        finish();
    }
}
