/*
 * Lists the module kinds; Jackson matches input strings against these constant names.
 */
package com.norleto.namastehindi.model.vo.pojo.modules;

public enum ModuleTypes {
    English_Learning_App
}
