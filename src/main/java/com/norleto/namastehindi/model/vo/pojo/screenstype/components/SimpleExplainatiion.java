/*
 * Holds a plain text explanation and the type name it was read under, and it is the only
 * Explaination subtype mapped by name. Both fields are package-private and start null, and
 * explanationType is filled only by its setter.
 */
package com.norleto.namastehindi.model.vo.pojo.screenstype.components;

public class SimpleExplainatiion implements Explaination {

    String explanation;
    String explanationType;

    public String getExplanation() {
        return explanation;
    }

    @Override
    public String getExplanationType() {
        return explanationType;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setExplanationType(String explanationType) {
        this.explanationType = explanationType;
    }
}
