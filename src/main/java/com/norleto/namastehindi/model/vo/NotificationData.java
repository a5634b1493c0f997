/*
 * Holds one notification, readable through public fields or through accessors, and renders its
 * modification time as display text. Unknown JSON keys are skipped.
 */
package com.norleto.namastehindi.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationData {

    public Long id;
    public String title;
    public String text;
    public String description;
    public int notification_type;
    public int category_id;
    /**
     * Epoch milliseconds, passed to new Date(long) when formatted; added_date is only stored and
     * returned.
     */
    public Long modified_date;
    public Long added_date;

    public NotificationData() {

    }

    /**
     * Parameters come in the order description, id, title; all other fields keep their defaults of
     * null or zero.
     */
    public NotificationData(String description, Long id, String title) {
        this.id = id;
        this.description = description;
        this.title = title;
    }

    public Long getAdded_date() {
        return added_date;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns formatted text, not the stored Long, in the default-locale date style followed by a
     * short US-locale time, joined by " : "; empty when there is no modified_date.
     */
    public String getModified_date() {
        if (modified_date == null) {
            return "";
        }
        // Formats in the default time zone; getDateInstance() uses the DEFAULT (medium) date
        // style, so the result is the medium date, then " : ", then a short time such as 3:07 PM.
        Date date = new Date(modified_date);
        return DateFormat.getDateInstance().format(date) + " : "
                + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(date);
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAdded_date(Long added_date) {
        this.added_date = added_date;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Jackson reads modified_date as a number through this setter, but writing goes through the
     * String getter, so the output carries formatted text under the same key.
     */
    public void setModified_date(Long modified_date) {
        this.modified_date = modified_date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
