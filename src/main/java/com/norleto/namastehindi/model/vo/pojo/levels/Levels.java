/*
 * Describes one level read from JSON: its id, name, description and type, the ids of its lessons,
 * a starting lesson, a version, a price, a download address, an availability flag and a last sync
 * date. Input keys with no matching property are ignored, and the package-private fields are bound
 * through the setters.
 */
package com.norleto.namastehindi.model.vo.pojo.levels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.norleto.namastehindi.model.vo.pojo.Amount;
import com.norleto.namastehindi.model.vo.pojo.LevelType;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Levels {
    String id;
    String name;
    String description;
    LevelType levelType;
    List<String> lessons;
    String start;
    /**
     * A primitive, so a level whose input has no version reads as 0.
     */
    int version;
    Amount price;
    String downloadUrl;
    /**
     * A Boolean wrapper, so getIsAvailable returns null when the input gives no value, and
     * unboxing that null to boolean throws a NullPointerException.
     */
    Boolean isAvailable;

    public String getLevelLastSyncedDate() {
        return levelLastSyncedDate;
    }

    public void setLevelLastSyncedDate(String levelLastSyncedDate) {
        this.levelLastSyncedDate = levelLastSyncedDate;
    }

    String levelLastSyncedDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<String> getLessons() {
        return lessons;
    }

    public void setLessons(List<String> lessons) {
        this.lessons = lessons;
    }

    public String getStart() {
        return start;
    }

    /**
     * Jackson binds this under the property name start, taken from the method name, whatever the
     * parameter is called.
     */
    public void setStart(String levelStartLesson) {
        this.start = levelStartLesson;
    }

    public LevelType getLevelType() {
        return levelType;
    }

    public void setLevelType(LevelType levelType) {
        this.levelType = levelType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean available) {
        isAvailable = available;
    }
}
