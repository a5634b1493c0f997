/*
 * Holds one game's name, image resource id and description; the constructor sets all three, and
 * each field has a plain getter and setter.
 */
package com.norleto.namastehindi.model;

public class GameKheliyeModel {

    private String gameName;
    /**
     * Android resource id for the game's picture, stored as passed with no check that it exists.
     */
    private int imageId;

    private String gameDescription;

    public GameKheliyeModel(String gameName, int imageId,String gameDescription) {
        this.gameName = gameName;
        this.imageId = imageId;
        this.gameDescription = gameDescription;
    }

    public String getGameDescription() {
        return gameDescription;
    }

    public String getGameName() {
        return gameName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setGameDescription(String gameDescription) {
        this.gameDescription = gameDescription;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
