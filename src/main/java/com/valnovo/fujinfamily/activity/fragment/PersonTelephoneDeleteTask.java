/*
 * Runnable that calls updateSendButton on PersonTelephoneInfosDetailFragment with the stored
 * position minus one, so position 3 passes index 2.
 */
package com.valnovo.fujinfamily.activity.fragment;

class PersonTelephoneDeleteTask implements Runnable {
	final int position;
	final PersonTelephoneInfosDetailFragment fragment;
	PersonTelephoneDeleteTask(PersonTelephoneInfosDetailFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		PersonTelephoneInfosDetailFragment.updateSendButton(fragment, position - 1);
	}
}
