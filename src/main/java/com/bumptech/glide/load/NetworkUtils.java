package com.bumptech.glide.load;

import android.content.Context;

import com.valnovo.fujinfamily.util.ApplicationUtil;

/**
 * The app's own helper (not part of Glide), kept in the package its caller imports.
 */
public class NetworkUtils {

    /**
     * Returns the installed version code of this app, or 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        return ApplicationUtil.getVersionCode(context);
    }
}
