/*
 * Shows the user's download tasks as a list with unfinished tasks first and finished ones after,
 * each group under a heading, and lets a tap start, pause or open a task. onCreateView fetches
 * tasks from the application's DownloadManagerPro, orders and numbers them with sortByState, and
 * hands them to DownloadListAdapter. getView registers one progress listener per unfinished task
 * id. Each listener finds the row showing its task by a tag set on that row and updates it in
 * place. onDestroyView unregisters those listeners through listenedTasks. A long press starts a
 * multi-choice mode with checkboxes, select all or none, and deletion of checked tasks.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.download.core.DownloadManagerPro;
import com.download.report.ReportStructure;
import com.download.report.listener.CustomDownloadListener;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.PDFViewActivity;
import com.valnovo.fujinfamily.ccm.activity.VideoPlayActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserDownloadList extends CcmFragment {

	// 更新sd可用空间大小
	public void updateSpaceSize() {
		// Total and free sizes are block count times block size, formatted for the activity's
		// locale. This runs from onCreateView and again from the listeners on pause and
		// completion, so the label follows space used by downloads.
		StatFs sf = new StatFs("/mnt/sdcard");
		long blockSize = sf.getBlockSize();
		// 获取所有数据块数
		long allBlocks = sf.getBlockCount();
		// 返回SD卡大小
		String sdAllSize = Formatter.formatFileSize(getActivity(), allBlocks * blockSize);

		// 获取可用数据块数
		long availableBlocks = sf.getAvailableBlocks();
		// 返回SD卡可用大小
		String sdAvailableSize = Formatter.formatFileSize(getActivity(), availableBlocks * blockSize);
		spaceSizeView.setText("可用:" + sdAvailableSize + "/共" + sdAllSize);
	}

	// 未完成的排在前面, 已完成的排在后面, 两组各自从0开始编号
	public List<ReportStructure> sortByState(List<ReportStructure> list) {
		// Each group keeps the input order, and the objects themselves are renumbered in place.
		// Example: states [5, 2, 5, 3] give [2 as itemNo 0, 3 as 1, 5 as 0, 5 as 1]. The two zeros
		// mark the rows where getView shows a heading.
		if (list == null)
			return null;

		List<ReportStructure> sortList = new ArrayList<>();
		int index = 0;
		for (ReportStructure i : list) {
			// Only state 5 counts as finished; every other state, including -1, goes in the first
			// group.
			if (i.getState() != 5) {
				i.setItemNo(index);
				sortList.add(i);
				index++;
			}
		}

		// Reset so the finished group also starts at 0 and gets its own heading.
		index = 0;
		for (ReportStructure i : list) {
			if (i.getState() == 5) {
				i.setItemNo(index);
				sortList.add(i);
				index++;
			}
		}
		return sortList;
	}

	private CrashApplication app;
	private DownloadManagerPro downloadManager;
	private ListView listView;
	/**
	 * Backs the adapter as the same list object. The click handler indexes it by position,
	 * deletion removes from it, and OnDownloadCompleted replaces it with a fresh sorted list.
	 */
	private List<ReportStructure> downloadTasks;
	private TextView spaceSizeView;
	/**
	 * Set in onCreateActionMode; checkbox listeners use it to retitle the select-all item.
	 */
	private Menu optionsMenu;
	// Tasks whose listener this screen registered; they are released with its views.
	private final List<Long> listenedTasks = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("我的下載");
		app = (CrashApplication) getActivity().getApplication();
		// Cached here for the click and action-mode handlers; getView looks the manager up again
		// from the application.
		downloadManager = app.getDownloadManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_user_download, container, false);
		listView = root.findViewById(R.id.download);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Subtracting header views keeps the list position aligned with the index in
				// downloadTasks.
				final ReportStructure reportStructure = downloadTasks.get(position - listView.getHeaderViewsCount());
				if (reportStructure == null) {
					Toast.makeText(getActivity(), "未獲取到文件信息", Toast.LENGTH_SHORT).show();
					return;
				}

				int state = reportStructure.getState();
				// Error, initial, ready and paused tasks are started; downloading and waiting
				// tasks are paused; finished tasks are opened. The labels getView shows per state
				// are listed in its switch below.
				switch (state) {
				case -1:
				case 0:
				case 1:
				case 3: {
					try {
						// Without a network the method returns before startDownload, so the task's
						// state is left unchanged.
						if (!AppUtil.isNetworkConnected(UserDownloadList.this.getActivity())) {
							Toast.makeText(UserDownloadList.this.getActivity(), "網絡連接不存在", Toast.LENGTH_SHORT).show();
							return;
						}
						downloadManager.startDownload(reportStructure.getId());
						// The local state becomes 2 at once so the row reads 下載中 on redraw without
						// waiting for a callback. If startDownload throws IOException, this is
						// skipped and the old state stays.
						downloadTasks.get(position - listView.getHeaderViewsCount())
								.setState(2);
						((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
				case 2:
				case 4: {
					// Paused locally as state 3 so the row shows 暫停 straight away.
					downloadManager.pauseDownload(reportStructure.getId());
					downloadTasks.get(position - listView.getHeaderViewsCount()).setState(3);
					((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();
					break;
				}
				case 5: {
					// Only the exact lower-case types "mp4" and "pdf" have a viewer; any other
					// type gets the error toast.
					String ext = reportStructure.getType();
					if ("mp4".equals(ext)) {
						Intent intent = new Intent(UserDownloadList.this.getActivity(), VideoPlayActivity.class);
						intent.putExtra("com.jit.video.VideoPlayActivity.media_url", reportStructure.getSaveAddress());
						intent.putExtra("com.jit.video.VideoPlayActivity.media_title", reportStructure.getName());
						intent.putExtra("com.jit.video.VideoPlayActvitiy.media_coursewareno", reportStructure.getCoursewareNo());
						intent.putExtra("com.jit.video.VideoPlayActivity.media_fileinfo_id", reportStructure.getFileinfoId());
						startActivity(intent);
					} else if ("pdf".equals(ext)) {
						Intent intent = new Intent(UserDownloadList.this.getActivity(), PDFViewActivity.class);
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", reportStructure.getFileinfoId());
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", reportStructure.getName());
						// The file name is name plus "." plus type; for example, name "lesson"
						// with type "pdf" gives "lesson.pdf".
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename",
								reportStructure.getName().concat(CommonUtil.newBuilder(".").append(reportStructure.getType()).toString()));
						intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", reportStructure.getCoursewareNo());
						startActivity(intent);
					} else {
						Toast.makeText(UserDownloadList.this.getActivity(), "文件類別錯誤", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				}
			}
		});
		// A long press enters an action mode driven by the listener below, instead of firing the
		// click handler.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

			@Override
			public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id, boolean checked) {
			}

			@Override
			public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
				int id = item.getItemId();
				if (id == R.id.delete_download) {
					// The loop walks a copy so that removing from the real list inside it cannot
					// throw ConcurrentModificationException. Each checked task is deleted through
					// the manager with true as the second argument, then dropped from the list the
					// adapter shows.
					ArrayList<ReportStructure> downloadTasks = new ArrayList<>();
					downloadTasks.addAll(UserDownloadList.this.downloadTasks);
					for (ReportStructure structure : downloadTasks) {
						if (structure.isCheck()) {
							downloadManager.delete(structure.getId(), true);
							UserDownloadList.this.downloadTasks.remove(structure);
						}
					}

					((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();

					return true;
				}
				else if (id == R.id.check_all) {
					// Whether to clear or set all checks is decided by the item's current title.
					// The checkbox listeners in getView also set that title when every item
					// becomes checked or one is unchecked.
					List<ReportStructure> items = ((DownloadListAdapter) listView.getAdapter()).getItems();
					if ("取消全選".equals(item.getTitle())) {
						for (ReportStructure structure : items) {
							structure.setCheck(false);
						}
						
						((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();
						
						item.setTitle("全選");
					}
					else {
						for (ReportStructure structure : items) {
							structure.setCheck(true);
						}

						((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();

						item.setTitle("取消全選");
					}
					
					return true;
				}

				return false;
			}

			@Override
			public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
				MenuInflater inflater = mode.getMenuInflater();
				// Kept so row checkbox listeners can reach the check_all item while the mode is
				// open.
				optionsMenu = menu;
				inflater.inflate(R.menu.fragment_download, menu);
				// 2: 显示勾选框
				((DownloadListAdapter) listView.getAdapter())
						.setSelectionMode(2);
				((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();
				return true;
			}

			@Override
			public void onDestroyActionMode(android.view.ActionMode mode) {
				// 1: 隐藏勾选框并取消勾选
				((DownloadListAdapter) listView.getAdapter())
						.setSelectionMode(1);
				((DownloadListAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		});

		// The empty view is added to the list's parent because setEmptyView only toggles
		// visibility and does not attach the view. It shows whenever the adapter has no items.
		TextView emptyTextView = new TextView(getActivity());
		emptyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyTextView.setTextColor(getResources().getColor(android.R.color.black));
		emptyTextView.setTextSize(20.0f);
		emptyTextView.setText("暫無下載記錄");
		emptyTextView.setGravity(Gravity.CENTER);
		emptyTextView.setBackgroundColor(getResources().getColor(android.R.color.white));
		((ViewGroup) listView.getParent()).addView(emptyTextView);
		listView.setEmptyView(emptyTextView);

		spaceSizeView = root.findViewById(R.id.sys_space_size);

		updateSpaceSize();

		CrashApplication crashApplication = (CrashApplication) getActivity().getApplication();
		// The task list is fetched from the manager with state argument 7, then reordered and
		// numbered before it reaches the adapter.
		downloadTasks = crashApplication.getDownloadManager().downloadTasksInSameState(7);
		// This sorts the tasks and numbers itemNo on each, which the heading logic in getView reads.
		downloadTasks = this.sortByState(downloadTasks);
		listView.setAdapter(new DownloadListAdapter(getActivity(), downloadTasks));

		return root;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			getActivity().finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listeners write to this view's rows; a view made again registers new ones in getView.
		for (Long id : listenedTasks) {
			// A null listener unregisters each task, and clearing the list lets the next view
			// register afresh.
			downloadManager.setCustomDownloadListener(id, null);
		}
		listenedTasks.clear();
	}

	/**
	 * Rows show one task each: title, state text, progress, sizes, speed, an optional group
	 * heading and a checkbox used in the action mode.
	 */
	public class DownloadListAdapter extends ArrayAdapter<ReportStructure> {

		/**
		 * 0 until an action mode sets it: 2 shows checkboxes, 1 hides them and clears checks. With
		 * 0 neither branch in getView touches the checkbox.
		 */
		private int selectionMode = 0;

		/**
		 * The same list object the adapter was built with, so removals made through downloadTasks
		 * show up here.
		 */
		private List<ReportStructure> items = null;

		public DownloadListAdapter(Context context, List<ReportStructure> items) {
			super(context, 0, items);
			this.items = items;
		}

		public List<ReportStructure> getItems() {
			return items;
		}

		/**
		 * Returns true for an empty list, since the loop never finds an unchecked item.
		 */
		public boolean allChecked() {
			boolean result = true;
			for (ReportStructure i : items) {
				if (!i.isCheck()) {
					result = false;
					break;
				}
			}
			return result;
		}

		public void setSelectionMode(int selectionMode) {
			this.selectionMode = selectionMode;
		}

		/**
		 * Only rows currently on screen are scanned, so a task scrolled out of view yields null
		 * and its listener skips the update. The tag holds a boxed Long, hence the equals
		 * comparison.
		 */
		private View findRow(long taskId) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				View child = listView.getChildAt(i);
				if (Long.valueOf(taskId).equals(child.getTag(R.id.download_progress))) {
					return child;
				}
			}
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as is, so every field below is set again for the new task.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_download, parent, false);
			}
			ViewHolder holder = ViewHolder.get(convertView);
			TextView head = (TextView) holder.getView(R.id.head);
			final CheckBox item_checked = (CheckBox) holder.getView(R.id.item_checked);
			final TextView item_downloadTitle = (TextView) holder.getView(R.id.download_title);
			final TextView item_downloadState = (TextView) holder.getView(R.id.download_state);
			final TextView item_downloadSize_sed = (TextView) holder.getView(R.id.download_size_sed);
			ReportStructure structure = getItem(position);
			if (structure == null) {
				Toast.makeText(UserDownloadList.this.getActivity(), "未發現數據(position:" + position + ")", Toast.LENGTH_SHORT)
						.show();
				return convertView;
			}
			int state = structure.getState();
			long itemNo = structure.getItemNo();
			// The heading appears only on a group's first row, where sortByState set itemNo to 0.
			if (itemNo == 0 && state != 5) {
				head.setVisibility(View.VISIBLE);
				head.setText("未下載");
			} else if (itemNo == 0 && state == 5) {
				head.setVisibility(View.VISIBLE);
				head.setText("已下載");
			} else {
				head.setVisibility(View.GONE);
			}
			final TextView item_downloadSize = (TextView) holder.getView(R.id.download_size);
			final ProgressBar item_downloadProgress = (ProgressBar) holder.getView(R.id.download_progress);
			long downloadLength = structure.getDownloadLength();
			long fileSize = structure.getFileSize();
			item_downloadProgress.setMax(100);
			item_downloadProgress.setProgress((int) structure.getPercent());
			item_downloadSize.setText(AppUtil.formatFileSize(downloadLength) + "/" + AppUtil.formatFileSize(fileSize));
			// The listener is replaced before the setChecked calls below, so a change they fire
			// writes to this row's task and not to the one a recycled view showed before.
			item_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
					structure.setCheck(checked);
					if (allChecked()) {
						optionsMenu.findItem(R.id.check_all).setTitle("取消全選");
					}
					else {
						optionsMenu.findItem(R.id.check_all).setTitle("全選");
					}
				}
			});
			if (structure.isCheck()) {
				item_checked.setChecked(true);
			} else if (!structure.isCheck()) {
				item_checked.setChecked(false);
			}
			// Mode 1 also clears the check on the data, so leaving the action mode drops every
			// selection as rows redraw.
			if (selectionMode == 1) {
				structure.setCheck(false);
				item_checked.setChecked(false);
				item_checked.setVisibility(View.GONE);
			} else if (selectionMode == 2) {
				item_checked.setVisibility(View.VISIBLE);
			}

			DownloadManagerPro downloadManager = ((CrashApplication) getActivity().getApplication())
					.getDownloadManager();
			final long downloadTaskId = structure.getId();
			// The tag binds the row to its current task, so findRow follows a task as rows are
			// recycled.
			convertView.setTag(R.id.download_progress, downloadTaskId);
			// One listener per task id, and none for state 5; the listener writes to the views of
			// the row that currently shows its task until onDestroyView releases it.
			if (!downloadManager.isCustomListenerExist(downloadTaskId) && structure.getState() != 5) {
				final ReportStructure reportStructure = structure;
				downloadManager.setCustomDownloadListener(downloadTaskId, new CustomDownloadListener() {
					// Speed baseline; isFirst marks that the next callback only records a start
					// point.
					boolean isFirst = true;
					long lastTimeMillis;
					long lastBytes;

					@Override
					public void onDownloadProcess(double percent, long downloadLength) {
						View row = findRow(downloadTaskId);
						if (row == null) {
							return;
						}
						ViewHolder rowHolder = ViewHolder.get(row);
						((ProgressBar) rowHolder.getView(R.id.download_progress)).setProgress((int) percent);
						((TextView) rowHolder.getView(R.id.download_size)).setText(AppUtil.formatFileSize(downloadLength) + "/"
								+ AppUtil.formatFileSize(reportStructure.getFileSize()));
						// Speed is bytes since the baseline times 1000 over elapsed milliseconds.
						// For example, 512000 more bytes after 2000 ms gives 256000 per second.
						// The baseline is not moved afterwards, so the figure is an average since
						// the first callback.
						if (isFirst) {
							lastTimeMillis = System.currentTimeMillis();
							lastBytes = downloadLength;
							isFirst = false;
						} else {
							long elapsed = System.currentTimeMillis() - lastTimeMillis;
							// 同一毫秒内的回调无法计算速度
							if (elapsed > 0) {
								double speed = (downloadLength - lastBytes) * 1000L / elapsed;
								((TextView) rowHolder.getView(R.id.download_size_sed)).setText(AppUtil.formatFileSize(speed) + "/s");
							}
						}
					}

					@Override
					public void connectionLost() {
						View row = findRow(downloadTaskId);
						if (row != null) {
							((TextView) ViewHolder.get(row).getView(R.id.download_state)).setText("下載異常");
						}
					}

					@Override
					public void OnDownloadStarted() {
					}

					@Override
					public void OnDownloadPaused() {
						// Resetting isFirst makes the average restart from the first callback
						// after a resume.
						isFirst = true;
						View row = findRow(downloadTaskId);
						if (row != null) {
							ViewHolder rowHolder = ViewHolder.get(row);
							((TextView) rowHolder.getView(R.id.download_state)).setText("暫停");
							((TextView) rowHolder.getView(R.id.download_size_sed)).setText("");
						}

						updateSpaceSize();
					}

					@Override
					public void OnDownloadFinished() {
						View row = findRow(downloadTaskId);
						if (row != null) {
							((TextView) ViewHolder.get(row).getView(R.id.download_state)).setText("請稍等");
						}
					}

					@Override
					public void OnDownloadCompleted() {
						View row = findRow(downloadTaskId);
						if (row != null) {
							((TextView) ViewHolder.get(row).getView(R.id.download_state)).setText("已完成");
						}

						// Reloading, re-sorting and setting a new adapter moves the finished task
						// into the finished group. The new adapter starts with selectionMode 0.
						downloadTasks = downloadManager.downloadTasksInSameState(7);
						downloadTasks = UserDownloadList.this.sortByState(downloadTasks);
						listView.setAdapter(new DownloadListAdapter(getActivity(), downloadTasks));

						updateSpaceSize();
					}

				});
				listenedTasks.add(downloadTaskId);
			}
			// States without a case, such as 0, leave the text as the recycled row had it.
			switch (structure.getState()) {
			case 2: {
				item_downloadState.setText("下載中");
				break;
			}
			case 5: {
				item_downloadState.setText("已完成");
				break;
			}
			case 3: {
				item_downloadState.setText("暫停");
				break;
			}
			case 4: {
				item_downloadState.setText("請稍等");
				break;
			}
			case 1: {
				item_downloadState.setText("準備完成");
				break;
			}
			case -1: {
				item_downloadState.setText("下載異常");
				break;
			}
			}
			if (structure.getName() != null) {
				item_downloadTitle.setText(structure.getName());
			} else {
				Toast.makeText(UserDownloadList.this.getActivity(), "標題未找到(position:" + position + ")", Toast.LENGTH_SHORT)
						.show();
			}
			// A stored speed of 0 clears the text, so a recycled row does not keep another task's
			// speed.
			long speed = structure.getDownloadSizeBySed();
			if (speed != 0) {
				item_downloadSize_sed.setText(AppUtil.formatFileSize(speed) + "/s");
			} else {
				item_downloadSize_sed.setText("");
			}
			return convertView;
		}
	}
}
