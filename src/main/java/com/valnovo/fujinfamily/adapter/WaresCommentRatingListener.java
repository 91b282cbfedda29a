/*
 * Listens to the rating bar for one product comment. Each change shows the rating as a whole
 * number in a text view and stores the full float rating as the comment's five-star grade.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.CommonUtil;

class WaresCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
final TextView commentText ;
final WaresCommets comments;

 

    WaresCommentRatingListener(OrderEvolutionAdapter orderEvolutionAdapter, TextView commentText, WaresCommets comments) {
        this.commentText = commentText ;
        this.comments = comments ;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars shows "3" while 3.5 is stored.
        commentText.setText(CommonUtil.newBuilder("").append((int)rating).toString());
        comments.setFiveStarGrade(rating);
    }
}
