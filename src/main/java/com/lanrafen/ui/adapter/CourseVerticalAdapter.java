package com.lanrafen.ui.adapter;

import com.lanrafen.R;
import com.lanrafen.bean.Course;

import java.util.List;

/**
 * Grid cells of courses, each a cover over a name. A tap goes to the listener.
 */
public class CourseVerticalAdapter extends CourseAdapter {

    public CourseVerticalAdapter() {
        super(null, R.layout.item_course_vertical);
    }

    public void setCourseList(List<Course> courseList) {
        setData(courseList);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
