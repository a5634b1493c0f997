/*
 * Declares the type for option explanations and tells Jackson how to pick its class. The
 * explanationType property in the JSON names the subtype, and only SIMPLE_TEXT_EXPLANATION is
 * mapped, to SimpleExplainatiion.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * With visible set to true, the type name is also passed to the subtype's setExplanationType, so
 * getExplanationType returns the name that was read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "explanationType", visible =
        true)
@JsonSubTypes({ @JsonSubTypes.Type(value = SimpleExplainatiion.class, name = "SIMPLE_TEXT_EXPLANATION") })
public interface Explaination {

    public String getExplanationType();

}
