/*
 * Plays a sound as soon as a SoundPool sample finishes loading.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    SoundLoadCompleteListener(GuardCaptureActivity captureActivity) {
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays sample id 1 at full volume with no loop and normal rate, whatever sampleId or
        // status was reported.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }
}
