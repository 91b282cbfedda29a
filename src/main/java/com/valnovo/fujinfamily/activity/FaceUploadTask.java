/*
 * Runnable that caches one face image for MainActivity, passing the file's absolute path and
 * faceKey with _face appended. For example, key 1001 becomes 1001_face.
 */
package com.valnovo.fujinfamily.activity;

import java.io.File;

class FaceUploadTask implements Runnable {
    final MainActivity activity;
    final File file;
    final String faceKey;

    FaceUploadTask(MainActivity activity, File file, String faceKey) {
        this.activity = activity;
        this.file = file;
        this.faceKey = faceKey;
    }

    @Override
    public void run() {
        activity.cacheFaceImage(file.getAbsolutePath(), faceKey + "_face");
    }
}
