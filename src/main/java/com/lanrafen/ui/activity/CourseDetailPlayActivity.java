/*
 * Loads one course by the type and id from the intent, then shows its name, records it as watched
 * and plays its video in a VideoView with standard media controls. The request runs on the io
 * scheduler and play runs on the main thread, so the views are touched only after the course
 * arrives.
 */
package com.lanrafen.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrafen.R;
import com.lanrafen.bean.Course;
import com.lanrafen.dao.CourseDaoHelper;
import com.lanrafen.data.ApiObserver;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;

/**
 * Course player. Extras "courseType" and "courseId" (see Navigator.go2CourseDetailPlay): the
 * course is loaded from the server, its video plays and the watch is recorded.
 */
public class CourseDetailPlayActivity extends BaseActivity {

    VideoView video_view;
    TextView tv_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_play);
        setBack();
        video_view = findViewById(R.id.video_view);
        tv_name = findViewById(R.id.tv_name);
        // The controller gives the video view play, pause and seek buttons.
        video_view.setMediaController(new MediaController(this));

        String courseType = getIntent().getStringExtra("courseType");
        // A missing id extra reads as 0, which is still sent to the server.
        long courseId = getIntent().getLongExtra("courseId", 0);
        HttpServiceGenerator.createService(AppService.class).getCourse(courseType, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiObserver<Course>) this::play);
    }

    private void play(Course course) {
        setTitle(course.getName());
        tv_name.setText(course.getName());
        // The watch is saved before the video check, so a course without a video URL is still
        // recorded.
        CourseDaoHelper.saveWatchCourse(course);
        if (course.getVideoUrl() != null) {
            // A relative video URL is resolved against the server's base URL.
            HttpUrl url = HttpUrl.get(HttpServiceGenerator.getBaseUrl()).resolve(course.getVideoUrl());
            // resolve returns null when the text can't form a URL against the base, and then the
            // raw string is played as given. A relative path such as video/a.mp4 becomes a full
            // address under the base URL, while an absolute URL stays as it is.
            video_view.setVideoURI(Uri.parse(url == null ? course.getVideoUrl() : url.toString()));
            video_view.start();
        }
    }
}
