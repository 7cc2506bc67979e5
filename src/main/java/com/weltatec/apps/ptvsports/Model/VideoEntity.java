/*
 * Read-only Gson record for one video of a category; its entity id, package id and videoChannel
 * flag have the types of the three values the stream lookup takes.
 */
package com.weltatec.apps.ptvsports.Model;

public class VideoEntity {
    private String videoName;
    private String videoEntityId;
    private String videoImagePath;
    private String videoPackageId;
    private boolean videoChannel;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoEntityId() {
        return videoEntityId;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public String getVideoPackageId() {
        return videoPackageId;
    }

    public boolean isVideoChannel() {
        return videoChannel;
    }
}
