/*
 * Plays audio from a file path or URL through one MediaPlayer owned by a lazily created singleton.
 * play remembers the loaded path, so the same path continues rather than reloads. A new path
 * resets the player, prepares it synchronously on the calling thread and starts it. pause and
 * resume act on whatever item is loaded.
 */
package com.valnovo.fujinfamily.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MusicPlayerUtil {
    private MediaPlayer player;
    private String currentPath;

    private static MusicPlayerUtil instance;

    private MusicPlayerUtil() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        currentPath = "";
    }

    public static synchronized MusicPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MusicPlayerUtil();
        }
        return instance;
    }

    /**
     * Exposes the shared player, so callers can add listeners or change its state outside these
     * methods.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    public void pause() {
        if (player != null) {
            if (player.isPlaying())
                player.pause();
        }
    }

    public void play(String path) {
        try {
            // Same path while paused continues from the current position; same path while already
            // playing does nothing.
            if (currentPath.equals(path) && !player.isPlaying()) {
                player.start();
            } else {
                if (!currentPath.equals(path)) {
                    // The new path is recorded before loading and cleared again if loading fails,
                    // so a later call with the same path loads it anew.
                    currentPath = path;
                    player.reset();
                    player.setDataSource(path);
                    player.prepare();
                    player.start();
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here; other player exceptions reach the caller.
            currentPath = "";
            Log.e("MusicMediaPlayerUtil", e.getLocalizedMessage());
        }
    }

    /**
     * Unlike play, this does not check any path and restarts whatever item is loaded.
     */
    public void resume() {
        if (player != null)
            player.start();
    }
}
