/*
 * Records one coin entry for a lesson, keeping its completion time as raw text and turning it into
 * a Date on demand in getLessonFinishDate.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LessonScoreHistory {

    String lessonId;
    String source;
    int coinSpendOrEarned;
    int totalCoins;
    String completedOn;

    public int getCoinSpendOrEarned() {
        return coinSpendOrEarned;
    }

    public String getCompletedOn() {
        return completedOn;
    }

    /**
     * Parses completedOn with the two-digit month, day, four-digit year and 24-hour time pattern
     * in the default time zone. A null value, or text that does not match, yields the current time
     * instead, and a parse failure is printed to the error stream rather than thrown.
     */
    public Date getLessonFinishDate() {
        // Built on each call, so no SimpleDateFormat instance, which keeps mutable parse state, is
        // shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
        try {
            return this.completedOn == null ? new Date() : format.parse(this.completedOn);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getSource() {
        return source;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setCoinSpendOrEarned(int coinSpendOrEarned) {
        this.coinSpendOrEarned = coinSpendOrEarned;
    }

    public void setCompletedOn(String completedOn) {
        this.completedOn = completedOn;
    }

    public void setLessonFinishDate(Date lessonFinishDate) {
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }
}
