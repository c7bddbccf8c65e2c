package com.lanrafen.bean;

/**
 * A readable area of a book page (usually one sentence) with its text and audio, as listed in the
 * downloaded book's book.json. x, y, w and h are fractions of the page's width and height; page is
 * the page's index in the book. score is the last recording's score, -1 when none was made.
 */
public class Frame {
    private String objectId;
    private String lessonId;
    private int page;
    private float x;
    private float y;
    private float w;
    private float h;
    private String displayText;
    private String chinese;
    private String audio;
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
    /** File name of the frame's audio inside the book's folder. */
    public String getAudio() { return audio; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }

    public boolean isRecorded() {
        return score >= 0;
    }
}
