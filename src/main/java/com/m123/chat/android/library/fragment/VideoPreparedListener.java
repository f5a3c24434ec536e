/*
 * Starts playback once the MediaPlayer is prepared. It hides the spinner, the thumbnail and the
 * still image held by the VideoPlayClickListener's holder, so only the video view remains, then
 * focuses and starts it.
 */
package com.m123.chat.android.library.fragment;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayClickListener listener;

    VideoPreparedListener(VideoPlayClickListener videoPlayClickListener) {
        this.listener = videoPlayClickListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.listener.holder.progressBar.setVisibility(View.GONE);
        this.listener.holder.thumbnailView.setVisibility(View.GONE);
        this.listener.holder.imageView.setVisibility(View.GONE);
        // Focus is requested before start so the video view, now the only visible item, takes
        // input.
        this.listener.holder.videoView.requestFocus();
        this.listener.holder.videoView.start();
    }
}
