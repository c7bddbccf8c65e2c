/*
 * Shows one book passed in through the intent: its title, cover, an optional video button, a
 * horizontal list of recommended books, and two buttons that open the textbook in one of two
 * readers. getIntent stores the book under the "book" key. onCreate reads it into mBook, records
 * its open time and calls initView, which fills the views and calls renderTextbookBtn to decide
 * whether the two textbook buttons appear. Most click handlers read mBook, so onCreate has to set
 * it before any tap can arrive. The two textbook handlers send a user who is not logged in to
 * login; otherwise they open the book directly when it is stored locally, or show a download hint
 * dialog first.
 */
package com.lanrafen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.config.AppConfig;
import com.lanrafen.data.BookData;
import com.lanrafen.data.UserData;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.adapter.GalleryBookAdapter2;
import com.lanrafen.ui.widget.DownloadHintDialog;
import com.lanrafen.utils.BookUtils;
import com.lanrafen.utils.DateUtil;
import com.lanrafen.utils.ShareThirdParty;
import com.umeng.socialize.media.UMImage;

import java.util.Date;

public class BookShowActivity extends BaseActivity {

    /**
     * Separate dialogs for the new and old textbook buttons, because each dialog's callback opens
     * a different reader; both start null.
     */
    DownloadHintDialog downloadHintDialog;
    DownloadHintDialog downloadHintDialogOld;
    /**
     * Book shown on this screen, taken from the intent extra in onCreate and read by initView,
     * renderTextbookBtn and the click handlers.
     */
    Book mBook;
    @BindView(R.id.iv_cover_bg)
    ImageView iv_cover_bg;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.btn_textbook_new)
    ConstraintLayout btn_textbook_new;
    @BindView(R.id.btn_textbook_old)
    TextView        btn_textbook_old;
    @BindView(R.id.btn_textvideo)
    TextView        btn_textvideo;

    @BindView(R.id.ll_recommend_book_1)
    LinearLayout ll_recommend_book_1;
    @BindView(R.id.rcv_recommend_book_1)
    RecyclerView rcv_recommend_book_1;

    @BindView(R.id.iv_vip_banner)
    ImageView iv_vip_banner;

    @BindView(R.id.tv_book_title)
    TextView tv_book_title;


    /**
     * The "book" key here must match the key onCreate reads back, so the two have to change
     * together.
     */
    public static Intent getIntent(Context context, Book book) {
        Intent intent = new Intent(context, BookShowActivity.class);
        intent.putExtra("book", book);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_show);

        // Binding has to happen before initView, which writes to every bound view it uses.
        ButterKnife.bind(this);
        // Callers must start this screen with an intent built by getIntent, because mBook is
        // dereferenced on the next line.
        mBook= getIntent().getParcelableExtra("book");
        BookData.updateOpenTime(mBook.getObjectId());
        initView();
    }


    private void initView() {
        setBack();
        // Name and grade name are joined with no separator.
        tv_book_title.setText(mBook.getName()+mBook.getGradeName());
        Glide.with(this).load(mBook.getCoverImageUrl()).into(iv_cover);

        btn_textvideo.setVisibility(mBook.getHasVideo() ? View.VISIBLE : View.GONE);

        //推荐课本
        BookData.getRecommendBookList(mBook).subscribe(books -> {
            books.remove(mBook);
            if (books.isEmpty()) {
                ll_recommend_book_1.setVisibility(View.GONE);
            }
            else {
                ll_recommend_book_1.setVisibility(View.VISIBLE);
                // A horizontal LinearLayoutManager makes the recommended books scroll sideways in
                // a single row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcv_recommend_book_1.setLayoutManager(layoutManager);
                rcv_recommend_book_1.setAdapter(new GalleryBookAdapter2(this, books));
            }
        });

        // The VIP promotion banner is shown only to users who are not VIP.
        iv_vip_banner.setVisibility(UserData.isVip() ? View.GONE :View.VISIBLE);
        renderTextbookBtn();
    }

    /**
     * Both textbook buttons always end with the same visibility. With no download URL they are
     * hidden and nothing else is checked. A VIP whose VIP start date is before a fixed cut-off
     * date sees them whatever the limits say. Everyone else falls through to the limit checks: the
     * buttons are hidden when the app config reports an IP limit or a logged-in user has a phone
     * limit, and shown otherwise.
     */
    private void renderTextbookBtn() {
        if (TextUtils.isEmpty(mBook.getDownUrl())) {
            btn_textbook_new.setVisibility(View.GONE);
            btn_textbook_old.setVisibility(View.GONE);
            return;
        }

        if (UserData.isVip()) {
            Date vipDateBegin= UserData.getCurrentUser().getVipDateBegin();
            Date date_20191001= DateUtil.StringDate("2019-10-01");
            if(date_20191001.after(vipDateBegin)){
                btn_textbook_new.setVisibility(View.VISIBLE);
                btn_textbook_old.setVisibility(View.VISIBLE);
                return;
            }else{
                btn_textbook_new.setVisibility(View.GONE);
                btn_textbook_old.setVisibility(View.GONE);
            }
        }

        boolean ipLimit = AppConfig.getInstance().isIpLimit();
        // The phone limit is read only for a logged-in user, so no current user is looked up when
        // nobody is logged in.
        boolean phoneLimit = UserData.isLogin() && UserData.getCurrentUser().isPhoneLimit();
        if (ipLimit || phoneLimit) {
            btn_textbook_new.setVisibility(View.GONE);
            btn_textbook_old.setVisibility(View.GONE);
        }
        else {
            btn_textbook_new.setVisibility(View.VISIBLE);
            btn_textbook_old.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A user who is not logged in is sent to SMS login and this screen is closed. A locally stored
     * book opens the temp textbook reader at once; otherwise the dialog is shown, and its callback
     * opens that same reader with the book the dialog passes back.
     */
    @OnClick(R.id.btn_textbook_new)
    void onTextbookClickNew() {
        if(!UserData.isLogin()){
            Navigator.go2LoginWithSmsActivity(this);
            this.finish();
            return;
        }

        if (!BookUtils.isHaveLocal(mBook.getObjectId())) {
            // Each button's dialog and callback are created on first need and kept for its later
            // taps.
            if(downloadHintDialog==null){
                downloadHintDialog = new DownloadHintDialog(this, book -> {
                    Navigator.go2TempTextbook(this,book);
                });
            }
            downloadHintDialog.showWithBook(mBook);
        }
        else {
            Navigator.go2TempTextbook(this,mBook);
        }
    }

    /**
     * Mirrors onTextbookClickNew but opens the old textbook reader and uses its own dialog, so the
     * two callbacks never mix.
     */
    @OnClick(R.id.btn_textbook_old)
    void onTextbookClickOld() {
        if(!UserData.isLogin()){
            Navigator.go2LoginWithSmsActivity(this);
            this.finish();
            return;
        }
        if (!BookUtils.isHaveLocal(mBook.getObjectId())) {
            if(downloadHintDialogOld==null){
                downloadHintDialogOld = new DownloadHintDialog(this, book -> {
                    Navigator.go2TextbookOld(this,book);
                });
            }
            downloadHintDialogOld.showWithBook(mBook);
        }
        else {
            Navigator.go2TextbookOld(this,mBook);
        }
    }


    /**
     * Silently does nothing when the course type is empty or the course id is 0. For example, a
     * book with the video flag set but course id 0 shows the button, but tapping it has no effect.
     */
    @OnClick(R.id.btn_textvideo)
    void onTextvideoClick() {
        String courseType = mBook.getCourseType();
        long courseId = mBook.getCourseId();
        if (TextUtils.isEmpty(courseType)) {
            return;
        }
        if (courseId == 0) {
            return;
        }
        Navigator.go2CourseDetailPlay(this, courseType, courseId);
    }

    /**
     * Shares the cover image with a title built from the book's name and grade name, a fixed
     * description and a fixed link.
     */
    @OnClick(R.id.iv_share)
    void share() {
        ShareThirdParty.showCustom(this,
                new UMImage(this,mBook.getCoverImageUrl()),
                "我正在阅读"+mBook.getName()+mBook.getGradeName()+"电子教材",
                "内容来自于课本通APP,教材可以点读还有配套学习视频可以看,关键是全部都是免费的哦!",
                "http://www.reader-app.example/mobile.html");
    }

    @OnClick(R.id.iv_vip_banner)
    void go2payVip(){
        Navigator.go2VipInfoActivity(this);
    }

    /**
     * Searches courses by the book's keyword.
     */
    @OnClick(R.id.btn_recommend_video)
    void go2RecommendCourse(){
        Navigator.go2CourseSearch(this,mBook.getKeyword());
    }

}
