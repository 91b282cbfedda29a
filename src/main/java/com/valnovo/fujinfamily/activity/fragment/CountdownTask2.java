package com.valnovo.fujinfamily.activity.fragment;

/**
 * Moves the SMS countdown one step lower, e.g. a position of 60 passes 59.
 */
class CountdownTask2 implements Runnable {
    final UserLoginFragment fragment;
    final int position;

    CountdownTask2(UserLoginFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.updateSmsCountdown(position - 1);
    }
}
