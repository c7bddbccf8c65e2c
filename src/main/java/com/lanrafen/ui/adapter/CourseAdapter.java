/*
 * RecyclerView adapter over a list of courses that binds a cover and a name into an item layout
 * and reports taps to an OnItemClick. Subclasses in the package choose the layout through the
 * two-argument constructor and may replace the listener later, since the field is read only at tap
 * time.
 */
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
 * List of courses, each a cover and a name. A tap goes to the listener.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    public interface OnItemClick {
        void onCourseClick(Course item);
    }

    OnItemClick onItemClick;
    private final int itemLayoutId;
    private List<Course> data = new ArrayList<>();

    public CourseAdapter(OnItemClick onItemClick) {
        this(onItemClick, R.layout.item_course);
    }

    /**
     * The layout must contain iv_cover and tv_name, which ViewHolder looks up.
     */
    CourseAdapter(OnItemClick onItemClick, int itemLayoutId) {
        this.onItemClick = onItemClick;
        this.itemLayoutId = itemLayoutId;
    }

    /** Replaces the list; null shows nothing. */
    public void setData(List<Course> data) {
        // The given list is kept itself, not copied, so later changes to it show only after
        // another notify.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = data.get(position);
        holder.tv_name.setText(course.getName());
        Glide.with(holder.itemView.getContext()).load(course.getCoverImageUrl()).into(holder.iv_cover);
        // With no listener the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onCourseClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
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
