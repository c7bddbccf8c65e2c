/*
 * Builds a learning tab with two history rows: books recently opened (or recommended books when
 * there are none) and recently watched courses in a three-column grid. onActivityCreated runs
 * initView, then the empty initData, then renderHistory, so the layout managers exist before
 * renderHistory attaches adapters. Pull-to-refresh reloads the app config through
 * CustomHomeFragmentConfigObserver. It also refreshes the user through
 * CustomHomeFragmentUserObserver when logged in, and redraws history at once without waiting for
 * either request. The reading row and textbook section are hidden while AppConfig reports audit
 * mode.
 */
package com.lanrafen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cibntv.paysdk.CibnPaySdk;

import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.bean.Course;
import com.lanrafen.bean.Grade;
import com.lanrafen.bean.User;
import com.lanrafen.cibn.listener.TbCIBNHttpListener;
import com.lanrafen.config.AppConfig;
import com.lanrafen.dao.CourseDaoHelper;
import com.lanrafen.data.BookData;
import com.lanrafen.data.UserData;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.adapter.CourseVerticalAdapter;
import com.lanrafen.ui.adapter.GalleryBookAdapter;
import com.lanrafen.utils.SharePreferencesUtils;
import com.zhouwei.mzbanner.MZBannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomHomeFragment extends BaseMainTabFragment implements SwipeRefreshLayout.OnRefreshListener, MZBannerView.BannerPageClickListener {
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refresh_layout;
    @BindView(R.id.tv_last_read) TextView tv_last_read;
    @BindView(R.id.ll_last_read) LinearLayout ll_last_read;
    @BindView(R.id.ll_last_watch) LinearLayout ll_last_watch;
    @BindView(R.id.rcv_last_read) RecyclerView rcv_last_read;
    @BindView(R.id.rcv_last_watch) RecyclerView rcv_last_watch;
    @BindView(R.id.ll_textbook) LinearLayout ll_textbook;
    /**
     * Kept from onCreateView so onDestroyView can unbind; after that, callbacks that arrive late
     * must null-check the view fields.
     */
    Unbinder unbinder;

    public static CustomHomeFragment newInstance() {
        return new CustomHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.custom_fragment_home, container, false);
        // Binding here, before onActivityCreated, is what lets initView and renderHistory use the
        // view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because renderHistory attaches adapters to RecyclerViews that
        // need the layout managers set here.
        initView();
        initData();
        renderHistory();
    }

    /**
     * Picks books in fallback order: it first asks for six last-opened books. If there are none,
     * it asks for the saved grade's local books with the key "PEP". If there is no saved grade or
     * that list is also empty, it asks for six random books. For example, with no reading history
     * and a saved grade whose local list is empty, the row shows random books under the recommend
     * heading.
     */
    private void renderHistory() {
        List<Book> bookList = BookData.getLastOpenBookList(6);
        if (bookList.size() == 0) {
            Grade currentGrade = SharePreferencesUtils.getCurrentGrade();
            if (currentGrade == null) {
                bookList = BookData.getRandomBookList(6);
            } else {
                bookList = BookData.getLocalBookList(currentGrade.getId(), "PEP");
                if (bookList.size() == 0)
                    bookList = BookData.getRandomBookList(6);
            }
            // Every fallback path relabels the row as a recommendation instead of reading history.
            tv_last_read.setText(R.string.recommend_read);
        } else {
            tv_last_read.setText(R.string.last_read);
        }
        // A new adapter is built on every call, so a refresh replaces the row's contents rather
        // than updating them.
        rcv_last_read.setAdapter(new GalleryBookAdapter(getActivity(), bookList));
        // Unlike HomeFragment, this section stays visible even when the watched list is empty.
        List<Course> lastWatchCourseList = CourseDaoHelper.getLastWatchCourseList(10);
        CourseVerticalAdapter adapter = new CourseVerticalAdapter();
        adapter.setCourseList(lastWatchCourseList);
        // A tap opens the course player with the tapped course's type and id.
        adapter.setOnItemClick(course -> Navigator.go2CourseDetailPlay(getActivity(), course.getCourseType(), course.getCourseId()));
        rcv_last_watch.setAdapter(adapter);
    }

    private void initData() {
    }


    private void initView() {
        // Reusing the bottom-navigation label keeps the header title and the tab name the same.
        setLeftTitle(getBottomNavText());
        setHeaderRightImageView(R.mipmap.ic_search, v -> {
            Navigator.go2CourseSearch(getContext(), "");
        });
        refresh_layout.setOnRefreshListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_last_read.setLayoutManager(llm);
        // The snap helper settles the horizontal book row on the item nearest the centre after a
        // fling.
        new LinearSnapHelper().attachToRecyclerView(rcv_last_read);

        // With three columns, ten watched courses fill three full rows plus one item in a fourth.
        GridLayoutManager llm2 = new GridLayoutManager(getActivity(), 3);
        rcv_last_watch.setLayoutManager(llm2);
        // Nested scrolling is off so the grid moves with its scrolling parent rather than on its
        // own.
        rcv_last_watch.setNestedScrollingEnabled(false);

        // Audit mode is read only once here, so a config refresh does not change these
        // visibilities until the view is rebuilt.
        ll_last_read.setVisibility(AppConfig.getInstance().isAudit() ? View.GONE : View.VISIBLE);
        ll_textbook.setVisibility(AppConfig.getInstance().isAudit() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // After unbind the bound fields are null, which is why onAppConfigLoaded checks
            // refresh_layout before using it.
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Config is fetched on the IO scheduler and delivered on the main thread so onAppConfigLoaded
     * can touch views; only that reply stops the spinner.
     */
    @Override public void onRefresh() {
        //刷新配置
        HttpServiceGenerator.createService(AppService.class).getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomHomeFragmentConfigObserver(this));
        //刷新用户
        if(UserData.isLogin()) {
            // No scheduler is applied here, so threading comes from the observable refreshUser
            // returns; the shared observer fits because onUserRefreshed is static and uses no
            // views.
            UserData.refreshUser().subscribe(CustomHomeFragmentUserObserver.INSTANCE);
        }
        // History is read from local storage, so it is redrawn immediately rather than after the
        // network replies.
        renderHistory();
    }

    /**
     * Replaces the global AppConfig even when the view is already gone, and touches the spinner
     * only while the view is still bound.
     */
    final void onAppConfigLoaded(ApiResult apiResult) {
        AppConfig.setInstance((AppConfig) apiResult.getData());
        if(refresh_layout != null) {
            refresh_layout.setRefreshing(false);
        }
        initData();
    }

    /**
     * Saves the refreshed user, then checks login again and, if still logged in, gives that user's
     * uid and access token to the pay SDK; finally posts a UserLoginMessageEvent so other
     * subscribers see the new user.
     */
    static final void onUserRefreshed(ApiResult apiResult) {
        UserData.saveUser((User) apiResult.getData());
        if(UserData.isLogin()) {
            User currentUser = UserData.getCurrentUser();
            CibnPaySdk.getInstance().setUidAndToken(currentUser.getCibnUid(), currentUser.getCibnAccessToken(), new TbCIBNHttpListener());
        }
        EventBus.getDefault().post(new UserLoginMessageEvent((User) apiResult.getData()));
    }

    @Override
    public String getBottomNavText() {
        return "学习";
    }

    @Override public int getIconResSelected() {
        return R.mipmap.ic_lean_selected;
    }

    @Override public int getIconResUnSelect() {
        return R.mipmap.ic_lean_unselect;
    }

    /**
     * Looks up the tapped banner by index in the current AppConfig banner list, so i must lie
     * within that list.
     */
    @Override
    public void onPageClick(View view, int i) {
        Navigator.jumpByClickType(getActivity(),
                AppConfig.getInstance().getHomePageBannerList().get(i).getClickType(),
                AppConfig.getInstance().getHomePageBannerList().get(i).getClickParams());
    }
}
