/*
 * Holds a single boolean save flag that stays false until setSaveState changes it.
 */
package com.valnovo.fujinfamily.bean;

/**
 * 收藏
 *
 */
public class Faverite {
    private boolean saveState;

    public boolean isSaveState() {
        return saveState;
    }

    public void setSaveState(boolean saveState) {
        this.saveState = saveState;
    }
}
