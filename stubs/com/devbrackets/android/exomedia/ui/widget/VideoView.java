// Plain player stand-in for ExoMedia 4.x's VideoView: decodes nothing; it opens the URI off the main
// thread, then reports prepared or error on it, and shows a dark surface.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.net.URL;

public class VideoView extends View {

    private final Handler main = new Handler(Looper.getMainLooper());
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

    public void setVideoURI(final Uri uri) {
        this.uri = uri;
        new Thread(() -> {
            try {
                new URL(uri.toString()).openStream().close();
                main.post(() -> preparedListener.onPrepared());
            } catch (Exception e) {
                main.post(() -> errorListener.onError(e));
            }
        }).start();
    }

    public Uri getVideoUri() {
        return uri;
    }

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
