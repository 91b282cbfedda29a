package com.valnovo.fujinfamily.ccm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.service.studylog.StudyLogUploader;
import com.valnovo.fujinfamily.ccm.view.CcmVideoView;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plays a course video (streamed from VideoBaseUrl or a downloaded file) in a VideoView. On finish
 * the time watched and the furthest point reached, as a percentage, are recorded: merged with the
 * server's record (VideoStudyRateCallback) when online, kept by StudyLogUploader otherwise.
 */
public class VideoPlayActivity extends CcmFragmentActivity {

    CcmVideoView videoView;
    ImageView playButton;
    TextView durationView;
    private TextView currentTimeView;
    private SeekBar seekBar;
    /** Where playback starts, as a percentage of the duration; 100 after the video has ended. */
    int seekPercent;
    int seekPosition;
    StudyLogUploader studyLogUploader;

    private String mediaUrl;
    private String title;
    private String coursewareNo;
    private String fileInfoId;
    private long startTime;
    private int studyRate;
    private boolean studyLogSaved;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !isFinishing() && videoView.isPlaying()) {
                int duration = videoView.getDuration();
                int position = videoView.getCurrentPosition();
                currentTimeView.setText(formatTime(position));
                if (duration > 0) {
                    seekBar.setProgress(position * 100 / duration);
                }
            }
        }
    };

    /** Keeps the furthest percentage reached, every 10 seconds while playing. */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            recordStudyRate();
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mediaUrl = getIntent().getStringExtra("com.jit.video.VideoPlayActivity.media_url");
        title = getIntent().getStringExtra("com.jit.video.VideoPlayActivity.media_title");
        coursewareNo = getIntent().getStringExtra("com.jit.video.VideoPlayActvitiy.media_coursewareno");
        fileInfoId = getIntent().getStringExtra("com.jit.video.VideoPlayActivity.media_fileinfo_id");
        setTitle(title);

        videoView = (CcmVideoView) findViewById(R.id.videoView);
        playButton = (ImageView) findViewById(R.id.video_play_btn);
        durationView = (TextView) findViewById(R.id.video_total_time);
        currentTimeView = (TextView) findViewById(R.id.video_current_time);
        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        TextView titleView = (TextView) findViewById(R.id.video_title);
        titleView.setText(title);
        currentTimeView.setText(formatTime(0));
        durationView.setText(formatTime(0));
        seekBar.setMax(100);

        // A record kept while offline gives the point to continue from.
        if (fileInfoId != null) {
            try {
                FileInfo stored = new StudyLogUploader(getBaseContext()).findFileInfo(Long.parseLong(fileInfoId));
                if (stored != null && stored.getStudyRate() < 100) {
                    seekPercent = stored.getStudyRate();
                }
            } catch (NumberFormatException e) {
                seekPercent = 0;
            }
        }

        if (mediaUrl == null || mediaUrl.trim().length() == 0) {
            Toast.makeText(this, "視頻地址不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startTime = System.currentTimeMillis();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoPath(mediaUrl);
        playButton.setImageResource(R.drawable.video_btn_on);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.video_btn_down);
                } else {
                    if (seekPercent == 100) {
                        videoView.seekTo(0);
                        seekPercent = 0;
                    }
                    videoView.start();
                    playButton.setImageResource(R.drawable.video_btn_on);
                    handler.removeCallbacks(progressRunnable);
                    handler.postDelayed(progressRunnable, 10000);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int duration = videoView.getDuration();
                if (duration > 0) {
                    seekPosition = duration * bar.getProgress() / 100;
                    videoView.seekTo(seekPosition);
                    currentTimeView.setText(formatTime(seekPosition));
                }
            }
        });
    }

    /** "mm:ss", or "h:mm:ss" from one hour on; the argument is in milliseconds. */
    String formatTime(int millis) {
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    private void recordStudyRate() {
        int duration = videoView.getDuration();
        if (duration > 0) {
            int rate = videoView.getCurrentPosition() * 100 / duration;
            if (rate > studyRate) {
                studyRate = rate;
            }
        }
    }

    /** The video reached its end: it counts as fully studied. */
    void onPlaybackFinished() {
        handler.removeCallbacks(progressRunnable);
        studyRate = 100;
        seekBar.setProgress(100);
    }

    private void saveStudyLog() {
        if (studyLogSaved || fileInfoId == null || startTime == 0) {
            return;
        }
        studyLogSaved = true;
        recordStudyRate();
        long studyTime = System.currentTimeMillis() - startTime;
        int duration = videoView.getDuration();
        int fileSize = duration > 0 ? duration : (int) studyTime;
        if (studyTime > fileSize) {
            studyTime = fileSize;
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileInfoId(fileInfoId);
        fileInfo.setFileName(title);
        fileInfo.setCoursewareNo(coursewareNo);
        fileInfo.setStudyLength(studyTime);
        fileInfo.setStudyRate(studyRate);
        fileInfo.setFileSize(fileSize);
        fileInfo.setPlayTime(fileSize);

        if (com.bumptech.glide.load.AppUtil.isNetworkConnected(this)) {
            Map<String, Object> params = new HashMap<>();
            params.put("cid", fileInfoId);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            params.put("userNo", preferences.getString("userNoLoginHis", ""));
            HttpJsonAsyncTask.create2(this, new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET,
                    getString(R.string.queryIosStudyLengthById), params, null, CommonHttpUtil.getToken(this),
                    new VideoStudyRateCallback(this, fileInfo)));
        } else {
            try {
                long id = Long.parseLong(fileInfoId);
                StudyLogUploader uploader = new StudyLogUploader(getBaseContext());
                FileInfo stored = uploader.findFileInfo(id);
                if (stored != null) {
                    long total = studyTime + stored.getStudyLength();
                    if (total > fileSize) {
                        total = fileSize;
                    }
                    uploader.updateStudy(id, total, Math.max(studyRate, stored.getStudyRate()));
                } else {
                    uploader.saveFileInfo(id, title, coursewareNo, 0L, 0L, 0L, studyTime, studyRate, fileSize);
                }
            } catch (NumberFormatException e) {
                Toast.makeText(this, "保存出現問題：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.video_btn_down);
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        saveStudyLog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
