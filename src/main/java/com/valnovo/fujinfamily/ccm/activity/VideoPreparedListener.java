/*
 * Starts video playback once the player is prepared. It passes the video size to the view, resumes
 * at the saved percentage and schedules the progress runnable. It also starts a timer that sends
 * message 1 to activity.handler every 500 ms until the activity finishes.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.media.MediaPlayer;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;
    private Timer timer;

    VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.videoView.setVideoWidth(player.getVideoWidth());
        activity.videoView.setVideoHeight(player.getVideoHeight());
        // For example, a 600000 ms duration with seekPercent 25 gives seekPosition 150000. At 100
        // the position resets to 0 without a seek, and at 0 nothing changes.
        if (activity.seekPercent == 100) {
            activity.seekPosition = 0;
        } else if (activity.seekPercent != 0) {
            activity.seekPosition = activity.videoView.getDuration() * activity.seekPercent / 100;
            activity.videoView.seekTo(activity.seekPosition);
        }
        activity.videoView.start();
        // Removing first leaves only one pending progress post; it first runs after 10 seconds.
        activity.handler.removeCallbacks(activity.progressRunnable);
        activity.handler.postDelayed(activity.progressRunnable, 10000);
        TextView durationView = activity.durationView;
        durationView.setText(activity.formatTime(activity.videoView.getDuration()));
        // Cancels the timer from an earlier prepare, so only one timer ticks.
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            //循环计时器
            @Override
            public void run() {
                // The timer runs off the main thread and stops itself once the activity is
                // finishing.
                if (activity.isFinishing()) {
                    current.cancel();
                    return;
                }
                activity.handler.sendEmptyMessage(1);
            }
        }, 0, 500);
    }
}
