/*
 * Lists the kinds of answer choice, and the option classes here set theirs in their constructors.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

public enum OptionType {
    SIMPLE_TEXT_OPTION, PHOTO_OPTION, BALLOON_OPTION, SENTENCE_OPTION, SPOT_ERROR_OPTION
}
