/*
 * Describes one video course as the server sends it and as CourseDaoHelper stores it as JSON,
 * keyed there by courseType and courseId joined with a comma.
 */
package com.lanrafen.bean;

/**
 * A video course. courseType and courseId together name it on the server.
 */
public class Course {
    private long courseId;
    private String courseType;
    private String name;
    private String coverImageUrl;
    private String videoUrl;

    public long getCourseId() { return courseId; }
    public void setCourseId(long courseId) { this.courseId = courseId; }
    public String getCourseType() { return courseType; }
    public void setCourseType(String courseType) { this.courseType = courseType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }
    /**
     * videoUrl has no setter, so it gets a value when the object is built from JSON.
     */
    public String getVideoUrl() { return videoUrl; }
}
