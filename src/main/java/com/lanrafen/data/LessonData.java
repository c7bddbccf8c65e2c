/*
 * Loads the lesson structure of one downloaded book into static state and answers page, frame and
 * score queries from it. load must run first: until then the page and lesson lists are empty and
 * bookId, which every file and score lookup uses, is null. Scores are stored per book and frame
 * under the key bookId/objectId in SharedPreferences; saveScore writes them, and getFrames reads
 * them back into the shared Frame objects.
 */
package com.lanrafen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.utils.BookUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lessons and frames of the book opened last, from book.json in its folder:
 * {"pages":["p1.png"],"lessons":[{"lessonId","name","page","frames":[{"objectId","page","x","y","w","h",
 * "displayText","chinese","audio"}]}]}; pages index the page images, x/y/w/h are fractions of the
 * page, files lie beside book.json. Each frame's last score is kept in SharedPreferences.
 */
public class LessonData {
    private static String bookId;
    private static Json book = new Json();

    private static class Json {
        List<String> pages = new ArrayList<>();
        List<LessonCache> lessons = new ArrayList<>();
    }

    public static void load(String objectId) {
        bookId = objectId;
        String json = FileIOUtils.readFile2String(new File(BookUtils.getBookDir(objectId), "book.json"), "UTF-8");
        // When the read yields null, an empty book stands in instead of an error.
        book = json == null ? new Json() : new Gson().fromJson(json, Json.class);
        // Copies each lesson's id into its frames, since frames in the JSON carry no lessonId.
        for (LessonCache lesson : book.lessons) {
            for (Frame frame : lesson.getFrameCaches()) {
                frame.setLessonId(lesson.getLessonId());
            }
        }
    }

    public static int getPageCount() {
        return book.pages.size();
    }

    public static File getPageImage(int page) {
        // page is a zero-based index into pages; an index outside 0 to getPageCount()-1 throws
        // IndexOutOfBoundsException.
        return new File(BookUtils.getBookDir(bookId), book.pages.get(page));
    }

    public static File getAudioFile(Frame frame) {
        return new File(BookUtils.getBookDir(bookId), frame.getAudio());
    }

    /** Every lesson with all its frames. */
    public static List<LessonCache> getCatalogue() {
        // Returns the live list, so a caller's changes alter the loaded book.
        return book.lessons;
    }

    public static List<Frame> getPageFrames(int page) {
        // Scans every lesson, so frames of one page that sit under different lessons all come
        // back, in lesson order.
        List<Frame> frames = new ArrayList<>();
        for (LessonCache lesson : book.lessons) {
            for (Frame frame : lesson.getFrameCaches()) {
                if (frame.getPage() == page) {
                    frames.add(frame);
                }
            }
        }
        return frames;
    }

    /** The lessons with recorded frames, each holding only those. */
    public static List<LessonCache> getLessons() {
        List<LessonCache> result = new ArrayList<>();
        for (LessonCache lesson : book.lessons) {
            List<Frame> recorded = new ArrayList<>();
            // Going through getFrames first refreshes the scores from preferences, so a score
            // saved a moment ago counts.
            for (Frame frame : getFrames(lesson.getLessonId())) {
                if (frame.getScore() >= 0) {
                    recorded.add(frame);
                }
            }
            if (!recorded.isEmpty()) {
                // The copy reuses the original Frame objects, so any score change is shared with
                // them.
                result.add(new LessonCache(lesson.getLessonId(), lesson.getName(), lesson.getPage(), recorded));
            }
        }
        return result;
    }

    /** The lesson's frames with their last scores, -1 when never recorded. */
    public static List<Frame> getFrames(String lessonId) {
        List<Frame> frames = new ArrayList<>();
        for (LessonCache lesson : book.lessons) {
            // Every lesson with a matching id adds its frames, so a duplicate lessonId returns the
            // frames of both.
            if (lesson.getLessonId().equals(lessonId)) {
                for (Frame frame : lesson.getFrameCaches()) {
                    // Sets the score on the shared Frame itself, so lists from getPageFrames or
                    // getCatalogue see the same value. Example: for book b1 and frame f7 the key
                    // is b1/f7, and a missing key gives -1.
                    frame.setScore(preferences().getInt(bookId + "/" + frame.getObjectId(), -1));
                    frames.add(frame);
                }
            }
        }
        return frames;
    }

    public static void saveScore(String frameId, int score) {
        // apply writes to disk in the background, but a following getInt already sees the new
        // value.
        preferences().edit().putInt(bookId + "/" + frameId, score).apply();
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("lesson_scores", Context.MODE_PRIVATE);
    }
}
