/*
 * Deferred task that asks the note-check fragment to update its SMS button, passing the stored
 * position minus one; for example, position 3 passes 2.
 */
package com.valnovo.fujinfamily.activity.fragment;

class NoteCheckRunnable implements Runnable {

    final int position;
    final NoteCheckFragment fragment;

    NoteCheckRunnable(NoteCheckFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        int n = this.position - 1;
        NoteCheckFragment.updateSmsButton(fragment, n);
    }
}
