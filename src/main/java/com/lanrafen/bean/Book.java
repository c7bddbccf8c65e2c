/*
 * Holds one catalogue textbook, parsed from JSON by Gson in BookData and passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor. Identity
 * rests on objectId alone: equals and hashCode both use only it, so two books with the same
 * objectId but different fields count as one in sets and maps.
 */
package com.lanrafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A textbook of the catalogue. Two books are equal when their objectId is.
 */
public class Book implements Parcelable {
    private String objectId;
    private String name;
    private int gradeId;
    private String gradeName;
    private String versionTag;
    private String coverImageUrl;
    private String downUrl;
    private boolean hasVideo;
    private String courseType;
    private long courseId;
    private String keyword;

    public String getObjectId() { return objectId; }
    public String getName() { return name; }
    public int getGradeId() { return gradeId; }
    public String getGradeName() { return gradeName; }
    public String getVersionTag() { return versionTag; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public String getDownUrl() { return downUrl; }
    public boolean getHasVideo() { return hasVideo; }
    public String getCourseType() { return courseType; }
    public long getCourseId() { return courseId; }
    public String getKeyword() { return keyword; }

    /**
     * A book whose objectId is null equals no object, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Book && objectId != null && objectId.equals(((Book) o).objectId);
    }

    @Override
    public int hashCode() {
        // Matches equals: books with equal objectIds hash alike, and a null objectId hashes to 0.
        return objectId == null ? 0 : objectId.hashCode();
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel writes them;
     * changing one side without the other shifts every later field.
     */
    protected Book(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        gradeId = in.readInt();
        gradeName = in.readString();
        versionTag = in.readString();
        coverImageUrl = in.readString();
        downUrl = in.readString();
        // hasVideo travels as one byte, written as 1 or 0; any non-zero byte reads back as true.
        hasVideo = in.readByte() != 0;
        courseType = in.readString();
        courseId = in.readLong();
        keyword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeInt(gradeId);
        dest.writeString(gradeName);
        dest.writeString(versionTag);
        dest.writeString(coverImageUrl);
        dest.writeString(downUrl);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(courseType);
        dest.writeLong(courseId);
        dest.writeString(keyword);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Parcel and Intent extras use this to rebuild Books; newArray gives typed arrays for
     * parcelled lists.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override public Book createFromParcel(Parcel in) { return new Book(in); }
        @Override public Book[] newArray(int size) { return new Book[size]; }
    };
}
