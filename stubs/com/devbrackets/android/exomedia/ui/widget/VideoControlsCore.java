// Stand-in for ExoMedia 4.x's VideoControlsCore.
package com.devbrackets.android.exomedia.ui.widget;

public interface VideoControlsCore {

    void setDuration(long duration);
}
