/*
 * Groups one lesson's id, name and starting page with its frames; LessonData parses these from
 * book.json and also builds filtered copies.
 */
package com.lanrafen.bean;

import java.util.List;

/** A lesson of the downloaded book: its first page and its frames. */
public class LessonCache {
    private String lessonId;
    private String name;
    private int page;
    private List<Frame> frames;

    public LessonCache(String lessonId, String name, int page, List<Frame> frames) {
        this.lessonId = lessonId;
        this.name = name;
        this.page = page;
        this.frames = frames;
    }

    public String getLessonId() { return lessonId; }
    public String getName() { return name; }
    public int getPage() { return page; }
    /**
     * Returns the list itself, not a copy, so edits to its frames change this lesson.
     */
    public List<Frame> getFrameCaches() { return frames; }
}
