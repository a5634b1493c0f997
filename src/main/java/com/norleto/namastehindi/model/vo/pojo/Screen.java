/*
 * Describes one lesson screen as read from JSON: ordering and navigation values, titles, a level,
 * dates kept as text, and a polymorphic detail payload whose concrete class Jackson picks from its
 * screenType property. Unknown keys are skipped. The class is Serializable, so a Screen can be
 * written to Java object streams.
 */
package com.norleto.namastehindi.model.vo.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Screen implements Serializable {
    /**
     * Primitive fields stay at zero or false when their keys are absent.
     */
    private int coinEarned;
    private String dateModified;
    private String dateOfInsert;
    private String dateTimeModified;
    private int defaultScreen;
    /**
     * Deserialized through the type mapping on ScreenDetails. Java serialization of a Screen
     * throws NotSerializableException if the detail or refrence object held at runtime is not
     * Serializable.
     */
    public ScreenDetails detail;
    /**
     * Jackson reads this flag from an isEnd key through setIsEnd, but the isEnd() getter writes it
     * under the key end; isStart behaves the same way.
     */
    private boolean isEnd;
    private boolean isStart;
    private String lessonId;
    /**
     * A string that matches no LevelType constant fails deserialization under default Jackson
     * settings.
     */
    private LevelType level;
    private String next;
    private int order;
    /**
     * JSON keys follow the accessor spellings, so input must use refrence and screeenId exactly as
     * written.
     */
    private References refrence;
    private String screeenId;
    private String set;
    private String superTitle;
    private String title;

    public int getCoinEarned() {
        return coinEarned;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDateOfInsert() {
        return dateOfInsert;
    }

    public String getDateTimeModified() {
        return dateTimeModified;
    }

    public int getDefaultScreen() {
        return defaultScreen;
    }

    public ScreenDetails getDetail() {
        return detail;
    }

    public String getLessonId() {
        return lessonId;
    }

    public LevelType getLevel() {
        return level;
    }

    public String getNext() {
        return next;
    }

    public int getOrder() {
        return order;
    }

    public References getRefrence() {
        return refrence;
    }

    public String getScreeenId() {
        return screeenId;
    }

    public String getSet() {
        return set;
    }

    public String getSuperTitle() {
        return superTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setCoinEarned(int coinEarned) {
        this.coinEarned = coinEarned;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateOfInsert(String dateOfInsert) {
        this.dateOfInsert = dateOfInsert;
    }

    public void setDateTimeModified(String dateTimeModified) {
        this.dateTimeModified = dateTimeModified;
    }

    public void setDefaultScreen(int defaultScreen) {
        this.defaultScreen = defaultScreen;
    }

    public void setDetail(ScreenDetails detail) {
        this.detail = detail;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLevel(LevelType level) {
        this.level = level;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRefrence(References refrence) {
        this.refrence = refrence;
    }

    public void setScreeenId(String screeenId) {
        this.screeenId = screeenId;
    }

    public void setSet(String set) {
        this.set = set;
    }

    public void setSuperTitle(String superTitle) {
        this.superTitle = superTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
