/*
 * Shows notices as selectable list rows and keeps the owning fragment's select-all label and
 * delete button in step with the rows' check flags. The constructor attaches to whichever of the
 * two fragment types it is given. getView then fills a row with a formatted time, an optional
 * first-attachment image, an unread badge, a check box and body text whose http links start an
 * ACTION_VIEW intent. enableEdit and disableEdit flip every notice's edit flag, which getView
 * turns into text selectability, while setEditMode decides check box visibility; both take effect
 * on the next bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgNoticeListFragments;
import com.valnovo.fujinfamily.activity.fragment.NoticeDetailFragments;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.BadgeView;
import com.valnovo.fujinfamily.view.linkBuilder.LinkBuilder;
import com.valnovo.fujinfamily.view.linkBuilder.LinkConfig;
import com.valnovo.fujinfamily.view.linkBuilder.LinkConsumableTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeListAdapter extends ArrayAdapter<Notice> {
    private List<Notice> notices = null;
    /**
     * 0 until set; getView treats 1 as hide-and-uncheck the check box and 2 as show it, and leaves
     * any other value to the row's current visibility.
     */
    private int editMode = 0;
    private Context context;
    private NoticeDetailFragments noticeDetailFragment;
    private DatingMsgNoticeListFragments datingMsgFragment;
    private List<Notice> selectedNotices;
    /**
     * Scratch flag for the check listener: set when any notice in the fragment's list is checked,
     * and reset to false after the delete button has been enabled.
     */
    private boolean hasSelection;
    /**
     * Maps each row view to its unread badge; a recycled row overwrites its own entry, so there is
     * one entry per inflated row rather than per notice.
     */
    private Map<View, BadgeView> badgeViews;

    public NoticeListAdapter(Context context, BaseFragment fragment, List<Notice> notices) {

        super(context, 0, notices);
        this.context = context;
        this.notices = notices;

        // Exactly one of the two fragment fields ends up set: a failed cast to
        // NoticeDetailFragments falls back to DatingMsgNoticeListFragments, and the check listener
        // uses whichever is non-null. A fragment of neither type makes the second cast throw out
        // of the constructor.
        try {
            this.noticeDetailFragment = (NoticeDetailFragments) fragment;
        } catch (Exception e) {
            this.datingMsgFragment = (DatingMsgNoticeListFragments) fragment;
        }
        badgeViews = new HashMap<View, BadgeView>();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public void enableEdit() {
        for (Notice notice : notices) {
            notice.setEdit(true);
        }
        notifyDataSetChanged();
    }

    public void disableEdit() {
        for (Notice notice : notices) {
            notice.setEdit(false);
        }
        notifyDataSetChanged();
    }

    public List<Notice> getNotices() {
        return this.notices;
    }

    public Map<View, BadgeView> getBadgeViews() {
        return badgeViews;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Notice notice = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_notice_item, parent, false);
        }

        ViewHolder holderView = ViewHolder.get(convertView);
        TextView titleTxt = (TextView) holderView.getView(R.id.txtTitle);
        ImageView noticeImg = (ImageView) holderView.getView(R.id.notice_img);
        TextView bodyTxt = (LinkConsumableTextView) holderView.getView(R.id.txtBody);
        CheckBox checkBox = (CheckBox) holderView.getView(R.id.notice_check_box);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E a HH:mm", Locale.CHINA);
        String time;
        if (notice.getTitle() != null) {
            String title = notice.getTitle();
            // The title carries a timestamp in this pattern and is reformatted with weekday and
            // AM/PM marker; if parsing fails the row shows the current time instead.
            SimpleDateFormat titleSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date titleDate = new Date();
            try {
                titleDate = titleSdf.parse(title);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            time = sdf.format(titleDate);
        } else {
            time = "";
        }
        titleTxt.setText(time);

        List<FileInfo> fileInfoList = notice.getFileInfoList();
        String subImageUrl = "";
        // Only the first attachment is used, and only when it has a path; its URL becomes path +
        // '/' + file name, appended to the download base below.
        if (fileInfoList != null && fileInfoList.size() > 0 && fileInfoList.get(0).getFilePath() != null) {
            subImageUrl = fileInfoList.get(0).getFilePath()+"/"+fileInfoList.get(0).getFileName();
        }

        // Load the first attached image from the download server.
        if (subImageUrl!=null && !"".equals(subImageUrl)) {
            noticeImg.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(Uri.parse(Urls.base.getBaseDownloadUrl() + subImageUrl))
                    .error(R.drawable.emptyimage_m)
                    .into(noticeImg);
        } else {
            noticeImg.setVisibility(View.GONE);
        }

        // Unreaded View
        BadgeView isReadedView = (BadgeView) holderView.getView(R.id.isReadedView);
        // The unread badge is hidden when either the personal or the public read flag is 'Y'.
        if ("Y".equals(notice.getIsReaded()) || "Y".equals(notice.getIsPubReaded())) {
            isReadedView.setVisibility(View.GONE);
        } else {
            isReadedView.setVisibility(View.VISIBLE);
        }
        badgeViews.put(convertView, isReadedView);


        // Attached before the check state is restored below, so each bind's setChecked also runs
        // this listener, re-syncing the fragment's select-all label and delete button.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the flag back to the notice itself, which is what isAllChecked and the
                // fragment's list read.
                getItem(position).setCheck(isChecked);

                if (isAllChecked()) {
                    if (noticeDetailFragment != null) {
                        noticeDetailFragment.getSelectAllView().setText("取消全选");
                    } else {
                        datingMsgFragment.getSelectAllView().setText("取消全选");
                    }
                } else {
                    if (noticeDetailFragment != null) {
                        noticeDetailFragment.getSelectAllView().setText("全选");
                    } else {
                        datingMsgFragment.getSelectAllView().setText("全选");
                    }
                }

                if (noticeDetailFragment != null) {
                    selectedNotices = noticeDetailFragment.getNotices();
                } else {
                    selectedNotices = datingMsgFragment.getNotices();
                }
                // The delete button is enabled and themed when at least one notice in the
                // fragment's list is checked, and greyed and disabled otherwise; with a null or
                // empty list neither branch runs and the button keeps its previous state.
                if (selectedNotices != null && selectedNotices.size() > 0) {
                    for (int i = 0; i < selectedNotices.size(); i++) {
                        if (selectedNotices.get(i).isCheck()) {
                            hasSelection = true;
                        }
                    }
                    if (hasSelection) {
                        if (noticeDetailFragment != null) {
                            TextView deleteView = noticeDetailFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.normal_theme));
                            deleteView = noticeDetailFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.normal_theme));
                            noticeDetailFragment.setCanDelete(true);
                        } else {
                            TextView deleteView = datingMsgFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.normal_theme));
                            deleteView = datingMsgFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.normal_theme));
                            datingMsgFragment.setCanDelete(true);
                        }
                        hasSelection = false;
                    } else {
                        if (noticeDetailFragment != null) {
                            TextView deleteView = noticeDetailFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.grey_6));
                            noticeDetailFragment.setCanDelete(false);
                        } else {
                            TextView deleteView = datingMsgFragment.getDeleteView();
                            deleteView.setTextColor(context.getResources().getColor(R.color.grey_6));
                            datingMsgFragment.setCanDelete(false);
                        }

                    }
                }
            }
        });


        if (notice.isCheck()) {
            checkBox.setChecked(true);
        } else if (!notice.isCheck()) {
            checkBox.setChecked(false);
        }

        // Mode 1 also clears the notice's own check flag, so leaving selection mode drops the
        // selection of each row as it is rebound.
        if (this.editMode == 1) {
            notice.setCheck(false);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        } else if (this.editMode == 2) {
            checkBox.setVisibility(View.VISIBLE);
        }

        // Set the body text
        bodyTxt.setTextIsSelectable(notice.isEdit());
        bodyTxt.setText(notice.getDetail());

        LinkBuilder linkBuilder = LinkBuilder.from(bodyTxt);

        String bodyTxtContent = notice.getDetail() != null ? notice.getDetail() : "";
        Pattern pattern = Pattern.compile("http://[\\S\\.]+[:\\d]?[/\\S]+\\??[\\S=\\S&?]+[^\u4e00-\u9fa5]");

        ArrayList<String> matches = new ArrayList<String>();
        Matcher matcher = pattern.matcher(bodyTxtContent);

        while (matcher.find()) {
            matches.add(matcher.group());
        }

        for (String url : matches) {
            LinkConfig config = new LinkConfig(url);
            config.setClickCallback(new LinkConfig.ClickCallback() {
                @Override
                public void onClick(String clickedText) {

                    Uri webpage = Uri.parse(clickedText);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    context.startActivity(intent);
                }
            });

            linkBuilder.addLink(config);
        }

        linkBuilder.apply();


        return convertView;
    }

    /**
     * Returns true for an empty list, since no notice fails the check.
     */
    protected boolean isAllChecked() {
        for (Notice notice : notices) {
            if (!notice.isCheck()) {
                return false;
            }
        }
        return true;
    }

}
