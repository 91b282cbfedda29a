package com.valnovo.fujinfamily.util.chatmodle;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Util.chatmodle.ChatVoicePlayer: plays a chat voice message and stops it
 * when the chat screen goes away.
 */
public class ChatVoicePlayer {
    private MediaPlayer player;

    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("ChatVoicePlayer", "播放語音失敗", e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
