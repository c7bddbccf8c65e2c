package com.lanrafen.ui.adapter;

import android.content.Context;

import com.lanrafen.R;
import com.lanrafen.bean.Course;
import com.lanrafen.ui.Navigator;

import java.util.List;

/**
 * Horizontal gallery of recently watched courses. A tap opens the course player.
 */
public class GalleryCourseAdapter extends CourseAdapter {

    public GalleryCourseAdapter(Context context, List<Course> courseList) {
        super(course -> Navigator.go2CourseDetailPlay(context, course.getCourseType(), course.getCourseId()),
                R.layout.item_gallery_course);
        setData(courseList);
    }
}
