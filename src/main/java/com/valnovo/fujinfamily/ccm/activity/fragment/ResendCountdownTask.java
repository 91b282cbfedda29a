/*
 * Runnable for one countdown step: it calls PasswordForgetFragment.startCountdown again with
 * secondsLeft minus one, so a run holding 120 continues with 119.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

class ResendCountdownTask implements Runnable {
	final PasswordForgetFragment fragment;
	final int secondsLeft;

	ResendCountdownTask(PasswordForgetFragment fragment, int secondsLeft) {
		this.fragment = fragment;
		this.secondsLeft = secondsLeft;
	}

	@Override
	public void run() {
		PasswordForgetFragment.startCountdown(fragment, secondsLeft - 1);
	}
}
