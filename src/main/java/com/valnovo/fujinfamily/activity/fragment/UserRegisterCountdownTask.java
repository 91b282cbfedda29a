package com.valnovo.fujinfamily.activity.fragment;

/**
 * Moves the register screen's SMS countdown one second lower.
 */
class UserRegisterCountdownTask implements Runnable {
    final UserRegisterFragment fragment;
    final int seconds;

    UserRegisterCountdownTask(UserRegisterFragment fragment, int seconds) {
        this.fragment = fragment;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        UserRegisterFragment.updateCountdown(fragment, seconds - 1);
    }
}
