package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

/** One category of the category service with its videos. */
public class VideoCategoriesEntity {
    private ArrayList<VideoEntity> videos;

    public ArrayList<VideoEntity> getVideos() {
        return videos;
    }
}
