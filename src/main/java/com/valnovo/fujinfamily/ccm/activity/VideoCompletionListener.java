/*
 * When playback ends, this resets the play button image, shows a toast, sets seekPercent to 100
 * and calls onPlaybackFinished. A seekPercent of 100 makes VideoPreparedListener start from
 * position zero the next time the video is prepared.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    VideoCompletionListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放结束 播放按钮开始从头播放
        activity.playButton.setImageResource(R.drawable.video_btn_down);
        Toast.makeText(activity.getApplicationContext(), "視頻已播放完畢", Toast.LENGTH_SHORT).show();
        activity.seekPercent = 100;
        activity.onPlaybackFinished();
    }
}
