package com.lanrafen.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanrafen.R;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.UserService;
import com.lanrafen.ui.adapter.SelectAvatarAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A grid of the avatars the server offers, the current one marked. A tap goes to the listener;
 * the host decides when to dismiss. The list is loaded once, the first time the dialog shows.
 */
public class SelectAvatarDialog extends Dialog {

    public static final int SPAN_COUNT = 4;

    SelectAvatarAdapter adapter;

    public SelectAvatarDialog(Context context, SelectAvatarAdapter.OnAvatarClickListener onAvatarClickListener, String currentAvatarUrl) {
        super(context);
        adapter = new SelectAvatarAdapter(onAvatarClickListener, currentAvatarUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_avatar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RecyclerView rv_avatar = findViewById(R.id.rv_avatar);
        rv_avatar.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        rv_avatar.setAdapter(adapter);
        loadAvatarList();
    }

    private void loadAvatarList() {
        HttpServiceGenerator.createService(UserService.class).getAvatarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<List<String>>) adapter::setData);
    }

    /** Moves the mark to this URL. */
    public void setUserAvatarUrl(String avatarUrl) {
        adapter.setSelectedUrl(avatarUrl);
    }
}
