/*
 * Plain settings holder for crash reports. AppExceptionHandler copies gameId, gameVersion,
 * channelID and sdkVersion into each report's header, and writes the report file under
 * gameFilePath. The values are set through setters before AppExceptionHandler.init is called with
 * the object.
 */
package com.jalveren.sdk.track_app_log;

/**
 * What a crash report carries and where it goes: gameFilePath is the folder reports are written
 * under, uploadFileUrl the server they are posted to ("" = none).
 */
public class CatcherInfo {
    /**
     * A setter given null replaces the starting value, and a report built afterwards then prints
     * the word null for that field.
     */
    private String gameId = "";
    private String uploadFileUrl = "";
    private String gameVersion = "";
    private String channelID = "";
    private String sdkVersion = "";
    /**
     * AppExceptionHandler adds a crash subfolder to this path and writes each report file there.
     */
    private String gameFilePath = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getGameFilePath() {
        return gameFilePath;
    }

    public void setGameFilePath(String gameFilePath) {
        this.gameFilePath = gameFilePath;
    }
}
