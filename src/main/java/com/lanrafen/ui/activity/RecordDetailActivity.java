/*
 * Finds the lesson named by the lessonId extra in the subject loaded from the subjectId extra,
 * then lists each of its frames with text and score. Tapping a frame plays back its stored
 * recording through the base audio activity.
 */
package com.lanrafen.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.R;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.data.LessonData;

import java.util.List;

//一课的跟读录音：每句的文字与得分，点一句回放录音
public class RecordDetailActivity extends BaseAudioInputActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setBack();
        // Must come before getLessons, which reads what load put there.
        LessonData.load(getIntent().getStringExtra("subjectId"));
        for (LessonCache lesson : LessonData.getLessons()) {
            // With no match the list stays empty and the title unset.
            if (lesson.getLessonId().equals(getIntent().getStringExtra("lessonId"))) {
                setTitle(lesson.getName());
                RecyclerView rvFrames = findViewById(R.id.rv_frames);
                rvFrames.setLayoutManager(new LinearLayoutManager(this));
                rvFrames.setAdapter(new BaseQuickAdapter<Frame, BaseViewHolder>(R.layout.item_record_detail, lesson.getFrameCaches()) {
                    @Override
                    protected void convert(BaseViewHolder helper, Frame item) {
                        helper.setText(R.id.tv_text, item.getDisplayText()).setText(R.id.tv_score, item.getScore() + "分");
                        helper.itemView.setOnClickListener(v -> {
                            // The wav path is set to the frame's objectId first, so playback plays
                            // that frame.
                            setWavPath(item.getObjectId());
                            playback();
                        });
                    }
                });
            }
        }
    }

    /**
     * Nothing is recorded on this screen, so both recording callbacks are left empty.
     */
    @Override
    public void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans) {
    }

    @Override
    public void onRecordError(String string) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        stopAudio();
    }
}
