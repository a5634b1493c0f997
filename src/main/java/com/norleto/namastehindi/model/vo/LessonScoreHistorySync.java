/*
 * Bundles a coin total with arrays of lesson score details and history entries, so they travel as
 * one JSON object.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Only these two proxy properties are ignored, so with a default ObjectMapper any other
 * unrecognised key fails deserialization.
 */
@JsonIgnoreProperties({"handler", "hibernateLazyInitializer"})
public class LessonScoreHistorySync {

    int totalCoins;
    LessonScoreDetails[] lessonScoreDetails;
    LessonScoreHistory[] lessonScoreHistory;

    // Lets Jackson create the instance before it calls the setters.
    public LessonScoreHistorySync() {
    }

    public LessonScoreHistorySync(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    // Takes history before details, the reverse of field order; both arrays are stored by
    // reference, not copied.
    public LessonScoreHistorySync(int totalCoins, LessonScoreHistory[] lessonScoreHistory, LessonScoreDetails[] lessonScoreDetails) {
        this.totalCoins = totalCoins;
        this.lessonScoreDetails = lessonScoreDetails;
        this.lessonScoreHistory = lessonScoreHistory;
    }

    public LessonScoreDetails[] getLessonScoreDetails() {
        return lessonScoreDetails;
    }

    public LessonScoreHistory[] getLessonScoreHistory() {
        return lessonScoreHistory;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setLessonScoreDetails(LessonScoreDetails[] lessonScoreDetails) {
        this.lessonScoreDetails = lessonScoreDetails;
    }

    public void setLessonScoreHistory(LessonScoreHistory[] lessonScoreHistory) {
        this.lessonScoreHistory = lessonScoreHistory;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }
}
