/*
 * Represents a module read from JSON: an id, a description, a module type and the list of Levels
 * it contains, with unknown input keys ignored.
 */
package com.norleto.namastehindi.model.vo.pojo.modules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.norleto.namastehindi.model.vo.pojo.levels.Levels;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Module{
    String id;
    /**
     * Jackson maps enum values by constant name, so the input must spell English_Learning_App
     * exactly; under default settings any other string fails the read.
     */
    ModuleTypes moduleType;
    String description;
    List<Levels> levels;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Levels> getLevels() {
        return levels;
    }

    public void setLevels(List<Levels> levels) {
        this.levels = levels;
    }

    public ModuleTypes getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleTypes moduleType) {
        this.moduleType = moduleType;
    }
}
