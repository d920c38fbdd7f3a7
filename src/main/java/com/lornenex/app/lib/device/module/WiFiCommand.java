/*
 * Plain mutable holder pairing an action name with its value and a description. It is built either
 * empty and filled through setters, or all at once through the three-argument constructor. Nothing
 * here is bound to XML.
 */
package com.lornenex.app.lib.device.module;

public class WiFiCommand {
    private String actionName;
    private String actionVal;
    private String description;

    public WiFiCommand() {
    }

    public WiFiCommand(String actionName, String actionVal, String description) {
        this.actionName = actionName;
        this.actionVal = actionVal;
        this.description = description;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionVal() {
        return actionVal;
    }

    public String getDescription() {
        return description;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionVal(String actionVal) {
        this.actionVal = actionVal;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Wraps each field in single quotes, so a null field prints as 'null' and cannot be told apart
     * from the literal text null.
     */
    @Override
    public String toString() {
        return "WiFiCommand{" +
                "actionName='" + actionName + '\'' +
                ", actionVal='" + actionVal + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
