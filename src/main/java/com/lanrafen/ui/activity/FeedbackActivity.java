package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.R;
import com.lanrafen.data.SimpleObserver2;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//意见反馈：文字提交到服务器
public class FeedbackActivity extends BaseActivity {

    private EditText etContent;
    private View btnSend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setBack();
        setTitle("意见反馈");
        etContent = findViewById(R.id.et_content);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> send());
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // One request at a time.
        btnSend.setEnabled(false);
        HttpServiceGenerator.createService(AppService.class).feedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver2<ApiResult<Object>>() {
                    @Override
                    public void onNext(ApiResult<Object> result) {
                        if (result.isSuccess()) {
                            ToastUtils.showShort("感谢你的反馈");
                            finish();
                        } else {
                            btnSend.setEnabled(true);
                            ToastUtils.showShort(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnSend.setEnabled(true);
                        ToastUtils.showShort("提交失败，请检查网络");
                    }
                });
    }
}
