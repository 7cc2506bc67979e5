/*
 * One category of the categories answer, holding its videos.
 */
package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

public class VideoCategoriesEntity {
    private ArrayList<VideoEntity> videos;

    public ArrayList<VideoEntity> getVideos() {
        return videos;
    }
}
