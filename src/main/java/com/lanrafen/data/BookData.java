/*
 * Keeps the textbook catalogue in a SQLite table whose rows hold each Book as Gson JSON, plus the
 * columns the queries filter on. When db() first creates the database file, onCreate loads every
 * book from assets/books.json; onCreate does not run again for an existing file, so later asset
 * changes do not reach it. Each book lookup goes through query, which parses the json column back
 * into Books. updateOpenTime stamps the time that getLastOpenBookList sorts by.
 */
package com.lanrafen.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lanrafen.bean.Book;
import com.lanrafen.bean.Grade;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The book catalogue in SQLite, filled from assets/books.json when the database is created, with
 * the time each book was last opened.
 */
public class BookData {
    private static final Gson GSON = new Gson();
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        // Builds a new helper whenever Utils.getApp returns a different object than the one the
        // helper was made with, and also on the first call, when helperContext is still null.
        if (helperContext != Utils.getApp()) {
            helperContext = Utils.getApp();
            helper = new SQLiteOpenHelper(helperContext, "book.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // open_time defaults to 0, which getLastOpenBookList treats as never opened.
                    db.execSQL("CREATE TABLE book (object_id TEXT PRIMARY KEY, grade_id INTEGER, grade_name TEXT,"
                            + " version_tag TEXT, open_time INTEGER DEFAULT 0, json TEXT)");
                    // SQLiteOpenHelper runs onCreate inside a transaction, so if the asset is
                    // missing the exception rolls back and no half-filled table is left.
                    try (Reader reader = new InputStreamReader(Utils.getApp().getAssets().open("books.json"), "UTF-8")) {
                        for (Book book : GSON.fromJson(reader, Book[].class)) {
                            ContentValues values = new ContentValues();
                            values.put("object_id", book.getObjectId());
                            values.put("grade_id", book.getGradeId());
                            values.put("grade_name", book.getGradeName());
                            values.put("version_tag", book.getVersionTag());
                            values.put("json", GSON.toJson(book));
                            // insert returns -1 instead of throwing on a duplicate object_id, so a
                            // repeated id keeps its first entry.
                            db.insert("book", null, values);
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException("books.json is missing", e);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * where and orderAndLimit are pasted into the SQL text and only args are bound, so values must
     * come through args.
     */
    private static List<Book> query(String where, String orderAndLimit, String... args) {
        List<Book> books = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT json FROM book WHERE " + where + " " + orderAndLimit, args)) {
            while (cursor.moveToNext()) {
                books.add(GSON.fromJson(cursor.getString(0), Book.class));
            }
        }
        return books;
    }

    public static List<Book> getLastOpenBookList(int count) {
        // Books never opened keep open_time 0 and are left out.
        return query("open_time > 0", "ORDER BY open_time DESC LIMIT ?", String.valueOf(count));
    }

    public static List<Book> getRandomBookList(int count) {
        // WHERE 1 matches every row; it is needed because query always adds a WHERE clause.
        return query("1", "ORDER BY RANDOM() LIMIT ?", String.valueOf(count));
    }

    public static List<Book> getLocalBookList(int gradeId, String versionTag) {
        return query("grade_id = ? AND version_tag = ?", "", String.valueOf(gradeId), versionTag);
    }

    /**
     * The books of the same grade, the given book among them.
     */
    public static Observable<List<Book>> getRecommendBookList(Book book) {
        // The query runs when the Observable is subscribed, on the subscriber's thread; no
        // scheduler is chosen here.
        return Observable.fromCallable(() -> query("grade_id = ?", "", String.valueOf(book.getGradeId())));
    }

    public static Book getBook(String objectId) {
        List<Book> books = query("object_id = ?", "", objectId);
        // Returns null when no row has that id.
        return books.isEmpty() ? null : books.get(0);
    }

    public static List<Grade> getGradeList() {
        List<Grade> grades = new ArrayList<>();
        // DISTINCT applies to both columns, so a grade id stored with two different names yields
        // two entries.
        try (Cursor cursor = db().rawQuery("SELECT DISTINCT grade_id, grade_name FROM book ORDER BY grade_id", null)) {
            while (cursor.moveToNext()) {
                grades.add(new Grade(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return grades;
    }

    public static void updateOpenTime(String objectId) {
        ContentValues values = new ContentValues();
        values.put("open_time", System.currentTimeMillis());
        // Changes nothing and adds no row when objectId is not in the table.
        db().update("book", values, "object_id = ?", new String[]{objectId});
    }
}
