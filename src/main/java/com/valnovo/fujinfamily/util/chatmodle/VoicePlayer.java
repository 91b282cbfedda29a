package com.valnovo.fujinfamily.util.chatmodle;

import java.io.File;

/**
 * Util.chatmodle.VoicePlayer: the player handed over with a voice message
 * just recorded in the chat input bar, playing back that recording.
 */
public class VoicePlayer extends ChatVoicePlayer {
    private final File recording;

    public VoicePlayer(File recording) {
        this.recording = recording;
    }

    public void play() {
        play(recording.getAbsolutePath());
    }
}
