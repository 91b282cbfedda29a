/*
 * Shows a downloaded PDF from the app's external storage folder and records how long and how far
 * the user read it. onCreate asks the server for the file's stored study record, opens the file,
 * and after half a second jumps to the page that matches the stored rate; onPageChanged keeps the
 * page count current. Leaving through finish() saves the session: online it posts time and rate to
 * the server, offline it merges them into a local record through StudyLogUploader.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.service.studylog.StudyLogUploader;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PDFViewActivity extends CcmFragmentActivity implements com.joanzapata.pdfview.listener.OnPageChangeListener {

	private String fileName;
	private PDFView pdfView;
	/**
	 * Page total from the latest onPageChanged; it stays 1 until the viewer reports pages, which
	 * matters to the delayed jump in onCreate.
	 */
	private Integer pageCount = 1;
	/**
	 * Set by the first page callback; until then finish() records a rate of 0 instead of dividing
	 * by a guessed page count.
	 */
	private boolean pagesKnown;
	private Integer startPage = 1;
	private String coursewareNo;

	/**
	 * startTime is the wall-clock millisecond mark taken in onCreate; fileInfoId is the id from
	 * the intent, 0 when that extra is missing.
	 */
	private long startTime,fileInfoId;
	/**
	 * Server study record for this file; no code in this class assigns it, so it stays null unless
	 * set from outside, and each use checks for null.
	 */
	FileInfo fileInfo;
	int studyPercent;
	long studyTime;

	/**
	 * Every exit, including the missing-file path in onCreate and the home button, runs through
	 * here, so progress is saved before the activity closes; any exception is shown as a toast and
	 * swallowed so super.finish() still runs.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK);
		try {
			if (! com.bumptech.glide.load.AppUtil.isNetworkConnected(this)) {
				// Milliseconds since onCreate are added to any time already held in studyTime.
				studyTime += (System.currentTimeMillis() - startTime);
				// Rate is the page reached, counted from one, as an integer percent: a current
				// page of 4 in a 10-page file gives (4 + 1) * 100 / 10 = 50.
				studyPercent = pagesKnown ? (pdfView.getCurrentPage() + 1) * 100 / pageCount : 0;
				// This cap covers only the current session; the stored length is added after it. Without
				// the file's record (offline, or not answered yet) there is no cap.
				if (fileInfo != null && studyTime > fileInfo.getPlayTime()) {
					studyTime = fileInfo.getPlayTime();
				}
				StudyLogUploader studyLogUploader = new StudyLogUploader(getBaseContext());

				// If a local record exists, its stored length is added and the higher of the two
				// rates kept, so reading again never lowers the saved rate.
				FileInfo fileInfoUpload = studyLogUploader.findFileInfo(fileInfoId);
				if (fileInfoUpload != null) {
					studyTime += fileInfoUpload.getStudyLength();
					if (studyPercent < fileInfoUpload.getStudyRate())
						studyPercent = fileInfoUpload.getStudyRate();

					studyLogUploader.updateStudy(fileInfoId, studyTime, studyPercent);
				} else {
					// With no local record a new one holds only this session's time and rate; the
					// play time is passed only when the server record is known.
					studyLogUploader.saveFileInfo(fileInfoId, null, coursewareNo, 0l, 0l, 0l, studyTime,
							studyPercent, fileInfo == null ? null : fileInfo.getPlayTime());
				}
			} else {
				studyTime += (System.currentTimeMillis() - startTime);
				studyPercent = pagesKnown ? (pdfView.getCurrentPage() + 1)  * 100 / pageCount : 0;

				Map<String, Object> params = new HashMap<>();
				params.put("coursewareNo", coursewareNo);
				// Without a server record nothing is sent, and the session is only logged as
				// missing.
				if (fileInfo == null) {
					Log.e("DetailFragment", "PDF信息為null");
				}else {
					params.put("coursewareListId", fileInfo.getCoursewareListId() == null ? null : fileInfo.getCoursewareListId());
					params.put("stuLogId", fileInfo.getUserStuLogId() == null ? null : fileInfo.getUserStuLogId());
					params.put("stuLogDetailId", fileInfo.getUserStuLogDetailId() == null ? null : fileInfo.getUserStuLogDetailId());

					// Time is capped at the file's play time, and the rate never drops below the
					// one the server already holds.
					if (studyTime > fileInfo.getPlayTime())
						studyTime = fileInfo.getPlayTime();
					if (studyPercent < fileInfo.getStudyRate())
						studyPercent = fileInfo.getStudyRate();

					params.put("studyTime", studyTime);
					params.put("studyRate", studyPercent);
					HttpJsonAsyncTask.executeRequest(PDFViewActivity.this,
							new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
									getString(R.string.updateCoursewareStudyLog), params, null,
									CommonHttpUtil.getToken(PDFViewActivity.this),
									new CourseListCallback(PDFViewActivity.this)));
				}
			}
		} catch (Exception e) {
			Toast.makeText(PDFViewActivity.this, new StringBuilder("保存出現問題：").append(e.getMessage()).toString(),
					Toast.LENGTH_SHORT).show();
		}

		super.finish();
	}

	@Override
	public void onPageChanged(int currentPage, int pages) {
		// Title shows the name and position, for example "guide.pdf    3/12".
		setTitle(fileName + "    " + String.valueOf(currentPage) + "/" + String.valueOf(pages));
		pageCount = pages;
		pagesKnown = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		coursewareNo = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno");

		startTime = System.currentTimeMillis();
		fileName = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename");
		String fileInfoIdExtra = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id");
		// The id arrives as a string and is parsed as a long; a non-numeric value throws
		// NumberFormatException here.
		fileInfoId = fileInfoIdExtra == null ? 0L : Long.parseLong(fileInfoIdExtra);
		Map<String, Object> params;

		params = new HashMap<>();
		params.put("cid", fileInfoId);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The query sends cid and the user number saved at login, or an empty string when none is
		// saved.
		String userNoLoginHis = preferences.getString("userNoLoginHis", "");

		if (userNoLoginHis != null) {
			params.put("userNo", userNoLoginHis);

			HttpJsonAsyncTask.createForFragment(true, PDFViewActivity.this,
					new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryIosStudyLengthById), params, null,
							CommonHttpUtil.getToken(PDFViewActivity.this), new PdfFileInfoCallback(PDFViewActivity.this)));
		}

		setContentView(R.layout.activity_pdf);

		pdfView = findViewById(R.id.pdfView);

		setTitle(fileName);
		StringBuilder stringBuilder = new StringBuilder();
		String sdcard = stringBuilder.append(Environment.getExternalStorageDirectory()).append(File.separator)
				.append("fjzj").append(File.separator).append("pdf").append(File.separator).toString();
		String path = sdcard + fileName;
		File file = new File(path);
		// A missing file ends the screen at once, and finish() still runs its save path with a
		// rate of 0.
		if (!file.exists()) {
			Toast.makeText(this, fileName + "不存在", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			PDFView.Configurator configurator = pdfView.fromFile(file);
			configurator.defaultPage(startPage);
			configurator.onPageChange(this);
			configurator.load();
		}
		// jump to the page matching the stored study rate once it may have been loaded
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fileInfo != null)
					startPage = pageCount * (fileInfo.getStudyRate() == 0 ? 1 : fileInfo.getStudyRate()) / 100;

				pdfView.jumpTo(startPage);
			}
		}, 500);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar home button closes through finish(), so the session is saved like
				// any other exit.
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
