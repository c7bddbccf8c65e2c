/*
 * Describes the splash advert from app/splashAd, namely whether it is enabled, its image and what
 * a click opens, and passes it between Android components as a Parcelable.
 */
package com.lanrafen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashAd implements Parcelable {
    /**
     * This id is what AppService.splashAdClick sends back when a click is reported.
     */
    private long splashAdId;
    private boolean enable;
    private String coverImage;
    private int clickType;
    private String clickParams;

    public long getSplashAdId() { return splashAdId; }
    public boolean isEnable() { return enable; }
    public String getCoverImage() { return coverImage; }
    public int getClickType() { return clickType; }
    public String getClickParams() { return clickParams; }

    /**
     * Field order here must match writeToParcel exactly: long, byte, string, int, string.
     */
    protected SplashAd(Parcel in) {
        splashAdId = in.readLong();
        enable = in.readByte() != 0;
        coverImage = in.readString();
        clickType = in.readInt();
        clickParams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(splashAdId);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(coverImage);
        dest.writeInt(clickType);
        dest.writeString(clickParams);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<SplashAd> CREATOR = new Creator<SplashAd>() {
        @Override public SplashAd createFromParcel(Parcel in) { return new SplashAd(in); }
        @Override public SplashAd[] newArray(int size) { return new SplashAd[size]; }
    };
}
