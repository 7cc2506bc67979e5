// Stand-in for ExoMedia 4.x's OnPreparedListener.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
