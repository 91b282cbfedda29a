/*
 * Copies the size of the sign-up adapter's data list into the fragment's itemCount field each time
 * it runs.
 */
package com.valnovo.fujinfamily.activity.fragment;

class MovieSignUpCountRunnable implements Runnable {
    final MovieSignUpFragment fragment;

    MovieSignUpCountRunnable(MovieSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.itemCount = fragment.adapter.getData().size();
    }
}
