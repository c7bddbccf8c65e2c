package com.lanrafen.ui.login;

import cn.cibntv.paysdk.CibnPaySdk;

import com.lanrafen.bean.User;
import com.lanrafen.cibn.listener.TbCIBNHttpListener;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.data.UserData;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.UserService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login for both login screens. Requests run on the io scheduler and answer on the main thread;
 * a failure shows the server's message (or the network error) as a toast and the view hears
 * nothing.
 */
public class LoginPresenter {

    ILoginView view;
    UserService userService;

    public LoginPresenter(ILoginView view) {
        this.view = view;
        this.userService = HttpServiceGenerator.createService(UserService.class);
    }

    /** The server makes a code for the phone; only a failure is shown. */
    public void getSmsCode(String phone) {
        userService.getSmsCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<Object>) data -> {
                });
    }

    public void go2LoginWithPassword(String phone, String password) {
        login(userService.loginWithPassword(phone, password));
    }

    public void go2LoginWithSmsCode(String phone, String code) {
        login(userService.loginWithSmsCode(phone, code));
    }

    /** Sets the logged-in user's password; the server's copy of the user is saved before the view hears. */
    public void setPassword(String password) {
        userService.setPassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<User>) user -> {
                    UserData.saveUser(user);
                    view.setPasswordComplete();
                });
    }

    /** The user (with its token) is saved and handed to the pay SDK before the view hears. */
    private void login(Observable<ApiResult<User>> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<User>) user -> {
                    UserData.saveUser(user);
                    CibnPaySdk.getInstance().setUidAndToken(user.getCibnUid(), user.getCibnAccessToken(), new TbCIBNHttpListener());
                    view.onLoginSuccess(user);
                });
    }

    public interface ILoginView {
        void onLoginSuccess(User user);

        void setPasswordComplete();
    }
}
