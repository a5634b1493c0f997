/*
 * Holds per-lesson coin and score figures as plain mutable properties for Jackson to fill and to
 * write.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown keys are skipped on read. On write only lessonId can be dropped as null, because the int
 * fields are primitives and are always emitted, zero included.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LessonScoreDetails {
    String lessonId;
    int myCoinEarned;
    int canCoinEarn;

    int totalScore;

    public int getCanCoinEarn() {
        return canCoinEarn;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getMyCoinEarned() {
        return myCoinEarned;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setCanCoinEarn(int canCoinEarn) {
        this.canCoinEarn = canCoinEarn;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMyCoinEarned(int myCoinEarned) {
        this.myCoinEarned = myCoinEarned;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

}
