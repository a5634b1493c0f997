/*
 * Holds the result of a login, filled either by Jackson through the no-argument constructor and
 * setters or by hand from an org.json JSONObject. The two paths read different keys. The
 * JSONObject path sets only five fields and leaves the score arrays, the unlock list and the email
 * flag at null or false.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import org.json.JSONObject;

/**
 * Unknown keys are skipped on read. Null fields, such as unset arrays, are left out on write,
 * while the int and boolean fields are always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoginResponseVO {

    private String currentLessonId;

    private LessonScoreDetails[] lessonScoreDetails;
    private LessonScoreHistory[] lessonScoreHistory;
    private boolean loginWithEmail;
    private String netCoinsRemaining;
    private String token;
    private int totalCoinsEarned;
    private String uid;
    private String[] unlocked;

    public LoginResponseVO() {
    }

    /**
     * Each opt call falls back to a default for a missing key instead of throwing: optString uses
     * its default string and optInt uses zero.
     */
    public LoginResponseVO(JSONObject object) {
        setUid(object.optString("uid"));
        setCurrentLessonId(object.optString("currentLessonId"));
        // Reads the key totalCoinsearned with a lowercase e, not totalCoinsEarned, the property
        // name Jackson uses for this setter.
        setTotalCoinsEarned(object.optInt("totalCoinsearned"));
        // Fills netCoinsRemaining from the netCoinsearned key and keeps it as text, not a number.
        setNetCoinsRemaining(object.optString("netCoinsearned"));
        setToken(object.optString("token"));
    }

    public String getCurrentLessonId() {
        return currentLessonId;
    }

    public LessonScoreDetails[] getLessonScoreDetails() {
        return lessonScoreDetails;
    }

    public LessonScoreHistory[] getLessonScoreHistory() {
        return lessonScoreHistory;
    }

    public String getNetCoinsRemaining() {
        return netCoinsRemaining;
    }

    public String getToken() {
        return token;
    }

    public int getTotalCoinsEarned() {
        return totalCoinsEarned;
    }

    public String getUid() {
        return uid;
    }

    public String[] getUnlocked() {
        return unlocked;
    }

    public boolean isLoginWithEmail() {
        return loginWithEmail;
    }

    public void setCurrentLessonId(String currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    public void setLessonScoreDetails(LessonScoreDetails[] lessonScoreDetails) {
        this.lessonScoreDetails = lessonScoreDetails;
    }

    public void setLessonScoreHistory(LessonScoreHistory[] lessonScoreHistory) {
        this.lessonScoreHistory = lessonScoreHistory;
    }

    public void setLoginWithEmail(boolean loginWithEmail) {
        this.loginWithEmail = loginWithEmail;
    }

    public void setNetCoinsRemaining(String netCoinsRemaining) {
        this.netCoinsRemaining = netCoinsRemaining;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalCoinsEarned(int totalCoinsEarned) {
        this.totalCoinsEarned = totalCoinsEarned;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnlocked(String[] unlocked) {
        this.unlocked = unlocked;
    }
}
