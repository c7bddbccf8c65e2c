/*
 * Confirms the purchase of one Production: it shows the cover, name, price and validity period,
 * lets the user pick one of two pay modes, and passes the choice to PayPresenter. onCreate reads
 * the production from the intent, binds the views, creates the presenter, registers with EventBus
 * and renders the screen; onDestroy undoes the registration. currentPayMode is the only state the
 * pay-mode rows write and pay reads, and renderPayModeCheck redraws both check marks from it. A
 * PaySuccessMessageEvent arriving on the bus closes the screen.
 */
package com.lanrafen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Production;
import com.lanrafen.bean.type.PayMode;
import com.lanrafen.data.UserData;
import com.lanrafen.messageEvent.PaySuccessMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.presenter.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;

    @BindView(R.id.iv_alipay_check)
    ImageView iv_alipay_check;
    @BindView(R.id.iv_weixin_check)
    ImageView iv_weixin_check;
    @BindView(R.id.tv_validity_days)
    TextView  tv_validity_days;

    /**
     * Starts as alipay, so the first render shows that row checked.
     */
    PayMode currentPayMode = PayMode.alipay;

    PayPresenter payPresenter;
    private Production production;


    /**
     * The "production" key must match the key onCreate reads.
     */
    public static Intent getCallingIntent(Context context, Production production) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("production",production);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        Intent intent = getIntent();
        production = intent.getParcelableExtra("production");

        setTitle("确认订单");
        setBack();

        // Views are bound before registering with the bus and before initView. A sticky event
        // could be delivered during register, but paySuccess touches no bound views.
        ButterKnife.bind(this);
        payPresenter = new PayPresenter();

        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        Glide.with(this).load(production.getCoverImageUrl()).into(iv_cover);
        tv_name.setText(production.getName());
        // The total is the same as the unit price, because no quantity or discount is applied on
        // this screen.
        tv_price.setText("¥" + production.getAmountAndroid());
        tv_price_total.setText("¥" + production.getAmountAndroid());
        renderPayModeCheck();
        // A missing or zero validity is shown as permanent. A value of 30, for example, is shown
        // as 30 days.
        if (production.getValidityDays()==null || production.getValidityDays()==0) {
            tv_validity_days.setText("有效期:  永久");
        }else {
            tv_validity_days.setText("有效期:  " + production.getValidityDays() + "天");
        }
    }

    /**
     * A pay mode other than these two leaves both icons as they were.
     */
    private void renderPayModeCheck() {
        if (currentPayMode == PayMode.alipay) {
            iv_alipay_check.setImageResource(R.mipmap.check_circle);
            iv_weixin_check.setImageResource(R.mipmap.uncheck);
        }
        else if (currentPayMode == PayMode.weixin) {
            iv_alipay_check.setImageResource(R.mipmap.uncheck);
            iv_weixin_check.setImageResource(R.mipmap.check_circle);
        }
    }

    @OnClick(R.id.ll_alipay)
    void onAlipayClick() {
        currentPayMode = PayMode.alipay;
        renderPayModeCheck();
    }

    @OnClick(R.id.ll_weixinpay)
    void onWeixinPayClick() {
        currentPayMode = PayMode.weixin;
        renderPayModeCheck();
    }


    @OnClick(R.id.tv_pay)
    void pay(){
        // Unlike the book screen, this screen stays open behind password login.
        if(!UserData.isLogin()){
            Navigator.go2LoginWithPasswordActivity(this);
            return;
        }
        // Two separate checks, but only one mode is set at a time, so at most one payment call is
        // made.
        if(currentPayMode==PayMode.alipay){
            payPresenter.alipay(this,production);
        }

        if(currentPayMode==PayMode.weixin){
            payPresenter.weixin(this,production);
        }
    }

    /**
     * Sticky, so a success event posted before registration is still delivered when the activity
     * registers. It runs on the main thread, shows a toast, and closes one second later without
     * blocking that thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessMessageEvent paySuccessMessageEvent){
        ToastUtils.showShort("支付成功,页面正在跳转...");
        new Handler().postDelayed(this::finish, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
