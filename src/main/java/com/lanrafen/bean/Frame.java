/*
 * Holds one readable area of a page: its position and size, its display and Chinese text, its
 * audio file name and its last recording score.
 */
package com.lanrafen.bean;

/** A readable area of a book page with its text and audio; see LessonData. score -1: not recorded. */
public class Frame {
    private String objectId;
    /**
     * Frames in book.json carry no lessonId; LessonData.load copies it in from the enclosing
     * lesson.
     */
    private String lessonId;
    private int page;
    private float x;
    private float y;
    private float w;
    private float h;
    private String displayText;
    private String chinese;
    private String audio;
    /**
     * LessonData.getFrames overwrites this from SharedPreferences each time it lists a lesson's
     * frames.
     */
    private int score = -1;

    public String getObjectId() { return objectId; }
    public String getLessonId() { return lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public int getPage() { return page; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getW() { return w; }
    public float getH() { return h; }
    public String getDisplayText() { return displayText; }
    public String getChinese() { return chinese; }
    public String getAudio() { return audio; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
