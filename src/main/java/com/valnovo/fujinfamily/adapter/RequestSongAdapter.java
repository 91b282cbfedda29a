/*
 * Binds song-request records to list rows. Each record becomes HTML-styled text naming the
 * requester, the targets and the song, along with a play date, an optional review state, and
 * either a text wish or a voice bar. The voice bar and its animated icon send clicks to the single
 * RequestSongClickListener passed in. The row position is stored as the bar's tag so the listener
 * can find the record. wishMode "2" turns on the state views, and clearPlayFlags resets every
 * record's play flag and redraws the list.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.RequestSong;
import com.valnovo.fujinfamily.bean.RequestSongTarget;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RequestSongAdapter extends ArrayAdapter<RequestSong> implements View.OnClickListener {

    /**
     * This is the same list handed to the ArrayAdapter superclass, so clearPlayFlags changes the
     * records the adapter displays.
     */
    private List<RequestSong> requestSongs;
    private String wishMode;
    private RequestSongClickListener clickListener;

    public RequestSongAdapter(Context context, List<RequestSong> requestSongs, RequestSongClickListener clickListener, String wishMode) {
        super(context, 0, requestSongs);
        this.requestSongs = requestSongs;
        this.wishMode = wishMode;
        this.clickListener = clickListener;
    }

    /**
     * Clears isPlay on every record, then calls notifyDataSetChanged so visible rows are rebound;
     * an empty list still triggers the refresh.
     */
    public void clearPlayFlags() {
        for (RequestSong rs : requestSongs) {
            rs.setIsPlay(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; the ViewHolder utility then supplies its child
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_requestsong, parent, false);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String state;
        RequestSong rs = getItem(position);

        String requestDept = rs.getRequestDept();
        String requestEmpName = rs.getRequestEmpName();
        String playDate = sdf.format(rs.getPlayDate());
        // A missing voice length counts as "0", so the label and the width calculation below still
        // get a number.
        String wisheLength = rs.getWishLength() != null ? rs.getWishLength() : "0";
        String status;
        if ("2".equals(wishMode)) {
            // Status only matters in mode "2"; there a missing status is treated as "1", which is
            // shown as under review.
            status = rs.getStatus() != null ? rs.getStatus() : "1";
        } else {
            status = "";
        }
        String wishes = rs.getWishes();

        StringBuffer wishTarget = new StringBuffer("");

        // With no targets, the text addresses all colleagues and is shown after the requester
        // line. A Song object's singer and name are used when one is attached; otherwise the
        // record's own singer and songName fields are used.
        if (rs.getTargetList().size() == 0) { //当WishTarget列为空时，显示为全体同仁点唱
            if (rs.getSong() != null) {
                wishTarget.append("的<font color='#FF69B4'>全體同仁</font>點唱了").append(rs.getSong().getSinger()).append("的<font color='#FF69B4'>").append(rs.getSong().getSongName()).append("</font>");
            } else {
                wishTarget.append("的<font color='#FF69B4'>全體同仁</font>點唱了").append(rs.getSinger()).append("的<font color='#FF69B4'>").append(rs.getSongName()).append("</font>");
            }
        } else {   //当WishTarget列不为空时，显示被点唱的对象
            wishTarget.append("");
            // Type "1" lists individual people as dept plus name, joined by a comma and two spaces
            // with no separator after the last. For example, targets A/x and B/y give "A的x,  B的y",
            // followed by the song clause.
            if ("1".equals(rs.getTargetType())) {
                for (int i = 0; i < rs.getTargetList().size(); i++) {
                    RequestSongTarget rst = rs.getTargetList().get(i);
                    if (i != rs.getTargetList().size() - 1)
                        wishTarget.append(rst.getTargetDept()).append("的<font color='#FF69B4'>").append(rst.getTargetName()).append("</font>,  ");
                    else
                        wishTarget.append(rst.getTargetDept()).append("的<font color='#FF69B4'>").append(rst.getTargetName()).append("</font>");
                }

                if (rs.getSong() != null) {
                    wishTarget.append(new StringBuilder("點唱了").append(rs.getSong().getSinger()).append("的<font color='#FF69B4'>").append(rs.getSong().getSongName()).append("</font>").toString());
                } else {
                    wishTarget.append(new StringBuilder("點唱了").append(rs.getSinger()).append("的<font color='#FF69B4'>").append(rs.getSongName()).append("</font>").toString());
                }
            } else if ("2".equals(rs.getTargetType())) {
                for (int i = 0; i < rs.getTargetList().size(); i++) {
                    RequestSongTarget rst = rs.getTargetList().get(i);
                    if (i != rs.getTargetList().size() - 1)
                        wishTarget.append(new StringBuilder("<font color='#FF69B4'>").append(rst.getTargetDept()).append("</font>,  ").toString());
                    else
                        wishTarget.append(new StringBuilder("<font color='#FF69B4'>").append(rst.getTargetDept()).append("</font>").toString());
                }

                if (rs.getSong() != null) {
                    wishTarget.append(new StringBuilder("的<font color='#FF69B4'>全體同仁</font>點唱了").append(rs.getSong().getSinger()).append("的<font color='#FF69B4'>").append(rs.getSong().getSongName()).append("</font>").toString());
                } else {
                    wishTarget.append(new StringBuilder("的<font color='#FF69B4'>全體同仁</font>點唱了").append(rs.getSinger()).append("的<font color='#FF69B4'>").append(rs.getSongName()).append("</font>").toString());
                }
            }
        }


        ViewHolder holder = ViewHolder.get(convertView);
        TextView requestDeptTv = (TextView) holder.getView(R.id.request_dept);
        TextView requestDateTv = (TextView) holder.getView(R.id.request_date);
        TextView wishTargetTv = (TextView) holder.getView(R.id.wish_target);
        TextView requestWishesTv = (TextView) holder.getView(R.id.request_wishes);
        TextView requestStateTv = (TextView) holder.getView(R.id.request_state);
        TextView requestST = (TextView) holder.getView(R.id.request_st);

        if ("2".equals(wishMode)) {
            requestStateTv.setVisibility(View.VISIBLE);
            requestST.setVisibility(View.VISIBLE);
        } else {
            requestStateTv.setVisibility(View.GONE);
            requestST.setVisibility(View.GONE);
        }

        // Declared final so the icon's anonymous listener can call performClick on it.
        final LinearLayout changeImg = (LinearLayout) holder.getView(R.id.change_img);
        final TextView wishVoiceLength = (TextView) holder.getView(R.id.wish_voice_length);
        ImageView voiceGif = (ImageView) holder.getView(R.id.voice_gif);
        Glide.with(getContext()).load(R.drawable.voice_play).into(voiceGif);

        // The adapter itself is the listener, and its onClick only forwards the view.
        changeImg.setOnClickListener(this);
        voiceGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeImg.performClick();
            }
        });

        // The listener receives only the view, so this tag is how it recovers which record was
        // tapped. It is reset on every bind because rows are recycled.
        changeImg.setTag(position);

        requestDeptTv.setText(Html.fromHtml(new StringBuffer("<font color='#757575'>").append(requestDept).append("的</font>").append("<font color='#FF69B4'>").append(requestEmpName).append("</font>").toString()));
        requestDateTv.setText(playDate);
        // Maps status codes: "1" is under review, "2" is closed, "X" is rejected, and anything
        // else is blank.
        if ("2".equals(wishMode)) {
            if ("1".equals(status)) {
                state = "審核中";
            } else if ("2".equals(status)) {
                state = "結案";
            } else if ("X".equals(status)) {
                state = "駁回";
            } else {
                state = "";
            }
            requestStateTv.setText(state);
        }

        wishTargetTv.setText(Html.fromHtml(wishTarget.toString()));
        // Wish type "A" shows the text wish and hides the voice widgets; "B" does the reverse and
        // sizes the voice bar.
        if ("A".equals(rs.getWishType())) {
            changeImg.setVisibility(View.GONE);
            wishVoiceLength.setVisibility(View.GONE);
            requestWishesTv.setVisibility(View.VISIBLE);
            requestWishesTv.setText(wishes);
        } else if ("B".equals(rs.getWishType())) {
            requestWishesTv.setVisibility(View.GONE);
            changeImg.setVisibility(View.VISIBLE);
            wishVoiceLength.setVisibility(View.VISIBLE);
            wishVoiceLength.setText(new StringBuffer(wisheLength).append("''"));

            // The width starts from a third of the first screen dimension: half that third, plus a
            // thirtieth of it per unit of length, all in integer division. With 1080: 360, then
            // 180 + 12 × 5 = 240 for a length of 5. A non-numeric length makes Integer.parseInt
            // throw.
            int screenWidth = AppUtil.getScreenSize(getContext())[0];
            screenWidth = screenWidth / 3;
            int voiceWidth = screenWidth / 2 + (screenWidth / 30) * Integer.parseInt(wisheLength);
            ViewGroup.LayoutParams layoutParams = changeImg.getLayoutParams();
            layoutParams.width = voiceWidth;
            changeImg.setLayoutParams(layoutParams);
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        clickListener.onItemClick(v);
    }

    /**
     * Implemented by the list's owner; it receives the voice-bar view, whose tag holds the row
     * position.
     */
    public interface RequestSongClickListener {
        void onItemClick(View view);
    }
}
