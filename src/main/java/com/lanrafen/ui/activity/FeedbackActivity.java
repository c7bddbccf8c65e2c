/*
 * Sends the text of the content box to the server as feedback and, once the server answers with
 * success, shows a thank-you toast and closes.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.R;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//意见反馈：文字提交到服务器
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setBack();
        setTitle("意见反馈");
        EditText etContent = findViewById(R.id.et_content);
        // Each tap sends a new request with the text exactly as typed, empty included; the screen
        // stays open until a success value arrives.
        findViewById(R.id.btn_send).setOnClickListener(v -> HttpServiceGenerator.createService(AppService.class)
                .feedback(etContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<Object>) data -> {
                    ToastUtils.showShort("感谢你的反馈");
                    finish();
                }));
    }
}
