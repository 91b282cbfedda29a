/*
 * Cancels a movie sign-up from a list row. At click time it turns the holder's layout position
 * into a data index by subtracting the header count. It disables the clicked view against repeat
 * taps and passes the view, index and record id to the adapter's deleteRecord.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.UserMovies;

class MovieSignUpCancelClickListener implements android.view.View.OnClickListener  {

    final MovieSignUpRecordAdapter adapter;
    final BaseViewHolder holder;
    final UserMovies movies;

    MovieSignUpCancelClickListener(MovieSignUpRecordAdapter adapter, BaseViewHolder holder, UserMovies movies) {
        this.adapter = adapter;
        this.holder = holder;
        this.movies = movies;
    }

    @Override
    public void onClick(View v) {
        // For example, layout position 3 with one header gives index 2; reading the position at
        // click time keeps it right if rows have moved.
        int layoutPosition = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        v.setEnabled(false);
        adapter.deleteRecord((TextView) v, layoutPosition, movies.getUserMoviesId());
    }
}
