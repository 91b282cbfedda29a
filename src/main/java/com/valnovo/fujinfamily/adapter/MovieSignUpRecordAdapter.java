/*
 * Lists the user's movie sign-up records. Each row shows form number, status text and color, a
 * date or validity period, cinema and film, remark and price, mostly read from the record's nested
 * MovieInfo. A delete button is shown only for status "X" or "1". Its click handler is a
 * MovieSignUpCancelClickListener built with this adapter, the row holder and the record.
 * deleteRecord sends the delete request and removes the row once the server reports success.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserMovies;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class MovieSignUpRecordAdapter extends BaseQuickAdapter {

    /**
     * Reassigned on every bind, so it holds whichever row's button was bound last, not any
     * particular record's. deleteRecord works on the button passed to it instead.
     */
    TextView deleteButton;


    /**
     * Posts userMovieId with the token. On success the record that was at pos is removed from
     * wherever it now sits. Either outcome re-enables deleteBut, the tapped button.
     */
    public void deleteRecord(final TextView deleteBut, final int pos, Long movieId) {
        // Read before the request is sent, so a pos outside the list throws at once and no request
        // goes out.
        final Object record = getData().get(pos);
        // The only request parameter is the record id, sent under the key userMovieId.
        HashMap params = CommonUtil.mapOf("userMovieId", movieId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteMovieRecordById.getValue(),
                params, null, CommonHttpUtil.getToken(mContext), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
                if (success) {
                    // indexOf matches by equals and returns -1 when the record is no longer in the
                    // list; then nothing is removed. Example: delete is tapped at pos 3 and row 1
                    // is removed before the reply arrives. The record is then found at 2 and row 2
                    // is removed.
                    int index = getData().indexOf(record);
                    if (index >= 0) {
                        getData().remove(index);
                        // Only the removed position is notified, so just that row animates out and
                        // the rows after it shift up.
                        notifyItemRemoved(index);
                    }
                    deleteBut.setEnabled(true);
                    Toast.makeText(mContext, "刪除成功！", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure no message is shown here; the button is only made tappable again.
                    deleteBut.setEnabled(true);
                }
            }
        });
        // The call returns at once. The list changes only later, inside the callback.
        HttpJsonAsyncTask.launch(mContext, options);
    }

    public MovieSignUpRecordAdapter(List data) {
        super(R.layout.item_movie_sign_up_record, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {

        final UserMovies userMovie = (UserMovies) item;
        String formNo = userMovie.getFormNo();
        Date movieDate = userMovie.getMovieDate();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        LinearLayout linearLayout = helper.getView(R.id.remark_linear);
        TextView remarkTextView = helper.getView(R.id.movie_remark);
        TextView timeTextView = helper.getView(R.id.movie_time);
        TextView statusView = helper.getView(R.id.movie_status);
        deleteButton = helper.getView(R.id.movie_delete);
        // Read once and used for three things: the status text, the status color and delete-button
        // visibility.
        String status = userMovie.getStatus();
        // Without movie info, the row's text fields are cleared here; the status color
        // and the delete button are still set.
        if (userMovie.getMovieInfo() != null) {

            Date movieStartDate = userMovie.getMovieInfo().getMovieStartDate();
            Date movieEndDate = userMovie.getMovieInfo().getMovieEndDate();
            String movieLength = userMovie.getMovieInfo().getMovieLength();
            String dimensionName = userMovie.getMovieInfo().getDimensionName();
            float moviePrice = userMovie.getMovieInfo().getMoviePrice();
            String remark = userMovie.getMovieInfo().getRemark();

            String cinemaName = userMovie.getMovieInfo().getCinemaName();
            String filmName = userMovie.getMovieInfo().getFilmName();
            String ticketType = userMovie.getMovieInfo().getTicketType();
            int movieNum = userMovie.getMovieNum();

            // Ticket type "B" shows the offer's validity period and leaves the dimension out of
            // the detail line. Every other type shows the record's own movie date and appends the
            // dimension in brackets.
            boolean isTicketB = "B".equals(ticketType);
            // Worked example: unit price 35.5 with movieNum 2 gives 71.0. The price text then
            // holds the total, the unit price and the count. The product is float arithmetic.
            float preTotalPrice = moviePrice * movieNum;
            if (isTicketB) {
                if (movieStartDate != null && movieEndDate != null) {
                    timeTextView.setText(d.format(movieStartDate) + " 至 " + d.format(movieEndDate));
                } else {
                    timeTextView.setText("");
                }
                helper.setText(R.id.movie_detail, (cinemaName == null ? "" : cinemaName) + (filmName == null ? "" : CommonUtil.concat("-", filmName)));
            } else {
                if (movieDate != null) {
                    timeTextView.setText(d.format(movieDate));
                } else {
                    timeTextView.setText("");
                }
                helper.setText(R.id.movie_detail, (cinemaName == null ? "" : cinemaName) + (filmName == null ? "" : CommonUtil.concat("-", filmName)) + (dimensionName == null ? "" : CommonUtil.concat("[", dimensionName, "]")));
            }



            if (remark != null && !"".equals(remark)) {
                linearLayout.setVisibility(View.VISIBLE);
                remarkTextView.setText(remark);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            if (movieLength != null && !"".equals(movieLength)) {
            }

            // unknown status codes are shown as they are
            String statusStr = "暂无";
            // A null status keeps the default text. The switch compares codes with equals, so they
            // are case-sensitive.
            if(status != null) {
                switch(status) {
                    case "1":
                        statusStr = "等待付款";
                        break;

                    case "2":
                        statusStr = "已付款";
                        break;

                    case "3":
                        statusStr = "付款确认";
                        break;

                    case "4":
                        statusStr = "已取票";
                        break;

                    case "X":
                        statusStr = "已过期";
                        break;

                    default:
                        statusStr = status;
                        break;
                }
            }

            helper.setText(R.id.movie_danhao, formNo == null ? "" : formNo).setText(R.id.movie_status, statusStr).setText(R.id.movie_price,
                    com.bumptech.glide.load.AppUtil.format(preTotalPrice, 2) + "元 （" + com.bumptech.glide.load.AppUtil.format(moviePrice, 2) + "元 *" + String.valueOf(movieNum) + " )");
        } else {
            // Only the form number is kept. Time, detail, status and price are emptied rather than
            // left over from a recycled row.
            timeTextView.setText("");
            linearLayout.setVisibility(View.GONE);
            helper.setText(R.id.movie_detail, "").setText(R.id.movie_danhao, formNo == null ? "" : formNo)
                    .setText(R.id.movie_status, "").setText(R.id.movie_price, "");
        }

        // Runs for every row in both branches, so a recycled view never keeps the previous row's
        // red.
        if ("1".equals(status)) {
            CommonUtil.setTextColor(mContext, R.color.red, statusView);
        } else {
            CommonUtil.setTextColor(mContext, R.color.black, statusView);
        }
        // The two assignments OR the checks together: the delete button shows only for status "X"
        // or "1", and stays hidden for null or any other code.
        boolean isNoTake = false;
        isNoTake = "X".equals(userMovie.getStatus()) ? true : isNoTake;
        isNoTake = "1".equals(userMovie.getStatus()) ? true : isNoTake;
        if (isNoTake) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a recycled button acts on the record bound now.
        deleteButton.setOnClickListener(new MovieSignUpCancelClickListener(this, helper, userMovie));
    }

}
