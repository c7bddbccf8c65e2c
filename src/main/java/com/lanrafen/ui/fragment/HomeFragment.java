/*
 * Builds the home tab from four parts: an auto-playing banner whose colour tints the header, a
 * horizontal row of opened or random books, a horizontal row of watched courses that is hidden
 * when empty, and a course list taken from AppConfig. onActivityCreated runs initView, initData
 * and renderHistory in that order. initData fills the banner and course list from the global
 * AppConfig and runs again after each config refresh. Pull-to-refresh reloads config and user in
 * inline handlers and redraws local history at once. Banner autoplay runs only while the fragment
 * is resumed and the header is on screen.
 */
package com.lanrafen.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.cibntv.paysdk.CibnPaySdk;

import com.lanrafen.R;
import com.lanrafen.bean.Banner;
import com.lanrafen.bean.Book;
import com.lanrafen.bean.Course;
import com.lanrafen.bean.User;
import com.lanrafen.cibn.listener.TbCIBNHttpListener;
import com.lanrafen.config.AppConfig;
import com.lanrafen.dao.CourseDaoHelper;
import com.lanrafen.data.BookData;
import com.lanrafen.data.SimpleObserver;
import com.lanrafen.data.UserData;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.activity.MainActivity;
import com.lanrafen.ui.adapter.CourseAdapter;
import com.lanrafen.ui.adapter.GalleryBookAdapter;
import com.lanrafen.ui.adapter.GalleryCourseAdapter;
import com.lanrafen.ui.widget.viewHelper.BannerViewHolder;
import com.lanrafen.utils.ShareThirdParty;
import com.zhouwei.mzbanner.MZBannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for banner clicks, banner page changes and scroll changes, and as the
 * click handler for its course adapter.
 */
public class HomeFragment extends BaseMainTabFragment implements SwipeRefreshLayout.OnRefreshListener, CourseAdapter.OnItemClick, MZBannerView.BannerPageClickListener, ViewPager.OnPageChangeListener, NestedScrollView.OnScrollChangeListener {
  @BindView(R.id.refresh_layout) SwipeRefreshLayout refresh_layout;
  @BindView(R.id.scroll_view) NestedScrollView scroll_view;
  @BindView(R.id.ll_header) LinearLayout ll_header;
  @BindView(R.id.ll_last_read) LinearLayout ll_last_read;
  @BindView(R.id.ll_last_watch) LinearLayout ll_last_watch;
  @BindView(R.id.banner) MZBannerView bannerView;
  @BindView(R.id.view_banner_bg) ImageView view_banner_bg;
  @BindView(R.id.rcv_last_read) RecyclerView rcv_last_read;
  @BindView(R.id.rcv_last_watch) RecyclerView rcv_last_watch;
  @BindView(R.id.rv_course_list) RecyclerView rv_course_list;
  @BindView(R.id.tv_last_read) TextView tv_last_read;

  Unbinder unbinder;
  /**
   * Created with the fragment rather than with the view, so it outlives view rebuilds; initView
   * reattaches it and initData gives it courses.
   */
  CourseAdapter courseAdapter = new CourseAdapter(this);

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView();
    initData();
    renderHistory();
  }

  private void initData() {
    // Each banner page is drawn by a new BannerViewHolder over the config's banner list.
    bannerView.setPages(AppConfig.getInstance().getHomePageBannerList(), () -> new BannerViewHolder());
    // Calling onPageSelected(0) directly tints the header for the first banner without waiting for
    // a page change.
    onPageSelected(0);
    bannerView.start();
    // The course list comes from the same AppConfig as the banner, so after a refresh both show
    // the new config.
    courseAdapter.setData(AppConfig.getInstance().getCourseList());
  }

  /**
   * Uses a simpler fallback than CustomHomeFragment: with no opened books it shows six random
   * books under the recommend heading, with no grade lookup.
   */
  private void renderHistory() {
    List<Book> bookList = BookData.getLastOpenBookList(6);
    if (bookList.size() == 0) {
      bookList = BookData.getRandomBookList(6);
      tv_last_read.setText(R.string.recommend_read);
    } else {
      tv_last_read.setText(R.string.last_read);
    }
    rcv_last_read.setAdapter(new GalleryBookAdapter(getActivity(), bookList));
    List<Course> lastWatchCourseList = CourseDaoHelper.getLastWatchCourseList(10);
    // An empty watch history hides the whole section; the adapter is still set below so the row is
    // ready if a later refresh fills it.
    if(lastWatchCourseList.size() == 0) {
      ll_last_watch.setVisibility(View.GONE);
    } else {
      ll_last_watch.setVisibility(View.VISIBLE);
    }
    rcv_last_watch.setAdapter(new GalleryCourseAdapter(getActivity(), lastWatchCourseList));
  }


  private void initView() {
    setLeftTitle("课本通", Color.WHITE);
    setHeaderRightImageView(R.mipmap.ic_search_white, v -> {
      Navigator.go2CourseSearch(getContext(), "");
    });
    refresh_layout.setOnRefreshListener(this);
    // initData runs after initView, so the banner already has its click and page listeners when it
    // starts.
    bannerView.setBannerPageClickListener(this);
    bannerView.addPageChangeListener(this);

    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
    rcv_last_read.setLayoutManager(llm);
    new LinearSnapHelper().attachToRecyclerView(rcv_last_read);

    LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
    llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
    rcv_last_watch.setLayoutManager(llm2);
    new LinearSnapHelper().attachToRecyclerView(rcv_last_watch);

    LinearLayoutManager llm3 = new LinearLayoutManager(getActivity());
    rv_course_list.setLayoutManager(llm3);
    rv_course_list.setAdapter(courseAdapter);
    // Nested scrolling is off so the list moves with scroll_view, whose scroll events drive banner
    // pausing in onScrollChange.
    rv_course_list.setNestedScrollingEnabled(false);

    scroll_view.setOnScrollChangeListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if(unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts the autoplay that onPause stopped; onScrollChange may pause it again once the
    // header scrolls away.
    bannerView.start();
  }

  @Override
  public void onPause() {
    super.onPause();
    bannerView.pause();
  }

  /**
   * Both handlers are inline lambdas here; the config one captures this fragment until the
   * response arrives.
   */
  @Override public void onRefresh() {
    //刷新配置
    HttpServiceGenerator.createService(AppService.class).getAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((SimpleObserver) result -> {
              ApiResult apiResult = (ApiResult) result;
              AppConfig.setInstance((AppConfig) apiResult.getData());
              // refresh_layout is null once the view is unbound, so a late response skips the view.
              if(refresh_layout != null) {
                refresh_layout.setRefreshing(false);
                // initData runs only while the view is bound because it touches bannerView; the
                // global config is already replaced either way.
                initData();
              }
            });
    //刷新用户
    if(UserData.isLogin()) {
      // No scheduler is set, so this handler runs on the threads of the observable refreshUser
      // returns.
      UserData.refreshUser().subscribe((SimpleObserver) result -> {
        ApiResult apiResult = (ApiResult) result;
        UserData.saveUser((User) apiResult.getData());
        if(UserData.isLogin()) {
          User currentUser = UserData.getCurrentUser();
          CibnPaySdk.getInstance().setUidAndToken(currentUser.getCibnUid(), currentUser.getCibnAccessToken(), new TbCIBNHttpListener());
        }
        EventBus.getDefault().post(new UserLoginMessageEvent((User) apiResult.getData()));
      });
    }
    renderHistory();
  }

  /**
   * Switches MainActivity to navigation item 1; hosted in any other activity, the click does
   * nothing.
   */
  @OnClick(R.id.ll_all_series) void go2SeriesFragment() {
    if(getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).onNavigationItemSelected(1);
    }
  }

  @Override
  public void onCourseClick(Course item) {
    Navigator.go2CourseDetailPlay(getActivity(), item.getCourseType(), item.getCourseId());
  }

  @Override
  public void onPageClick(View view, int i) {
    // The pages were built from the same AppConfig list in initData, and a refresh rebuilds both,
    // so index i matches the current list.
    Navigator.jumpByClickType(getActivity(),
            AppConfig.getInstance().getHomePageBannerList().get(i).getClickType(),
            AppConfig.getInstance().getHomePageBannerList().get(i).getClickParams());
  }

  @Override
  public String getBottomNavText() {
    // getString needs an attached context, so before attachment a fixed label is returned.
    if(isAdded()) {
      return getString(R.string.home_tab_name);
    } else {
      return "首页";
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * Applies the page's bgColor to both the banner background vector and the header; for example,
   * "#FF8800" tints both. A drawable that is not a VectorDrawable, an index outside the list, or a
   * colour string Color.parseColor rejects all make the header white instead; in the first two
   * cases the background tint stays as it was.
   */
  @Override
  public void onPageSelected(int position) {
    List<Banner> bannerList = AppConfig.getInstance().getHomePageBannerList();
    try {
      VectorDrawable vectorDrawable = (VectorDrawable) view_banner_bg.getDrawable();
      vectorDrawable.setTint(Color.parseColor(bannerList.get(position).getBgColor()));
      setHeaderBgColor(Color.parseColor(bannerList.get(position).getBgColor()));
    } catch (Exception e) {
      setHeaderBgColor(Color.WHITE);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Autoplay runs while part of the header is still visible; with a 600 px header, scrollY 599
    // keeps it playing and 600 pauses it.
    if(scrollY < ll_header.getHeight()) {
      bannerView.start();
    } else {
      bannerView.pause();
    }
  }

  @OnClick(R.id.tv_share)
  void bottomShare() {
    //分享app
    ShareThirdParty.show(getActivity());
  }

  @Override public int getIconResSelected() {
    return R.mipmap.ic_lean_selected;
  }

  @Override public int getIconResUnSelect() {
    return R.mipmap.ic_lean_unselect;
  }
}
