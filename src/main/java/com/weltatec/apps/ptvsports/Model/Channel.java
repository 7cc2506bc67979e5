/*
 * Channel record whose field names are the JSON keys Gson uses when EventAdapter passes channels
 * along. ChannelAdapter shows the name and, on a tap, plays url directly or, when external is set,
 * looks the address up from entityId, videoPackageId and videoChannel.
 */
package com.weltatec.apps.ptvsports.Model;

public class Channel {
    private String name;
    /**
     * Read only for channels that are not external.
     */
    private String url;
    private boolean goonj;
    private String entityId;
    /**
     * Stays false when the JSON omits it, so a channel plays from url unless it is marked
     * external.
     */
    private boolean external;
    private String imageUrl;
    private String videoPackageId;
    private boolean videoChannel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGoonj(boolean goonj) {
        this.goonj = goonj;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoPackageId() {
        return videoPackageId;
    }

    public void setVideoPackageId(String videoPackageId) {
        this.videoPackageId = videoPackageId;
    }

    public boolean isVideoChannel() {
        return videoChannel;
    }

    public void setVideoChannel(boolean videoChannel) {
        this.videoChannel = videoChannel;
    }
}
