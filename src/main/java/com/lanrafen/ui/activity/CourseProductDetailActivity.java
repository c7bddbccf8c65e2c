/*
 * Fetches the production for the course id extra, shows its cover, name and price, and lets Buy
 * pass it to ConfirmOrderActivity. The production field starts null and is set by render, which
 * also enables Buy, so the click handler only runs once a production is there.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Production;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The production that sells one course. Extra "courseId" (see
 * Navigator.go2courseProductDetailActivity). Buy opens ConfirmOrderActivity once it has loaded.
 */
public class CourseProductDetailActivity extends BaseActivity {

    ImageView iv_cover;
    TextView tv_name;
    TextView tv_price;
    TextView tv_buy;
    Production production;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_product_detail);
        setTitle("课程详情");
        setBack();

        iv_cover = findViewById(R.id.iv_cover);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_buy = findViewById(R.id.tv_buy);
        // Buy stays disabled until render has set production; a tap before that would hand null to
        // the order screen.
        tv_buy.setEnabled(false);
        tv_buy.setOnClickListener(v -> startActivity(ConfirmOrderActivity.getCallingIntent(this, production)));

        // A missing extra reads as 0.
        long courseId = getIntent().getLongExtra("courseId", 0);
        HttpServiceGenerator.createService(AppService.class).getCourseProduction(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<Production>) this::render);
    }

    private void render(Production production) {
        this.production = production;
        Glide.with(this).load(production.getCoverImageUrl()).into(iv_cover);
        tv_name.setText(production.getName());
        // The price is the Android amount after a yuan sign, so an amount of 30 reads ¥30.
        tv_price.setText("¥" + production.getAmountAndroid());
        tv_buy.setEnabled(true);
    }
}
