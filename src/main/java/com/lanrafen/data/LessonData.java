package com.lanrafen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.utils.BookUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The lessons and frames of the book opened last, read from the book.json of its downloaded
 * folder, with each frame's last recording score kept in SharedPreferences.
 *
 * book.json: {"pages":[{"image":"p1.png"},...],
 * "lessons":[{"lessonId":"l1","name":"Unit 1","page":0,"frames":[{"objectId":"f1","page":0,
 * "x":0.1,"y":0.2,"w":0.8,"h":0.1,"displayText":"Hello!","chinese":"你好！","audio":"f1.wav"}]}]}
 * Page numbers are indexes into pages; x, y, w and h are fractions of the page; image and audio
 * name files beside book.json.
 */
public class LessonData {
    private static String bookId;
    private static List<String> pages = new ArrayList<>();
    private static List<LessonCache> lessons = new ArrayList<>();

    private static class BookJson {
        List<Page> pages;
        List<LessonCache> lessons;
    }

    private static class Page {
        String image;
    }

    /**
     * Makes the downloaded book objectId the current one. False, with nothing loaded, when its
     * book.json is missing or unreadable.
     */
    public static boolean load(String objectId) {
        File file = new File(BookUtils.getBookDir(objectId), "book.json");
        BookJson json;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            json = new Gson().fromJson(reader, BookJson.class);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        bookId = null;
        pages = new ArrayList<>();
        lessons = new ArrayList<>();
        if (json == null || json.pages == null) {
            return false;
        }
        bookId = objectId;
        for (Page page : json.pages) {
            pages.add(page.image);
        }
        if (json.lessons != null) {
            for (LessonCache lesson : json.lessons) {
                if (lesson.getFrameCaches() == null) {
                    lesson = new LessonCache(lesson.getLessonId(), lesson.getName(), lesson.getPage(), new ArrayList<>());
                }
                for (Frame frame : lesson.getFrameCaches()) {
                    frame.setLessonId(lesson.getLessonId());
                }
                lessons.add(lesson);
            }
        }
        return true;
    }

    public static String getBookId() {
        return bookId;
    }

    public static int getPageCount() {
        return pages.size();
    }

    public static File getPageImage(int page) {
        return new File(BookUtils.getBookDir(bookId), pages.get(page));
    }

    public static File getAudioFile(Frame frame) {
        return new File(BookUtils.getBookDir(bookId), frame.getAudio());
    }

    /**
     * Every lesson of the book with all its frames, for the catalogue.
     */
    public static List<LessonCache> getCatalogue() {
        return lessons;
    }

    /**
     * The frames of the whole book in reading order, with their scores.
     */
    public static List<Frame> getAllFrames() {
        List<Frame> frames = new ArrayList<>();
        for (LessonCache lesson : lessons) {
            frames.addAll(getFrames(lesson.getLessonId()));
        }
        return frames;
    }

    /**
     * The frames on one page, in reading order.
     */
    public static List<Frame> getPageFrames(int page) {
        List<Frame> frames = new ArrayList<>();
        for (Frame frame : getAllFrames()) {
            if (frame.getPage() == page) {
                frames.add(frame);
            }
        }
        return frames;
    }

    /**
     * The lessons that have recorded frames, each holding only those frames.
     */
    public static List<LessonCache> getLessons() {
        List<LessonCache> result = new ArrayList<>();
        for (LessonCache lesson : lessons) {
            List<Frame> recorded = new ArrayList<>();
            for (Frame frame : getFrames(lesson.getLessonId())) {
                if (frame.isRecorded()) {
                    recorded.add(frame);
                }
            }
            if (!recorded.isEmpty()) {
                result.add(new LessonCache(lesson.getLessonId(), lesson.getName(), lesson.getPage(), recorded));
            }
        }
        return result;
    }

    /**
     * All frames of the lesson with their last scores (-1 when never recorded); empty for an
     * unknown lesson.
     */
    public static List<Frame> getFrames(String lessonId) {
        List<Frame> frames = new ArrayList<>();
        SharedPreferences preferences = preferences();
        for (LessonCache lesson : lessons) {
            if (lesson.getLessonId().equals(lessonId)) {
                for (Frame frame : lesson.getFrameCaches()) {
                    frame.setScore(preferences.getInt(key(frame.getObjectId()), -1));
                    frames.add(frame);
                }
            }
        }
        return frames;
    }

    public static void saveScore(String frameId, int score) {
        preferences().edit().putInt(key(frameId), score).apply();
    }

    private static String key(String frameId) {
        return bookId + "/" + frameId;
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("lesson_scores", Context.MODE_PRIVATE);
    }
}
