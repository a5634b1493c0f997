/*
 * Describes one lesson's metadata, filled by Jackson from JSON through its setters and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * the fields in the same order, because a Parcel is read back by position. The two booleans travel
 * as single bytes, and CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.norleto.namastehindi.model.vo.pojo.lesson;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Lessons implements Parcelable {
    String hindiname;
    String transliteration;
    String id;
    String name;
    String shortname;
    String image;
    String description;

    String next;
    boolean isStart;
    boolean isEnd;
    String start;

    /**
     * Static, so Jackson does not treat it as a property; it returns the same CREATOR instance.
     */
    public static Creator<Lessons> getCREATOR() {
        return CREATOR;
    }

    /**
     * Parcelable requires this static factory: createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Lessons> CREATOR = new Creator<Lessons>() {
        @Override
        public Lessons createFromParcel(Parcel in) {
            return new Lessons(in);
        }

        @Override
        public Lessons[] newArray(int size) {
            return new Lessons[size];
        }
    };

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    String lessonType;
    String levelType;

    /**
     * Reads in exactly the order writeToParcel writes: nine strings, a byte each for isStart and
     * isEnd, then start, dateModified, coinsToUnlock, lessonType and levelType. A new field must
     * go at the same position in both methods, or every later value shifts.
     */
    protected Lessons(Parcel in) {
        hindiname = in.readString();
        transliteration = in.readString();
        id = in.readString();
        name = in.readString();
        shortname = in.readString();
        image = in.readString();
        description = in.readString();
        version = in.readString();
        next = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isStart = in.readByte() != 0;
        isEnd = in.readByte() != 0;
        start = in.readString();
        dateModified = in.readString();
        coinsToUnlock = in.readString();
        lessonType=in.readString();
        levelType=in.readString();
    }

    /**
     * JSON reading uses this constructor to build an empty object and then calls the setters;
     * until then every field is null or false.
     */
    public Lessons() {

    }

    String version;

    String dateModified;

    String coinsToUnlock;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getHindiname() {
        return hindiname;
    }

    public void setHindiname(String hindiname) {
        this.hindiname = hindiname;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    /**
     * setEnd and setIsEnd both write the same isEnd field, so the input keys end and isEnd each
     * set the flag.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public String getCoinsToUnlock() {
        return coinsToUnlock;
    }

    public void setCoinsToUnlock(String coinsToUnlock) {
        this.coinsToUnlock = coinsToUnlock;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the order the Parcel constructor reads it; for example, a true isStart
     * becomes byte 1 right after the nine leading strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(hindiname);
        parcel.writeString(transliteration);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(shortname);
        parcel.writeString(image);
        parcel.writeString(description);
        parcel.writeString(version);
        parcel.writeString(next);
        parcel.writeByte((byte) (isStart ? 1 : 0));
        parcel.writeByte((byte) (isEnd ? 1 : 0));
        parcel.writeString(start);
        parcel.writeString(dateModified);
        parcel.writeString(coinsToUnlock);
        parcel.writeString(lessonType);
        parcel.writeString(levelType);
    }
}
