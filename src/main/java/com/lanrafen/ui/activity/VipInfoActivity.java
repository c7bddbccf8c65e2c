/*
 * Loads the VIP productions from the server into a plain list, one line per production with name
 * and price, and opens ConfirmOrderActivity for the tapped one. productionList and the labels
 * share order, so a row position selects its production.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanrafen.R;
import com.lanrafen.bean.Production;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP productions from the server, each its name and price. A tap opens ConfirmOrderActivity.
 */
public class VipInfoActivity extends BaseActivity {

    List<Production> productionList = new ArrayList<>();
    ListView lv_production;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        setTitle("VIP会员");
        setBack();

        lv_production = findViewById(R.id.lv_production);
        // Before the list loads no adapter is set, so there are no rows to tap.
        lv_production.setOnItemClickListener((parent, view, position, id) ->
                startActivity(ConfirmOrderActivity.getCallingIntent(this, productionList.get(position))));

        HttpServiceGenerator.createService(AppService.class).getVipProductionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<List<Production>>) this::render);
    }

    private void render(List<Production> list) {
        // The server list replaces the empty one by reference.
        productionList = list;
        List<String> labels = new ArrayList<>();
        for (Production production : list) {
            // Name, four spaces, then the price: an amount of 98 reads as the name, four spaces
            // and ¥98.
            labels.add(production.getName() + "    ¥" + production.getAmountAndroid());
        }
        lv_production.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
