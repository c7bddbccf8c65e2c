/*
 * Lists the grade names from BookData, stores the tapped grade as the current one and moves on to
 * MainActivity.
 */
package com.lanrafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanrafen.R;
import com.lanrafen.bean.Grade;
import com.lanrafen.data.BookData;
import com.lanrafen.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grades of the book catalogue. A picked grade is stored and MainActivity opens.
 */
public class GradeSelectActivity extends BaseActivity {

    List<Grade> gradeList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_select);
        setTitle("选择年级");
        setBack();

        gradeList = BookData.getGradeList();
        // names is filled in gradeList order, so a list position indexes the same grade in
        // gradeList.
        List<String> names = new ArrayList<>();
        for (Grade grade : gradeList) {
            names.add(grade.getName());
        }
        ListView lv_grade = findViewById(R.id.lv_grade);
        lv_grade.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_grade.setOnItemClickListener((parent, view, position, id) -> {
            SharePreferencesUtils.saveCurrentGrade(gradeList.get(position));
            startActivity(new Intent(this, MainActivity.class));
            // Closing this screen keeps back from returning to the grade list from MainActivity.
            finish();
        });
    }
}
