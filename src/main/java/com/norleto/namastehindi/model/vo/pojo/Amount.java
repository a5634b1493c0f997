package com.norleto.namastehindi.model.vo.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Price of a level; nothing reads its parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Amount implements Serializable {
}
