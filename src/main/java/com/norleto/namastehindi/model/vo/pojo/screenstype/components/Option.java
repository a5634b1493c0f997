/*
 * Declares what every answer choice offers, which is an explanation, its OptionType and whether it
 * is correct. It also lets Jackson build the right class from the optionType property. Four names
 * are mapped: SIMPLE_TEXT_OPTION, BALLOON_OPTION, SENTENCE_OPTION and PHOTO_OPTION.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.norleto.namastehindi.model.vo.BalloonGameOptionData;
import com.norleto.namastehindi.model.vo.pojo.BoatGameOptionData;

/**
 * Because visible is true, the type name is also handed to each subtype's optionType setter
 * instead of being dropped once the class is chosen.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "optionType", visible = true)
@JsonSubTypes({ @JsonSubTypes.Type(value = SimpleStringOption.class, name = "SIMPLE_TEXT_OPTION"),
        @JsonSubTypes.Type(value = BalloonGameOptionData.class, name = "BALLOON_OPTION"),
        @JsonSubTypes.Type(value = BoatGameOptionData.class, name = "SENTENCE_OPTION"),
        @JsonSubTypes.Type(value = PhotoOption.class, name = "PHOTO_OPTION") })
public interface Option {

    public Explaination getExplaination();

    public OptionType getOptionType();

    public boolean isAnswer();
}
