package com.lanrafen.ui.adapter;

import android.content.Context;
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
import com.lanrafen.ui.Navigator;

import java.util.List;

/**
 * Horizontal gallery of recently watched courses. A tap opens the course player.
 */
public class GalleryCourseAdapter extends RecyclerView.Adapter<GalleryCourseAdapter.ViewHolder> {

    private final Context context;
    private final List<Course> courseList;

    public GalleryCourseAdapter(Context context, List<Course> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courseList.get(position);
        holder.tv_name.setText(course.getName());
        Glide.with(holder.itemView.getContext()).load(course.getCoverImageUrl()).into(holder.iv_cover);
        holder.itemView.setOnClickListener(v -> Navigator.go2CourseDetailPlay(context, course.getCourseType(), course.getCourseId()));
    }

    @Override
    public int getItemCount() {
        return courseList == null ? 0 : courseList.size();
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
