/*
 * Profile editor for the user read from UserData in onCreate. That User object is edited in place
 * by the gender picker, date picker, avatar dialog and nickname watcher, and renderUserInfoView
 * redraws every view from it after each change. Nothing is sent until the Save title action calls
 * saveUserInfo, which passes the object to UserService. Logout calls UserData.loginOut and closes
 * the screen.
 */
package com.lanrafen.ui.usercenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cibntv.paysdk.CibnPaySdk;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanrafen.R;
import com.lanrafen.bean.User;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.data.UserData;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.UserService;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.activity.BaseActivity;
import com.lanrafen.ui.adapter.SelectAvatarAdapter;
import com.lanrafen.ui.widget.dialog.SelectAvatarDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class UserCenterActivity extends BaseActivity implements SelectAvatarAdapter.OnAvatarClickListener, TextWatcher {

    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.et_nickName)
    EditText et_nickName;

    /**
     * The array is indexed by the user's gender code: 0 unknown, 1 male, 2 female. The choice
     * dialog uses the same array, so a row's position becomes the stored code.
     */
    String[] genders = new String[]{"未知", "男生", "女生"};

    User user;
    SelectAvatarDialog selectAvatarDialog;
    UserService userService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        setBack();
        setTitle("个人中心");
        setRightTitle("保存", view -> saveUserInfo());
        // user must be loaded before renderUserInfoView reads it, and binding must come before
        // rendering, which writes to the views.
        user = UserData.getCurrentUser();
        ButterKnife.bind(this);
        // Rendering runs before the watcher is added, so the initial nickname does not reach
        // afterTextChanged. Later redraws do trigger it, and they write back the same nickname.
        renderUserInfoView();
        userService = HttpServiceGenerator.createService(UserService.class);
        et_nickName.addTextChangedListener(this);
    }

    private void renderUserInfoView() {
        // A null or empty nickname becomes empty text.
        et_nickName.setText(TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());

        // Code 0 shows the unknown label only as a hint, so the field reads as unset. Other codes
        // show the label as text.
        if (user.getGender() == 0) {
            tv_gender.setText("");
            tv_gender.setHint(genders[user.getGender()]);
        } else {
            tv_gender.setText(genders[user.getGender()]);
        }

        if (TextUtils.isEmpty(user.getBirthday())) {
            tv_birthday.setText("");
            tv_birthday.setHint("点击设置");
        } else {
            tv_birthday.setText(user.getBirthday());
        }
        // One image serves as the placeholder while loading, the fallback when the URL is null,
        // and the image shown on load error.
        RequestOptions error = new RequestOptions()
                .placeholder(R.mipmap.un_login_avatar)
                .fallback(R.mipmap.un_login_avatar)
                .error(R.mipmap.un_login_avatar);

        Glide.with(this).load(user.getAvatarUrl()).apply(error).into(iv_avatar);
    }

    @OnClick(R.id.tv_gender)
    void showChoiceGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The current code preselects its row, and the tapped position becomes the new code.
        builder.setSingleChoiceItems(genders, user.getGender(), (dialog, which) -> {
            user.setGender(which);
            renderUserInfoView();
            dialog.dismiss();
        });
        builder.show();
    }

    @OnClick(R.id.tv_birthday)
    void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int y, m, d;
        // With no birthday the picker opens on today's date 18 years back. Otherwise the stored
        // string is split on dashes: "1990-5-7" gives year 1990, month index 4 and day 7, because
        // the picker's months start at 0.
        if (TextUtils.isEmpty(user.getBirthday())) {
            y = calendar.get(Calendar.YEAR) - 18;
            m = calendar.get(Calendar.MONTH);
            d = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] split = user.getBirthday().split("-");
            y = Integer.parseInt(split[0]);
            m = Integer.parseInt(split[1]) - 1;
            d = Integer.parseInt(split[2]);
        }

        DatePickerDialog dialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT,
                (view, year, month, dayOfMonth) -> {
                    // The month is shifted back to 1-based and no field is zero-padded. A pick of
                    // 7 May 1990 (month 4) is saved as "1990-5-7", the form the parser above
                    // reads.
                    String birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
                    user.setBirthday(birthday);
                    renderUserInfoView();
                },
                y, m, d);
        dialog.show();
    }

    @OnClick(R.id.iv_avatar)
    void selectAvatarDialog() {
        // The dialog is created once and reused. Later opens only pass it the current avatar URL.
        if (selectAvatarDialog == null) {
            selectAvatarDialog = new SelectAvatarDialog(this, this, user.getAvatarUrl());
        } else {
            selectAvatarDialog.setUserAvatarUrl(user.getAvatarUrl());
        }
        selectAvatarDialog.show();
    }

    @Override
    public void onAvatarClick(String avatarUrl) {
        user.setAvatarUrl(avatarUrl);
        if (selectAvatarDialog != null) {
            selectAvatarDialog.dismiss();
        }
        renderUserInfoView();
    }

    @OnClick(R.id.tv_logout)
    void logout() {
        UserData.loginOut();
        CibnPaySdk.getInstance().unRegisterSdkMessageListener(msg -> {

        });
        finish();
    }

    void saveUserInfo() {
        // The request runs on the io scheduler and its result is handled on the main thread, which
        // the toast and event need. The stored user is replaced by the response, but the event
        // carries the locally edited object. A refused save or a network failure shows its
        // message instead.
        userService.updateUserInfo(user).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<User>) data -> {
                    UserData.saveUser(data);
                    ToastUtils.showShort("用户保存成功");
                    EventBus.getDefault().post(new UserLoginMessageEvent(user));
                });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit is copied to user at once, so Save sends whatever the field shows.
        user.setNickName(s.toString());
    }
}
