package com.norleto.namastehindi.model.vo.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * References of a screen; nothing reads its parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class References implements Serializable {
}
