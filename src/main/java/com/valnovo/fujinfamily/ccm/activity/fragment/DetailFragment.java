/*
 * Shows one courseware's details. onCreateView finds the views, wires the row clicks and calls
 * loadDetail, which posts the courseware number to the detail URL and hands the JSON reply to
 * showDetail through mainHandler. showDetail fills the header and builds the course-file,
 * attachment and comment lists. It also stores courseFiles, appendixFiles, gradeLogs and
 * coursewareInfo, which the click handlers read later. Course files play as media or open as PDF,
 * attachments open from a local ccmAtt folder, and each course-file row drives a download in the
 * application's DownloadManagerPro. Child screens started with request codes 0, 1 and 2 report
 * back through onActivityResult, which reloads the page or refreshes the comment list.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.AppUtil;
import com.download.core.DownloadManagerPro;
import com.download.report.ReportStructure;
import com.download.report.listener.CustomDownloadListener;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.ccm.activity.EvolutionActivity;
import com.valnovo.fujinfamily.ccm.activity.PDFViewActivity;
import com.valnovo.fujinfamily.ccm.activity.VideoPlayActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.CoursewareGradeLog;
import com.valnovo.fujinfamily.ccm.bean.CoursewareInfo;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Lifecycle order: onCreate reads the argument and starts downloadWorker, onCreateView builds the
 * views and starts the load, onDestroyView releases the download listeners, and onDestroy stops
 * the worker and empties the PDF cache.
 */
public class DetailFragment extends CcmFragment {

    /**
     * Set in onCreate from the arguments bundle; it is sent as coursewareNo in every request and
     * passed on to child screens and new download tasks.
     */
    String coursewareNo;
    private ImageView coverImage;
    private TextView titleText;
    private TextView clickNumText;
    private TextView integralText;
    private TextView minStuLengthText;
    private TextView gradeText;
    private RatingBar ratingBar;
    private TextView classNameText;
    private TextView stuLengthText;
    private TextView stuScoreText;
    private TextView sourceText;
    private TextView authorNameText;
    private TextView createDateText;
    private TextView descText;
    private TextView authorIntroText;
    private TextView totalTimeText;
    private TextView openAllEvolutionText;
    private TextView totalTimeLabel;

    private TextView totalTimeLabelSecond;
    private TextView totalRateText;

    private ListViewForScrollView courseListView;
    private ListViewForScrollView attachListView;
    private ListViewForScrollView evolutionListView;

    /**
     * Saved in onCreateOptionsMenu; if showDetail runs before the menu exists, it only logs an
     * error instead of retitling the favorite item.
     */
    Menu optionsMenu;
    /**
     * Taken from hasFav in each detail reply; it chooses between the cancel URL and the add URL
     * when the favorite item is tapped.
     */
    boolean hasFavorite;
    /**
     * Rebuilt on every showDetail and handed to the adapter as the same list object, so the row
     * click handlers index the same entries the list shows.
     */
    private List<FileInfo> courseFiles;
    private List<FileInfo> appendixFiles;
    /**
     * Holds only comments with non-empty text; entries with empty text are removed after each
     * parse.
     */
    private List<CoursewareGradeLog> gradeLogs;
    /**
     * Fetches PDFs for openPdf; it is started in onCreate, cancelled in onDestroyView and quit in
     * onDestroy.
     */
    private FileDownloader downloadWorker;
    // Download ids whose listener this page registered; they are released with its views.
    private final Set<Long> listenedTasks = new HashSet<>();
    /**
     * Target path of the PDF most recently opened or requested by openPdf.
     */
    private File pdfFile;

    /**
     * Bound to the looper of the thread that constructs the fragment; loadDetail posts showDetail
     * through it so the view updates run there.
     */
    private Handler mainHandler = new Handler();

    /**
     * Null until a reply carries a courseware object; the score menu item does nothing while it is
     * null, and showDetail's permission checks read its participant flag.
     */
    private CoursewareInfo coursewareInfo;
    /**
     * This is the same view as the course list's empty view (myEmpty), so its message shows in
     * place of an empty course list.
     */
    private TextView noPermissionText;
    FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        setHasOptionsMenu(true);
        getActivity().setTitle("詳細信息");

        // The courseware number must arrive under this key; the bundle is used unchecked, so a
        // fragment created without arguments throws here.
        Bundle bundle = getArguments();
        coursewareNo = bundle.getString("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no");

        // Started once per fragment instance, here, so it is running before openPdf can call
        // download.
        downloadWorker = new FileDownloader(new Handler());
        downloadWorker.start();
        downloadWorker.getLooper();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with a fresh MenuInflater from the fragment context rather than with the
        // inflater passed in.
        inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.detail_edit, menu);
        // Kept so that showDetail can set the favorite item's title once data arrives.
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_courseware_detail, container, false);
        this.coverImage = (ImageView) view.findViewById(R.id.coverImage);
        this.titleText = (TextView) view.findViewById(R.id.coursewareTitleTextView);
        this.clickNumText = (TextView) view.findViewById(R.id.coursewareClickNumTextView);
        this.integralText = (TextView) view.findViewById(R.id.integralTextView);
        this.minStuLengthText = (TextView) view.findViewById(R.id.minStuLength);
        this.gradeText = (TextView) view.findViewById(R.id.coursewareGrade);
        this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        this.classNameText = (TextView) view.findViewById(R.id.coursewareClassVal);
        this.stuLengthText = (TextView) view.findViewById(R.id.stuLengthVal);
        this.stuScoreText = (TextView) view.findViewById(R.id.stuScoreVal);
        this.sourceText = (TextView) view.findViewById(R.id.coursewareSourceVal);
        this.authorNameText = (TextView) view.findViewById(R.id.authorNameVal);
        this.createDateText = (TextView) view.findViewById(R.id.createDateVal);
        this.descText = (TextView) view.findViewById(R.id.coursewareDescVal);
        this.authorIntroText = (TextView) view.findViewById(R.id.authorIntroVal);
        this.openAllEvolutionText = (TextView) view.findViewById(R.id.open_all_evolution);
        this.totalTimeLabel = (TextView) view.findViewById(R.id.course_total_time_label);
        this.totalTimeText = (TextView) view.findViewById(R.id.course_total_time);

        this.courseListView = (ListViewForScrollView) view.findViewById(R.id.coursewareList);
        this.attachListView = (ListViewForScrollView) view.findViewById(R.id.coursewareAttaches);
        this.evolutionListView = (ListViewForScrollView) view.findViewById(R.id.course_evolution);

        this.totalTimeLabelSecond = (TextView) view.findViewById(R.id.course_total_time_label);
        this.totalRateText = (TextView) view.findViewById(R.id.course_total_rate);
        this.noPermissionText = (TextView)view.findViewById(R.id.myEmpty);
        Map<String, Object> params = new HashMap<>();
        params.put("coursewareNo", this.coursewareNo);
        // Each list shows its own placeholder while its adapter is empty; myEmpty also serves as
        // noPermissionText.
        courseListView.setEmptyView(view.findViewById(R.id.myEmpty));
        attachListView.setEmptyView(view.findViewById(R.id.myEmpty1));
        evolutionListView.setEmptyView(view.findViewById(R.id.myEmpty2));

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are counted in position, so they are subtracted before indexing
                // courseFiles; for example, one header and a tap on position 3 give file 2.
                position = position - courseListView.getHeaderViewsCount();
                FileInfo fileInfo = courseFiles.get(position);
                // The row view and the adjusted position are passed along for the listener of the
                // mobile-data dialog.
                openCourseFile(fileInfo, view, position);
            }
        });

        attachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Attachment positions are used as they are, with no header offset.
                FileInfo fileInfo = appendixFiles.get(position);
                openAttachment(fileInfo);
            }
        });

        // Called last, after every view field is set, because the reply handler writes to those
        // fields.
        loadDetail();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit is called only here, while onDestroyView only cancels, so the worker survives view
        // re-creation but not the fragment.
        downloadWorker.quit();
        // Empties the fjzj/pdf folder that openPdf fills, so downloaded PDFs last only as long as
        // this fragment; the folder itself is kept and each deletion result is logged.
        StringBuilder cachePath = new StringBuilder();
        cachePath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        String separator = File.separator;
        cachePath.append(separator).append("fjzj").append(separator).append("pdf");
        cachePath.append(separator);
        File file = new File(cachePath.toString());
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (File del : files) {
                    boolean b = del.delete();
                    Log.i(getClass().getName(), "刪除office課件結果：" + b);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the worker's current job together with the views; the worker itself keeps
        // running until onDestroy.
        downloadWorker.cancel();
        // The listeners write to this view's rows; a view made again registers new ones in getView.
        DownloadManagerPro downloadManagerPro = ((CrashApplication) activity.getApplication()).getDownloadManager();
        for (Long id : listenedTasks) {
            downloadManagerPro.setCustomDownloadListener(id, null);
        }
        listenedTasks.clear();
    }

    @Override
    public void onBackPressed() {
        // Reports OK to the calling activity whenever the user backs out, whether or not anything
        // changed.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results act: codes 0 (media player) and 1 (PDF viewer) reload the details and
        // pass OK up, and code 2 (evaluation screen) rebuilds the comment list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                    loadDetail();
                    activity.setResult(Activity.RESULT_OK);
                    return;
                case 2:
                    // The evaluation screen returns the comments as a JSON array string under
                    // "comments"; when the extra is absent, nothing changes.
                    String gradelogStr = data.getStringExtra("comments");
                    if (gradelogStr != null) {
                        this.gradeLogs = JSON.parseArray(gradelogStr, CoursewareGradeLog.class);
                        // Iterates over a copy so that entries can be removed from gradeLogs
                        // without disturbing the loop.
                        ArrayList<CoursewareGradeLog> tmpList = new ArrayList<>();
                        tmpList.addAll(this.gradeLogs);
                        for (CoursewareGradeLog coursewareGradeLog : tmpList) {
                            if (coursewareGradeLog.getCommentContent() == null || coursewareGradeLog.getCommentContent().equals("")) {
                                this.gradeLogs.remove(coursewareGradeLog);
                            }
                        }
                        // In this path the show-all link appears when more than one comment
                        // remains; in showDetail it is only ever hidden, at three or fewer.
                        if (gradeLogs.size() <= 1) {
                            openAllEvolutionText.setVisibility(View.GONE);
                        } else {
                            openAllEvolutionText.setVisibility(View.VISIBLE);
                        }

                        ArrayList<CoursewareGradeLog> arrayList = new ArrayList<>();
                        // shownum is 1 for one or more comments and 0 for none, so only the first
                        // comment is listed.
                        int shownum = gradeLogs.size() >= 1 ? 1 : gradeLogs.size();
                        for (int i = 0; i < shownum; i++) {
                            arrayList.add(gradeLogs.get(i));
                        }
                        evolutionListView.setAdapter(new CourseGradeLogAdapter(activity, arrayList));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                return true;
            case R.id.insert_fav:
                Map<String, Object> params = new HashMap<>();
                params.put("coursewareNo", coursewareNo);
                String url;
                // Picks the cancel URL while the courseware is a favorite and the add URL
                // otherwise; FavoriteCallback receives the reply.
                if (hasFavorite)
                    url = getString(R.string.cancelSingleFavUrl);
                else
                    url = getString(R.string.addFavUrl);

                String token = CommonHttpUtil.getToken(activity);
                HttpJsonAsyncTask.createForFragment(true, activity,
                        new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                                url, params, null, token, new FavoriteCallback(this)));
                // The title flips at once from the current hasFavorite, before any reply arrives;
                // hasFavorite itself is not changed here.
                if (hasFavorite)
                    item.setTitle("添加收藏");
                else
                    item.setTitle("取消收藏");
                return true;
            case R.id.score:
                // Ignored until the details have loaded, because the cover URL and the name come
                // from coursewareInfo.
                if (this.coursewareInfo == null) {
                    return true;
                }
                Intent intent = new Intent(activity, EvolutionActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no",
                        this.coursewareNo);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.image_url",
                        this.coursewareInfo.getCoverImgUrl());
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title",
                        this.coursewareInfo.getCoursewareName());
                // Request code 2 makes onActivityResult rebuild the comment list from the returned
                // extra.
                startActivityForResult(intent, 2);
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Can run again from onActivityResult; each successful reply rebuilds all of the page's lists
     * through showDetail.
     */
    public void loadDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("coursewareNo", this.coursewareNo);
        HttpJsonAsyncTask.createForFragment(true, activity, new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                getString(R.string.queryDetailUrl),
                params, null, CommonHttpUtil.getToken(activity),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, final String result, HttpJsonAsyncOptions params) {
                        // The reply goes to showDetail through mainHandler rather than being
                        // handled directly, so the view updates run on that handler's thread.
                        if (isSuccess) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showDetail(result);
                                }
                            });
                        } else {
                            // On failure only a toast is shown, and the views keep their previous
                            // content.
                            Toast.makeText(MainActivity.instance, "数据加载异常，请重新打开页面再试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Expects an object with hasFav, courseware, courseList, appendixList and coursewareGradeLogs.
     * A missing courseware blanks the header, and missing file lists become empty adapters. A
     * missing grade log array leaves the comment list as it was.
     */
    private void showDetail(String result) {
        final JSONObject json = JSON.parseObject(result);
        hasFavorite = json.getBooleanValue("hasFav");

        if (optionsMenu != null) {
            // The first menu item is treated as the favorite toggle.
            MenuItem item = optionsMenu.getItem(0);

            if (hasFavorite)
                item.setTitle("取消收藏");
            else
                item.setTitle("添加收藏");
        } else {
            Log.e("DetailFragment", "菜单列表初始化失败");
        }

        // Gson with this pattern parses the list entries, so their dates must arrive as
        // year-month-day, a T, then hours:minutes:seconds; the courseware object is parsed by
        // fastjson instead.
        Gson gsonBuilder = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject coursewareJson = json.getJSONObject("courseware");
        if (coursewareJson != null) {
            // Round-trips the JSON object through a string so that fastjson binds it to
            // CoursewareInfo.
            coursewareInfo = JSON.parseObject(JSON.toJSONString(coursewareJson), CoursewareInfo.class);

            if (coursewareInfo != null) {
                if (coursewareInfo.getCoverImgUrl() != null) {
                    // Only the last path segment is tested. A URL such as img/cover/ gives an
                    // empty name and no image is requested, while img/cover/a.png loads the base
                    // URL plus the full path.
                    String coverImgUrl = coursewareInfo.getCoverImgUrl().substring(coursewareInfo.getCoverImgUrl().lastIndexOf("/") + 1);

                    if (coverImgUrl != null && coverImgUrl.trim().length() > 0) {
                        ((RequestBuilder) Glide.with(activity).load(getString(R.string.imgBaseUrl) + this.coursewareInfo.getCoverImgUrl()).error(R.drawable.pro_no_img)).into(coverImage);
                    }
                }

                titleText.setText(coursewareInfo.getCoursewareName());

                clickNumText.setText(getString(R.string.click_detail, coursewareInfo.getTotalClickNum()));
                // Null numbers fall back to zero here and below, so the format strings and the
                // rating bar always receive a value.
                int integral = coursewareInfo.getIntegral() == null ? 0 : coursewareInfo.getIntegral().intValue();
                integralText.setText(getString(R.string.courseware_integral, integral));
                String grade = coursewareInfo.getCoursewareGrade();
                // Grade codes A and B are shown as labels; any other value is shown as received.
                if ("A".equals(grade)) {
                    grade = "群級";
                } else if ("B".equals(grade)) {
                    grade = "處級";
                }
                gradeText.setText(grade);
                // A null minimum shows a bare "0" with no minutes suffix, while 30 shows "30分鐘".
                String minStuLength = coursewareInfo.getMinStuLength() == null ? "0" : coursewareInfo.getMinStuLength() + "分鐘";
                minStuLengthText.setText(minStuLength);
                float avgGradeNum = coursewareInfo.getAvgGradeNum() == null ? 0 : coursewareInfo.getAvgGradeNum().floatValue();
                ratingBar.setRating(avgGradeNum);
                classNameText.setText(coursewareInfo.getClassName());
                stuLengthText.setText(String.valueOf(coursewareInfo.getStuLength() == null ? 0 : coursewareInfo.getStuLength().intValue()) + "分鐘");
                stuScoreText.setText(String.valueOf(coursewareInfo.getStuScore() == null ? 0.0F : coursewareInfo.getStuScore().floatValue()));
                grade = coursewareInfo.getCoursewareSource();
                // Source codes "1" and "2" map to labels; any other value is shown as received.
                if ("1".equals(grade)) {
                    grade = "內部";
                } else if ("2".equals(grade)) {
                    grade = "外部";
                }
                sourceText.setText(grade);
                authorNameText.setText(coursewareInfo.getAuthorName());
                // Only the year-month-day part of createDate is shown.
                createDateText.setText(DateFormat.format("yyyy-MM-dd", coursewareInfo.getCreateDate()));
                descText.setText(coursewareInfo.getCoursewareDesc());
                authorIntroText.setText(coursewareInfo.getAuthorIntro());

            }
        } else {
            // Without a courseware object the header texts are blanked and the total-time labels
            // are hidden; the cover image is left as it was.
            titleText.setText("");
            clickNumText.setText("");
            integralText.setText("");
            minStuLengthText.setText("");
            gradeText.setText("");
            ratingBar.setRating(0);
            classNameText.setText("");
            stuLengthText.setText("");
            totalTimeLabel.setVisibility(View.GONE);
            totalRateText.setText("");
            totalTimeLabelSecond.setVisibility(View.GONE);
            stuScoreText.setText("");
            sourceText.setText("");
            authorNameText.setText("");
            createDateText.setText("");
            descText.setText("");
            authorIntroText.setText("");
        }
        // A missing courseware, or a participant flag other than Y, puts the no-permission message
        // into the course list's empty view.
        if (coursewareInfo == null || !"Y".equals(coursewareInfo.getIsAllowParticipant())) {
            noPermissionText.setText("暫無權限，無法查看課件信息！");
        }
        JSONArray courseListJson = json.getJSONArray("courseList");
        // Course files are listed only when the user may participate and the list is non-empty;
        // otherwise an empty list shows the placeholder and the total time is hidden.
        if (coursewareInfo != null && "Y".equals(coursewareInfo.getIsAllowParticipant()) && courseListJson != null && !courseListJson.isEmpty()) {
            courseFiles = gsonBuilder
                    .fromJson(courseListJson.toJSONString(), new FileInfoListType(this).getType());
            courseListView.setAdapter(new CourseListAdapter(courseFiles));
            // Study lengths are summed over all files and passed to AppUtil.formatDuration only when above zero;
            // zero shows "0秒".
            long totalLength = 0;
            Integer totalRate = 0;
            for (FileInfo fileInfo : courseFiles) {
                // For example, files with lengths 90 and 30 give a total of 120.
                totalLength = totalLength + fileInfo.getStudyLength();
                // totalRate is replaced on each pass, so the rate shown is the last file's total;
                // a null value there shows 0%.
                totalRate = fileInfo.getTotalStudyRate();
            }
            totalRateText.setText(totalRate != null ? totalRate + "%" : "0%");
            if (totalLength > 0) {
                String timeStr = AppUtil.formatDuration(totalLength);
                totalTimeText.setText(timeStr);
            } else {
                totalTimeText.setText("0秒");
            }
        } else {
            courseFiles = new ArrayList<>();
            courseListView.setAdapter(new CourseListAdapter(courseFiles));
            totalTimeText.setVisibility(View.INVISIBLE);

        }

        JSONArray appendixListJson = json.getJSONArray("appendixList");
        // Attachments follow the same permission and non-empty rule as course files.
        if (coursewareInfo != null && "Y".equals(coursewareInfo.getIsAllowParticipant()) && appendixListJson != null && !appendixListJson.isEmpty()) {
            appendixFiles = gsonBuilder
                    .fromJson(appendixListJson.toJSONString(), new DetailFileInfoListType(this).getType());
            attachListView.setAdapter(new CourseAttacheAdapter(appendixFiles));
        } else {
            appendixFiles = new ArrayList<>();
            attachListView.setAdapter(new CourseAttacheAdapter(appendixFiles));
        }

        JSONArray gradeLogsJson = json.getJSONArray("coursewareGradeLogs");
        // If the coursewareGradeLogs array is missing, gradeLogs and the comment list from the
        // previous load stay in place.
        if (gradeLogsJson != null) {
            gradeLogs = gsonBuilder
                    .fromJson(gradeLogsJson.toJSONString(), new GradeLogTypeToken(this).getType());
            if (gradeLogs != null) {
                ArrayList<CoursewareGradeLog> tmpList = new ArrayList<>();
                tmpList.addAll(gradeLogs);
                // Iterates over a copy so that empty comments can be removed from gradeLogs during
                // the loop.
                for (CoursewareGradeLog coursewareGradeLog : tmpList) {
                    if (coursewareGradeLog.getCommentContent() == null || coursewareGradeLog.getCommentContent().equals("")) {
                        gradeLogs.remove(coursewareGradeLog);
                    }
                }
                if (gradeLogs.size() <= 3) {
                    openAllEvolutionText.setVisibility(View.GONE);
                }
                ArrayList<CoursewareGradeLog> arrayList = new ArrayList<>();
                // Only the first remaining comment is listed: shownum is 0 for an empty list and 1
                // otherwise.
                int shownum = gradeLogs.size() >= 1 ? 1 : gradeLogs.size();
                for (int i = 0; i < shownum; i++) {
                    arrayList.add(gradeLogs.get(i));
                }
                evolutionListView.setAdapter(new CourseGradeLogAdapter(activity, arrayList));
            }
        }
    }

    /**
     * Chooses how to open a course file from its URL extension: media go to the player, PDFs go to
     * openPdf or a mobile-data prompt, and anything else is rejected. The checks run in order:
     * storage mounted, URL present, and a non-blank name after the last slash.
     */
    private void openCourseFile(FileInfo fileInfo, View item, int position) {
        String relativePath = fileInfo.getFileUrl() == null ? null : fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf("/") + 1);
        // The download record is looked up by file id, to find out whether a finished local copy
        // exists.
        ReportStructure reportStructure = ((CrashApplication) activity.getApplication()).getDownloadManager().getReportByFileInfoId(fileInfo.getFileInfoId());
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
        } else if (fileInfo.getFileUrl() == null) {
            Toast.makeText(activity, "課件地址不存在", Toast.LENGTH_SHORT).show();
        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
        } else if (relativePath == null || relativePath.trim().length() == 0) {
            Toast.makeText(activity, "課件文件名格式錯誤", Toast.LENGTH_SHORT).show();
        } else {

            // The type is the text after the last dot of the URL: "course/a.mp4" gives "mp4".
            String fileType = fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf(".") + 1);
            // The comparison is case-sensitive, so an upper-case MP4 falls through to the error
            // toast.
            if ("mp4".equals(fileType) || "wma".equals(fileType) || "mp3".equals(fileType)) {

                Intent intent = new Intent(activity, VideoPlayActivity.class);
                // state 5: already downloaded, play the local copy
                if (reportStructure != null && reportStructure.getState() == 5) {
                    // A finished download plays from its saved address without a network check;
                    // otherwise streaming needs AppUtil.isNetworkConnected to return true.
                    String cachePath = reportStructure.getSaveAddress();
                    intent.putExtra("com.jit.video.VideoPlayActivity.media_url", cachePath);
                } else {
                    if (AppUtil.isNetworkConnected(activity)) {
                        intent.putExtra("com.jit.video.VideoPlayActivity.media_url", getString(R.string.VideoBaseUrl) + fileInfo.getFileUrl());
                    } else {
                        Toast.makeText(activity, "網絡連接不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // coursewareInfo is set whenever courseFiles is non-empty, because showDetail
                // fills that list only after parsing a courseware object.
                intent.putExtra("com.jit.video.VideoPlayActivity.media_title", coursewareInfo.getCoursewareName());
                intent.putExtra("com.jit.video.VideoPlayActvitiy.media_coursewareno", this.coursewareNo);
                intent.putExtra("com.jit.video.VideoPlayActivity.media_fileinfo_id", fileInfo.getFileInfoId());
                // With request code 0, the details reload when the player returns OK.
                startActivityForResult(intent, 0);
            } else if ("pdf".equals(fileType)) {

                // Off Wi-Fi a dialog asks first. Its continue choice sits on the negative button
                // and cancel on the positive one. FileActionClickListener receives the record, the
                // file, the position and the row for the continue path.
                boolean isWifi = AppUtil.isWifiConnected(activity);
                if (!isWifi) {
                    new AlertDialog.Builder(activity).setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
                            .setNegativeButton("繼續", new FileActionClickListener(this, reportStructure, fileInfo, position, item))
                            .setPositiveButton("取消", new DismissClickListener(this)).create().show();
                } else {
                    // On Wi-Fi the PDF opens, or starts downloading, at once.
                    openPdf(fileInfo);
                }
            } else {
                Toast.makeText(activity, "文件類別錯誤", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static final int REQUEST_CODE = 0;
    private static final HashMap<String, String> DOC_MIME_TYPES = new HashMap();
    /**
     * Keyed by lower-case extension; openAttachment uses it to pick the viewer's MIME type and
     * rejects any extension not listed.
     */
    private static final HashMap<String, String> FILE_MIME_TYPES = new HashMap();

    static {
        DOC_MIME_TYPES.put("doc", "application/msword"); //Word文档
        DOC_MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"); //Word文档
        DOC_MIME_TYPES.put("pdf", "application/pdf"); //PDF
        DOC_MIME_TYPES.put("pps", "application/vnd.ms-powerpoint"); //PowerPoint
        DOC_MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint"); //PowerPoint
        DOC_MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"); //PowerPoint
        FILE_MIME_TYPES.put("txt", "text/plain");
        FILE_MIME_TYPES.put("doc", "application/msword");
        FILE_MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        FILE_MIME_TYPES.put("pdf", "application/pdf");
        FILE_MIME_TYPES.put("pps", "application/vnd.ms-powerpoint");
        FILE_MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        FILE_MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        FILE_MIME_TYPES.put("xls", "application/vnd.ms-excel");
        FILE_MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        FILE_MIME_TYPES.put("tif", "image/tif");
    }

    /**
     * Opens an attachment from the ccmAtt folder in external storage with an ACTION_VIEW intent
     * for its MIME type; it downloads nothing, so it acts only when a copy is already there.
     */
    private void openAttachment(FileInfo fileInfo) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
        } else {
            StringBuilder cachePath = new StringBuilder();
            cachePath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            String separator = File.separator;
            // cacheBasePath ends with a separator, so the file name can be appended directly.
            String cacheBasePath = cachePath.append(separator).append("ccmAtt").append(separator).toString();
            File basePath = new File(cacheBasePath);
            if(!basePath.exists()){
                // mkdir creates only this one level, which is enough because its parent is the
                // storage root.
                basePath.mkdir();
            }
            String fileName = fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf("/") + 1);
            // The extension is lower-cased, so report.PDF matches pdf; a URL with no dot yields
            // the whole URL, which has no type.
            String extension = fileInfo.getFileUrl().substring(fileInfo.getFileUrl().lastIndexOf(".") + 1).toLowerCase(Locale.CHINA);
            String type = FILE_MIME_TYPES.get(extension);
            if (type == null) {
                Toast.makeText(activity, "輔件格式不支持", Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(cacheBasePath + fileName);

                // The viewer starts only for an existing copy longer than 10 bytes; for a missing
                // or shorter file, nothing is shown.
                if (file.exists() && file.length() > 10) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), type);
                    startActivity(intent);
                }

            }

        }

    }

    /**
     * Looks for the PDF by file name in fjzj/pdf under external storage. An existing copy opens in
     * PDFViewActivity with request code 1. Otherwise, if a network is available, downloadWorker
     * fetches it to that path behind a mask, and PdfDownloadCallback receives the mask and the
     * file info.
     */
    public void openPdf(FileInfo fileInfo) {
        StringBuilder cachePath = new StringBuilder();
        cachePath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        String separator = File.separator;
        cachePath.append(separator).append("fjzj").append(separator).append("pdf");
        cachePath.append(separator);

        File file = new File(cachePath.toString());
        if (!file.exists()) {
            // mkdirs creates any missing parent folders; if it fails, the method stops here with a
            // toast.
            if (!file.mkdirs()) {
                Toast.makeText(activity, "文件創建失敗", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The local name comes from getFileName(), not from the URL's last segment, so two files
        // with the same name share one cached copy.
        this.pdfFile = new File(new StringBuilder(cachePath.toString()).append(fileInfo.getFileName()).toString());
        if (this.pdfFile.exists()) {
            Intent intent = new Intent(activity, PDFViewActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename", fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", this.coursewareNo);
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", fileInfo.getFileInfoId());
            startActivityForResult(intent, 1);
        } else {

            if (AppUtil.isNetworkConnected(activity)) {

                // Downloads use the image base URL plus the stored path, whereas streaming in
                // openCourseFile uses VideoBaseUrl.
                String url = getString(R.string.imgBaseUrl) + fileInfo.getFileUrl();
                final CustomMask mask = CustomMask.mask(activity, "文檔下載中...");
                downloadWorker.download(this.pdfFile.getAbsolutePath(), url,  new PdfDownloadCallback(this, mask, fileInfo));
            } else {
                Toast.makeText(activity, "網絡連接不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows each course file with its study progress and a download control tied to the
     * application's DownloadManagerPro; handleDownloadClick performs the action for a row's
     * control.
     */
    public class CourseListAdapter extends ArrayAdapter<FileInfo> {

        public CourseListAdapter(List<FileInfo> objects) {
            super(activity, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored and a new row is inflated each time, so the listener
            // registered below holds views that belong to this row alone.
            View view = activity.getLayoutInflater().inflate(R.layout.list_item_courseware_list, parent, false);

            final FileInfo fileInfo = getItem(position);
            View downloadButtonLayout = view.findViewById(R.id.download_button_layout);
            final TextView downloadText = (TextView) view.findViewById(R.id.download_txt);
            final ImageView downloadButton = (ImageView) view.findViewById(R.id.download_button);
            TextView fileNameTextView = (TextView) view.findViewById(R.id.fileNameTextView);
            TextView learnRate = (TextView) view.findViewById(R.id.learn_rate);
            TextView learnHours = (TextView) view.findViewById(R.id.learn_hours);
            // Files that have a study log detail id get black name text.
            if(fileInfo.getUserStuLogDetailId() != null){
                fileNameTextView.setTextColor(getResources().getColor(R.color.black));
            }
            fileNameTextView.setText(fileInfo.getFileName());

            // The rate and length lines are shown only when above zero; for example, a length of
            // 90 is passed to AppUtil.formatDuration.
            if (fileInfo.getStudyRate() > 0) {
                learnRate.setText("學習進度 : " + fileInfo.getStudyRate() + "%");
            } else {
                learnRate.setVisibility(View.GONE);
            }

            if (fileInfo.getStudyLength() > 0) {
                String timeStr = AppUtil.formatDuration(fileInfo.getStudyLength());
                learnHours.setText("學習時長 : " + timeStr);

            } else {
                learnHours.setVisibility(View.GONE);
            }

            // Downloading is blocked when the cache flag is null or N; any other value enables it.
            if (fileInfo.getIsAllowClientCache() == null || (fileInfo.getIsAllowClientCache() != null && fileInfo.getIsAllowClientCache().equals("N"))) {
                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_dis));
                downloadButtonLayout.setEnabled(false);
                downloadText.setText("禁止下載");
            } else {
                String relativePath = fileInfo.getFileUrl();
                final DownloadManagerPro downloadManagerPro = ((CrashApplication) activity.getApplication()).getDownloadManager();
                final String url = com.valnovo.fujinfamily.bean.Urls.server(getString(R.string.imgBaseUrl) + relativePath);
                final ReportStructure reportStructure = downloadManagerPro.getReportByFileInfoId(fileInfo.getFileInfoId());
                if (reportStructure != null) {
                    // States -1, 1 and 3 leave the control enabled so that a tap can start the
                    // download, while 2, 4 and 5 disable it; any other state keeps the freshly
                    // inflated defaults.
                    switch (reportStructure.getState()) {
                        case -1://下载异常
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downloadButtonLayout.setEnabled(true);
                            downloadText.setText("下載異常");
                            break;
                        case 1:
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downloadButtonLayout.setEnabled(true);
                            downloadText.setText("下載");
                            break;
                        case 2:
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downloadButtonLayout.setEnabled(false);
                            // The percent is cut to an integer, so 42.7 shows 42%.
                            downloadText.setText((int) reportStructure.getPercent() + "%");
                            break;
                        case 3:
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downloadButtonLayout.setEnabled(true);
                            downloadText.setText("暫停");
                            break;
                        case 4:
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downloadButtonLayout.setEnabled(false);
                            downloadText.setText("請稍等");
                            break;
                        case 5:
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                            downloadButtonLayout.setEnabled(false);
                            downloadText.setText("下載完成");
                            break;
                    }
                    long id = reportStructure.getId();
                    // Only one listener is registered per download id. This page's own is replaced
                    // here, so it updates the newest row made for the file, the one the list shows
                    // (an earlier one was only measured), until onDestroyView releases it.
                    if (!downloadManagerPro.isCustomListenerExist(id) || listenedTasks.contains(id)) {
                        downloadManagerPro.setCustomDownloadListener(id, new CustomDownloadListener() {
                            @Override
                            public void OnDownloadPaused() {
                                // Pausing or losing the connection re-enables the control, so the
                                // next tap resumes the download through handleDownloadClick.
                                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downloadButtonLayout.setEnabled(true);
                                downloadText.setText("暫停");
                            }

                            @Override
                            public void OnDownloadStarted() {
                            }

                            @Override
                            public void connectionLost() {
                                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                downloadButtonLayout.setEnabled(true);
                                downloadText.setText("斷開連接");
                            }

                            @Override
                            public void onDownloadProcess(double downloadPercent, long downloadSpeed) {
                                // Progress updates only the label; the control stays disabled
                                // until a pause or a lost connection.
                                downloadText.setText((int) downloadPercent + "%");
                            }

                            @Override
                            public void OnDownloadFinished() {
                                downloadText.setText("請稍等");
                            }

                            @Override
                            public void OnDownloadCompleted() {
                                downloadText.setText("下載完成");
                            }
                        });
                        listenedTasks.add(id);
                    }
                } else {
                    // With no record yet, the control offers a fresh download.
                    downloadText.setText("下載");
                    downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                    downloadButtonLayout.setEnabled(true);
                }

                // The click listener carries this row's views and the URL, so the confirmation
                // path reaches handleDownloadClick with the same row.
                downloadButtonLayout.setOnClickListener(new DownloadClickListener(this, downloadButton, downloadText, downloadButtonLayout,
                        downloadManagerPro, url, fileInfo));
            }
            return view;
        }

        /**
         * Reached directly on Wi-Fi, or through ConfirmDownloadListener after the mobile-data
         * prompt. The control is disabled first, so further taps are ignored until a pause or
         * connection-loss callback, or an error, re-enables it.
         */
        public void handleDownloadClick(final ImageView downloadButton, final TextView downloadText, final View downloadButtonLayout,
                                         DownloadManagerPro downloadManagerPro, String url, FileInfo fileInfo) {
                downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));

                downloadButtonLayout.setEnabled(false);
                // The record is read again here rather than taken from getView, because its state
                // may have changed since the row was drawn.
                ReportStructure reportStructure = downloadManagerPro.getReportByFileInfoId(fileInfo.getFileInfoId());
                if (reportStructure != null) {
                    // states 3, 1 and -1 are paused, ready or failed: start it, otherwise pause the running download
                    if (reportStructure.getState() != 3 && reportStructure.getState() != 1 && reportStructure.getState() != -1) {
                        downloadManagerPro.pauseDownload(reportStructure.getId());
                    } else {
                        try {
                            // An id of 0 is not started, and the control then stays disabled.
                            if (reportStructure.getId() != 0)
                                downloadManagerPro.startDownload((int) reportStructure.getId());
                        } catch (IOException e) {
                            // An IOException while starting restores the enabled control and shows
                            // the error label and a toast.
                            e.printStackTrace();
                            downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                            downloadButtonLayout.setEnabled(true);
                            downloadText.setText("下載異常");
                            Toast.makeText(activity, "下載異常", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    try {
                        // The task name is the file name up to its first dot, so Lesson.part1.mp4
                        // becomes Lesson.
                        long id = downloadManagerPro.addTask(fileInfo.getFileName().split("\\.")[0], url, false, false, fileInfo.getFileInfoId(), coursewareNo);
                        downloadManagerPro.startDownload((int) id);
                        // A listener is added only if none exists, and its id is recorded so that
                        // onDestroyView releases it along with the rows.
                        if (!downloadManagerPro.isCustomListenerExist(id)) {
                            downloadManagerPro.setCustomDownloadListener(id, new CustomDownloadListener() {
                                @Override
                                public void OnDownloadPaused() {
                                    downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                    downloadButtonLayout.setEnabled(true);
                                    downloadText.setText("暫停");
                                }

                                @Override
                                public void OnDownloadStarted() {
                                }

                                @Override
                                public void connectionLost() {
                                    downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download_red));
                                    downloadButtonLayout.setEnabled(true);
                                    downloadText.setText("斷開連接");
                                }

                                @Override
                                public void onDownloadProcess(double downloadPercent, long downloadSpeed) {
                                    downloadText.setText((int) downloadPercent + "%");
                                }

                                @Override
                                public void OnDownloadFinished() {
                                    downloadText.setText("請稍等");
                                }

                                @Override
                                public void OnDownloadCompleted() {
                                    downloadText.setText("下載完成");
                                }
                            });
                            listenedTasks.add(id);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.file_download));
                        downloadButtonLayout.setEnabled(true);
                        downloadText.setText("下載異常");
                        Toast.makeText(activity, "下載異常", Toast.LENGTH_SHORT).show();
                    }
                }
        }

    }

    /**
     * Lists attachment names only; it can reuse convertView through ViewHolder because its rows
     * register no download listeners.
     */
    public class CourseAttacheAdapter extends ArrayAdapter<FileInfo> {

        public CourseAttacheAdapter(List<FileInfo> objects) {
            super(activity, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_courseware_attache, parent, false);
            }
            ViewHolder holder = ViewHolder.get(convertView);
            FileInfo fileInfo = getItem(position);
            TextView fileNameTextView = (TextView) holder.getView(R.id.attacheNameTextView);
            fileNameTextView.setText(fileInfo.getFileName());
            return convertView;
        }
    }

    /**
     * Renders one comment row: portrait, author line, star score, text and time.
     */
    public class CourseGradeLogAdapter extends ArrayAdapter<CoursewareGradeLog> {

        public CourseGradeLogAdapter(Context context, List<CoursewareGradeLog> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_grade_log, parent, false);
            }
            ViewHolder holder = ViewHolder.get(view);
            ImageView userImg = (ImageView) holder.getView(R.id.user_image);
            TextView noLogText = (TextView) holder.getView(R.id.user_no_log);
            RatingBar evalutionRating = (RatingBar) holder.getView(R.id.user_evalution_rating);
            TextView contentTextView = (TextView) holder.getView(R.id.user_evolution_content);
            TextView evolutionDateText = (TextView) holder.getView(R.id.evolution_date);
            CoursewareGradeLog coursewareGradeLog = getItem(position);
            String sex = coursewareGradeLog.getEmpSex();
            // A portrait loads only when a path is present; the fallback image for a failed load
            // depends on whether getEmpSex() is "0".
            if (coursewareGradeLog.getPortraitPath() != null) {
                ((RequestBuilder) Glide.with(activity).load(getString(R.string.imgBaseUrl) + coursewareGradeLog.getPortraitPath()).error("0".equals(sex) ? R.drawable.user_female_large : R.drawable.user_male_large)).into(userImg);
            }
            // The author line is the creator, followed by "-" and the name when a name exists.
            noLogText.setText(coursewareGradeLog.getCreater() + (coursewareGradeLog.getEmpName() != null ? "-" + coursewareGradeLog.getEmpName() : ""));
            evalutionRating.setRating(coursewareGradeLog.getScoreNum());
            contentTextView.setText(coursewareGradeLog.getCommentContent());
            // A new SimpleDateFormat formats createDate on every row.
            evolutionDateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(coursewareGradeLog.getCreateDate()));
            return view;
        }

    }

}
