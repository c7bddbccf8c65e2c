/*
 * Shows a non-cancelable dialog that leads the user to the detail screen of one course product.
 * showDialog builds and shows it in one call. onCreate then inflates the layout and binds two
 * taps: one opens the product screen with the stored course's id and dismisses, the other only
 * dismisses.
 */
package com.lanrafen.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.bean.Course;
import com.lanrafen.ui.Navigator;

public class Go2ByCourseProductDialog extends Dialog{
    private Activity mActivity;

    /**
     * Private, so callers go through showDialog. The Activity is kept separately so the go handler
     * can pass it to Navigator.
     */
    private Go2ByCourseProductDialog(@NonNull Activity context,Course course) {
        super(context);
        this.course = course;
        mActivity = context;
    }

    private Course course;

    public static Go2ByCourseProductDialog showDialog(Activity context, Course course) {
        Go2ByCourseProductDialog dialog = new Go2ByCourseProductDialog(context, course);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_2_buy_course_product);
        // Must follow setContentView, because the binding looks up tv_go and iv_close in the
        // dialog window and fails if they are not there yet.
        ButterKnife.bind(this, this);
        // The back key cannot close it; it closes through its buttons or through a dismiss call on
        // the instance that showDialog returns.
        this.setCancelable(false);
    }

    @OnClick(R.id.tv_go)
    void go2BuyCourseProduct() {
        // course is only dereferenced here, so a null course passed to showDialog fails on this
        // tap rather than when the dialog is built.
        Navigator.go2courseProductDetailActivity(mActivity,course.getCourseId());
        dismiss();
    }

    @OnClick(R.id.iv_close)
    void close() {
        dismiss();
    }
}
