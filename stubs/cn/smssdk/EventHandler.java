/*
 * Stands in for Mob SMSSDK's cn.smssdk.EventHandler: the callback told about code requests and
 * code checks.
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
