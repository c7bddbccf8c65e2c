/*
 * Searches courses by keyword on the server and lists the results in a CourseAdapter; tapping one
 * opens the player for its type and id. Each search replaces the whole list through setData, which
 * turns a null result into an empty list.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrafen.R;
import com.lanrafen.bean.Course;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.adapter.CourseAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Courses matching a keyword. Extra "keyword" (see Navigator.go2CourseSearch) fills the box and,
 * when not empty, is searched at once. A result opens the player.
 */
public class CourseSearchActivity extends BaseActivity implements CourseAdapter.OnItemClick {

    EditText et_keyword;
    /**
     * Built in the field initializer with this activity as the click listener, so onCourseClick
     * receives the taps.
     */
    CourseAdapter courseAdapter = new CourseAdapter(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        setTitle("课程搜索");
        setBack();

        et_keyword = findViewById(R.id.et_keyword);
        RecyclerView rv_course_list = findViewById(R.id.rv_course_list);
        rv_course_list.setLayoutManager(new LinearLayoutManager(this));
        rv_course_list.setAdapter(courseAdapter);
        // The typed text is trimmed and searched even when it is empty.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(et_keyword.getText().toString().trim()));

        String keyword = getIntent().getStringExtra("keyword");
        et_keyword.setText(keyword);
        // The extra is searched untrimmed; a null or empty keyword leaves the list empty until the
        // button is used.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    private void search(String keyword) {
        HttpServiceGenerator.createService(AppService.class).searchCourse(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<List<Course>>) courseAdapter::setData);
    }

    @Override
    public void onCourseClick(Course item) {
        Navigator.go2CourseDetailPlay(this, item.getCourseType(), item.getCourseId());
    }
}
