/*
 * Stand-in for ExoMedia (com.devbrackets.android.exomedia), which can't be had here: only the
 * members that PlayActivity calls.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
