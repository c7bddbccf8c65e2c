/*
 * Carries a sellable item from the server and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the fields in the exact order and types that
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.lanrafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Something for sale: a VIP membership, or a course when courseId is set. validityDays null or 0
 * means it never expires.
 */
public class Production implements Parcelable {
    private long productionId;
    private String name;
    private String coverImageUrl;
    private String amountAndroid;
    /**
     * Boxed, so an absent value stays null rather than becoming 0.
     */
    private Integer validityDays;
    private long courseId;
    private boolean vip;

    public long getProductionId() { return productionId; }
    public String getName() { return name; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public String getAmountAndroid() { return amountAndroid; }
    public Integer getValidityDays() { return validityDays; }
    public long getCourseId() { return courseId; }
    public boolean isVip() { return vip; }

    protected Production(Parcel in) {
        productionId = in.readLong();
        name = in.readString();
        coverImageUrl = in.readString();
        amountAndroid = in.readString();
        // readValue and writeValue carry a type tag with the value, so a null validityDays
        // survives the round trip, which readInt could not represent.
        validityDays = (Integer) in.readValue(Integer.class.getClassLoader());
        courseId = in.readLong();
        // vip travels as one byte, written as 1 or 0; any non-zero byte reads back as true.
        vip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(productionId);
        dest.writeString(name);
        dest.writeString(coverImageUrl);
        dest.writeString(amountAndroid);
        dest.writeValue(validityDays);
        dest.writeLong(courseId);
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Production> CREATOR = new Creator<Production>() {
        @Override public Production createFromParcel(Parcel in) { return new Production(in); }
        @Override public Production[] newArray(int size) { return new Production[size]; }
    };
}
