/*
 * Stands in for Mob ShareSDK's cn.sharesdk.system.text.ShortMessage share platform.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
