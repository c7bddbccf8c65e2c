package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrafen.R;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.data.LessonData;
import com.lanrafen.ui.widget.CommItemDecoration;

import java.util.ArrayList;
import java.util.List;

//一课的跟读录音：每句的文字与得分，点一句回放录音
public class RecordDetailActivity extends BaseAudioInputActivity {

    private final List<Frame> frames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setBack();
        String lessonId = getIntent().getStringExtra("lessonId");
        String subjectId = getIntent().getStringExtra("subjectId");
        // subjectId is the book; it is loaded unless it is the current one.
        if (subjectId != null && !subjectId.equals(LessonData.getBookId())) {
            LessonData.load(subjectId);
        }
        for (LessonCache lesson : LessonData.getCatalogue()) {
            if (lesson.getLessonId().equals(lessonId)) {
                setTitle(lesson.getName());
            }
        }
        for (Frame frame : LessonData.getFrames(lessonId)) {
            if (frame.isRecorded()) {
                frames.add(frame);
            }
        }

        RecyclerView rvFrames = findViewById(R.id.rv_frames);
        rvFrames.setLayoutManager(new LinearLayoutManager(this));
        rvFrames.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.divider), 1));
        rvFrames.setAdapter(new FrameAdapter());
    }

    private void replay(Frame frame) {
        setWavPath(frame.getObjectId());
        playback();
    }

    @Override
    public void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans) {
    }

    @Override
    public void onRecordError(String string) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Frame frame = frames.get(position);
            holder.tvText.setText(frame.getDisplayText());
            holder.tvScore.setText(frame.getScore() + "分");
            holder.itemView.setOnClickListener(v -> replay(frame));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvText;
            TextView tvScore;

            ViewHolder(View itemView) {
                super(itemView);
                tvText = itemView.findViewById(R.id.tv_text);
                tvScore = itemView.findViewById(R.id.tv_score);
            }
        }
    }
}
