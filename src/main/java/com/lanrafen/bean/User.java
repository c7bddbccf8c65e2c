/*
 * Holds the logged-in user's profile as parsed from the server; UserData stores it as JSON in
 * SharedPreferences.
 */
package com.lanrafen.bean;

import java.util.Date;

/**
 * The logged-in user as the server sends it. token authorises the user's requests.
 */
public class User {
    private String userId;
    private String phone;
    private String nickName;
    private int gender;
    private String birthday;
    private String avatarUrl;
    private boolean setPassword;
    private boolean vip;
    /**
     * Parsed and stored with the pattern yyyy-MM-dd HH:mm:ss by both HttpServiceGenerator and
     * UserData.
     */
    private Date vipDateBegin;
    private boolean phoneLimit;
    private String cibnUid;
    private String cibnAccessToken;
    private String token;

    public String getUserId() { return userId; }
    public String getPhone() { return phone; }
    public String getNickName() { return nickName; }
    /**
     * Only nickname, gender, birthday, avatar and token have setters; the other fields change only
     * when new data is parsed.
     */
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public boolean isSetPassword() { return setPassword; }
    public boolean isVip() { return vip; }
    public Date getVipDateBegin() { return vipDateBegin; }
    public boolean isPhoneLimit() { return phoneLimit; }
    public String getCibnUid() { return cibnUid; }
    public String getCibnAccessToken() { return cibnAccessToken; }
    public String getToken() { return token; }
    /**
     * UserData.saveUser uses this to put the stored token back into a copy that arrived without
     * one.
     */
    public void setToken(String token) { this.token = token; }
}
