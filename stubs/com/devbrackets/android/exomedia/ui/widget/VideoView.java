// Plain player stand-in for ExoMedia 4.x: opens the URI off the main thread, then prepared or error; a dark surface.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.net.URL;

public class VideoView extends View {

    public interface VideoControlsCore {
        void setDuration(long duration);
    }

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private Uri uri;
    private boolean playing;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void overridePosition(boolean override) {
    }

    public void overrideDuration(long duration) {
    }

    public VideoControlsCore getVideoControlsCore() {
        return duration -> { };
    }

    /**
     * In this stub, prepared only means the URI could be opened; ExoMedia prepares by loading the
     * media.
     */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        new Thread(() -> {
            try {
                new URL(uri.toString()).openStream().close();
                post(preparedListener::onPrepared);
            } catch (Exception e) {
                post(() -> errorListener.onError(e));
            }
        }).start();
    }

    public Uri getVideoUri() {
        return uri;
    }

    /**
     * Only sets the flag isPlaying reads; unlike ExoMedia, nothing is decoded or shown.
     */
    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
    }
}
