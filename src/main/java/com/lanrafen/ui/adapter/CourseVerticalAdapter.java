package com.lanrafen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrafen.R;
import com.lanrafen.bean.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of courses, each a cover over a name. A tap goes to the listener.
 */
public class CourseVerticalAdapter extends RecyclerView.Adapter<CourseVerticalAdapter.ViewHolder> {

    public interface OnItemClick {
        void onItemClick(Course course);
    }

    private List<Course> courseList = new ArrayList<>();
    private OnItemClick onItemClick;

    /** Replaces the list; null shows nothing. */
    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList == null ? new ArrayList<>() : courseList;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courseList.get(position);
        holder.tv_name.setText(course.getName());
        Glide.with(holder.itemView.getContext()).load(course.getCoverImageUrl()).into(holder.iv_cover);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cover;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
