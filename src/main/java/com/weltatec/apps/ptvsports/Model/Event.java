/*
 * Event record read from JSON: a name, a live flag shown as the row's "Live" marker, and the
 * channels opened on tap.
 */
package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

public class Event {
    private String name;
    private boolean live;
    /**
     * Null when the JSON has no channels field.
     */
    private ArrayList<Channel> channels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }
}
