/*
 * Shows a paged list of messages left on one document, whose id arrives in the fragment arguments,
 * and lets the user post a message or like an existing one. onCreate reads the id and creates the
 * message list and adapter that every later step shares. onCreateView wires the input bar and the
 * send logic, starts an async login check, and fires the first page load and the total-count
 * query. loadMessages replaces or appends pages in messages and switches the pull-to-refresh modes
 * and the end-of-data footer. submitReply posts a message and then reloads page 1. MessageAdapter
 * renders each message and sends like requests through HttpJsonAsyncTask, which hands every
 * response to a callback in HttpJsonAsyncOptions.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LeaveMessageActivity;
import com.valnovo.fujinfamily.bean.HtmlDocMessage;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LeaveMessageFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView messageList;
	/**
	 * Backing data for MessageAdapter: loadMessages fills it, and getView and getCount read it
	 * directly.
	 */
	private List<HtmlDocMessage> messages;
	private MessageAdapter adapter;
	private String htmlId;
	private LinearLayout toolbarLayout;
	// 写留言
	private LinearLayout inputParent, writeLayout;
	private TextView countText;
	private EditText previewEdit;
	private EditText messageEdit;
	private TextView cancelButton, sendButton;
	/**
	 * Stays false until the checkLogin callback reports status 1; the send button reads it on each
	 * click.
	 */
	private boolean loggedIn;
	// 页码
	private int page = 1;
	// 每页显示多大
	private int pageSize = 8;
	/**
	 * Total message count from the last successful list response; compared with messages.size() to
	 * decide whether more pages exist.
	 */
	private int totalCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle("留言查看");
		// The same key is used for the extra passed to LeaveMessageActivity, so both screens read
		// the id the same way.
		htmlId = getArguments().getString("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid");

		messages = new ArrayList<>();
		adapter = new MessageAdapter();

		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_leavemessage, container, false);
		messageList = rootView.findViewById(R.id.leavemessage_list);
		toolbarLayout = rootView.findViewById(R.id.liuyanban_linear);
		// 写留言
		inputParent = rootView.findViewById(R.id.liuyan_parent);
		countText = rootView.findViewById(R.id.liuyannum);
		previewEdit = rootView.findViewById(R.id.liuyanedit);
		writeLayout = (LinearLayout) rootView.findViewById(R.id.liuyan_linear);
		sendButton = (TextView) rootView.findViewById(R.id.detail_fasong);
		cancelButton = rootView.findViewById(R.id.quxiao);
		messageEdit = rootView.findViewById(R.id.liuyanedittext);

		messageList.setGifView(R.drawable.pulltorefresh_gif);
		messageList.getLoadingLayoutProxy()
				.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
		// Pulling is disabled until the first successful load switches the mode to BOTH.
		messageList.setMode(PullToRefreshBase.Mode.DISABLED);
		TextView emptyView = new TextView(getActivity());
		LinearLayout.LayoutParams emLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(emLp);
		emptyView.setTextColor(getResources().getColor(R.color.grey_8));
		emptyView.setTextSize(18);
		emptyView.setText("暫無留言信息");
		emptyView.setBackgroundColor(getResources().getColor(R.color.white));
		emptyView.setGravity(Gravity.CENTER);
		messageList.setEmptyView(emptyView);
		messageList.setOnRefreshListener(this);

		// Opens LeaveMessageActivity for the same document id.
		writeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LeaveMessageFragment.this.getActivity(), LeaveMessageActivity.class);
				intent.putExtra("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid", String.valueOf(htmlId));
				startActivity(intent);
			}
		});

		// Toggles the soft keyboard when the real editor gains focus, which happens when the
		// preview field is tapped.
		messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager m = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// Swaps the preview bar for the full editor toolbar and focuses the editor; cancel below
		// reverses this and discards the text.
		previewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputParent.setVisibility(View.GONE);
				messageEdit.requestFocus();
				toolbarLayout.setVisibility(View.VISIBLE);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageEdit.setText("");
				inputParent.setVisibility(View.VISIBLE);
				toolbarLayout.setVisibility(View.GONE);
			}
		});
		// Colours the send button black only while there is text; this is visual only, because the
		// click handler checks the text again.
		messageEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					sendButton.setTextColor(getResources().getColor(R.color.black));
				} else {
					sendButton.setTextColor(getResources().getColor(R.color.grey_8));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posting needs both a logged-in user and non-empty input; empty input does
				// nothing, with no toast.
				if (loggedIn) {
					String input = CommonUtil.textOf(messageEdit);
					if (input != null && !"".equals(input)) {
						submitReply();
					}
				} else {
					Toast.makeText(getActivity(), "登陸后才能留言哦！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The result arrives asynchronously, so a send tapped before it returns is treated as
		// logged out.
		CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
			@Override
			public void onResult(int status) {
				loggedIn = status == 1;
			}
		});

		messageList.setAdapter(adapter);
		loadMessages(this.htmlId);
		loadMessageCount();
		return rootView;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the next page; the load callback steps page back if the request fails.
		page++;
		loadMessages(this.htmlId);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 and also refreshes the total count shown in the input bar.
		page = 1;
		loadMessages(this.htmlId);
		loadMessageCount();
	}

	public void loadMessages(String keyword) {
		// Removes any "footernomoremsg" footer left by an earlier load. Footers come after the
		// headers and the data rows, so their positions start at headerCount + messages.size().
		// Once headers or footers exist, the list's adapter is a wrapper that returns the footer
		// view itself for those positions.
		int count = messageList.getRefreshableView().getFooterViewsCount();
		if (count > 0) {
			ListAdapter adapter = messageList.getRefreshableView().getAdapter();
			int start = messageList.getRefreshableView().getHeaderViewsCount() + messages.size();

			for (int i = start, end = messageList.getRefreshableView().getHeaderViewsCount() + messages.size()
					+ count; i < end; i++) {
				View view = adapter.getView(i, null, null);
				if ("footernomoremsg".equals(view.getTag())) {
					messageList.getRefreshableView().removeFooterView(view);
				}
			}
		}
		RequestType type = RequestType.GET;
		String value = Urls.queryMessageByDocID.getValue();
		HashMap<String, Object> param = CommonUtil.mapOf("keyword", keyword);
		// The server pages the results using page and pageSize together with the document id sent
		// as keyword.
		param.put("page", page);
		param.put("pageSize", pageSize);

		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "留言數查詢...", true, type, value, param,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
						messageList.onRefreshComplete();
						// Undoes the pull-up increment so the next pull retries the same page;
						// page 1 is never lowered.
						if (!success && page > 1) {
							page--;
						}
						if (success) {
							messageList.setMode(PullToRefreshBase.Mode.BOTH);
							JSONObject jsonObject = JSON.parseObject(result);
							Gson g = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
							JSONArray obj = jsonObject.getJSONArray("list");
							// The response must carry a numeric "total"; Integer.parseInt throws
							// otherwise.
							totalCount = Integer.parseInt(jsonObject.getString("total"));
							List<HtmlDocMessage> tempMessages = new ArrayList<>();
							Type type = new TypeToken<List<HtmlDocMessage>>() {
							}.getType();
							// Gson parsing runs only for a non-empty list; otherwise tempMessages
							// stays an empty list.
							if (!(obj == null || obj.size() == 0)) {
								tempMessages = g.fromJson(obj.toJSONString(), type);
							}
							if (tempMessages == null | tempMessages.size() <= 0) {
								messageList.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							// Page 1, from pull-down or after a post, replaces the list; later
							// pages are appended.
							if (page == 1) {
								messages.clear();
								messages.clear();
							}
							messages.addAll(tempMessages);
							int nowCount = messages.size();
							// Example with pageSize 8 and total 20: pages 1 and 2 leave 8 and 16
							// items, so the footer label reads "第1頁/共" or "第2頁/共" plus what
							// CommonUtil appends. Page 3 brings the count to 20, so the else
							// branch adds the no-more-data footer.
							if (totalCount > nowCount) {
								StringBuffer buffer = new StringBuffer();
								buffer.append("第").append(page).append("頁/共");
								CommonUtil.appendPageCount(totalCount, pageSize, 1, pageSize, buffer, "頁");
								ILoadingLayout m = messageList.getLoadingLayoutProxy(false, true);
								m.setLastUpdatedLabel(buffer.toString());
							} else {
								// With every item loaded, only pull-down stays enabled. This also
								// overrides the DISABLED mode set above for an empty page.
								messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								LinearLayout view = new LinearLayout(getActivity());
								view.setTag("footernomoremsg");
								view.setBackgroundColor(getResources().getColor(R.color.light_grey));
								view.setLayoutParams(
										new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
												AbsListView.LayoutParams.WRAP_CONTENT));
								view.setGravity(Gravity.CENTER);
								view.setPadding(10, 10, 10, 10);
								TextView tv = new TextView(getActivity());
								CommonUtil.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, tv, 16,
										"無更多數據");
								view.addView(tv);
								// The footer is added as non-selectable; the next loadMessages
								// call finds it by its tag and removes it.
								messageList.getRefreshableView().addFooterView(view, null, false);
							}

							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
							// Page 1 stamps the pull-down header with the current time; later
							// pages instead scroll 20 px over 1.5 s to hint at the new rows.
							if (page == 1) {
								ILoadingLayout mx = messageList.getLoadingLayoutProxy(true, false);
								CommonUtil.setLastUpdated(sdf, CommonUtil.newBuilder("上次更新:"), mx);
							} else {
								messageList.getRefreshableView().smoothScrollBy(20, 1500);
							}

							adapter.notifyDataSetChanged();
						}
					}
				});
		HttpJsonAsyncTask.launch(getActivity(), options);
	}

	public void loadMessageCount() {
		RequestType type = RequestType.GET;
		String value = Urls.queryMessageCount.getValue();
		HashMap<String, Object> param = new HashMap<>();
		param.put("keyword", htmlId);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "留言數查詢...", true, type, value, param,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
						// On failure the count text is left unchanged; a response without "total"
						// shows 0.
						if (success) {
							JSONObject jsonObject = JSON.parseObject(result);
							String count = jsonObject.getString("total");
							if (count != null) {
								countText.setText(count);
							} else {
								countText.setText("0");
							}
						}
					}
				});

		HttpJsonAsyncTask.launch(getActivity(), options);
	}

	public void submitReply() {
		RequestType type = RequestType.POST;
		String value = Urls.saveReply.getValue();
		// The token is passed to the options separately from the form parameters.
		String token = CommonHttpUtil.getToken(getActivity());
		HashMap<String, Object> param = new HashMap<>();
		param.put("keyword", String.valueOf(htmlId));
		param.put("message", messageEdit.getText().toString().trim());
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "留言保存中...", true, type, value, param, token,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
						if (success) {
							JSONObject resp = JSON.parseObject(result);
							Gson g = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
							Type type = new TypeToken<HtmlDocMessage>() {
							}.getType();
							// Success requires a "msg" object in the response; the returned
							// message is used only to confirm the save, and the list is
							// re-fetched.
							HtmlDocMessage msg = g.fromJson(resp.getJSONObject("msg").toJSONString(), type);
							if (msg != null) {
								// Resetting to page 1 makes the reload replace the list, so the
								// new message appears from the server data.
								page = 1;
								loadMessages(htmlId);
								messageEdit.setText("");
								inputParent.setVisibility(View.VISIBLE);
								toolbarLayout.setVisibility(View.GONE);
								// Increments the shown count locally instead of querying it again;
								// this relies on countText holding an integer.
								int count = Integer.parseInt(countText.getText().toString().trim());
								count += 1;
								countText.setText(count + "");
								Toast.makeText(getActivity(), "留言成功！", Toast.LENGTH_SHORT).show();
							}
						}

					}
				});
		HttpJsonAsyncTask.launch(getActivity(), options);
	}

	/**
	 * Inner adapter that reads the fragment's messages list directly; loadMessages calls
	 * notifyDataSetChanged after each successful load.
	 */
	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids shift when page 1 replaces the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and reused; the views are looked up again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_leave_message, parent, false);
			}
			RoundedImageView portrait = convertView.findViewById(R.id.imgPerson);
			TextView username = convertView.findViewById(R.id.txtLoginUser);
			ImageView praise = convertView.findViewById(R.id.dianzan);
			TextView content = convertView.findViewById(R.id.txtpinglun);
			TextView msgDate = convertView.findViewById(R.id.pinglun_date);
			TextView replyDate = convertView.findViewById(R.id.reply_date);
			TextView priseNum = convertView.findViewById(R.id.dianzannum);
			TextView replyContent = convertView.findViewById(R.id.zuozhehuifu);
			LinearLayout replyParent = convertView.findViewById(R.id.huifu_linear);

			if (messages != null && messages.size() > 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				HtmlDocMessage message = messages.get(position);

				// The like icon reflects the message's isDianZan flag, so recycled rows show the
				// correct state.
				if (message.isDianZan()) {
					praise.setImageDrawable(
							getActivity().getResources().getDrawable(R.drawable.link_zan_filled));
				} else {
					praise.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.link_zan));
				}
				// A listener is rebound on every getView and captures this position's message. A
				// like is one-way: the flag, icon and count change at once, before the request is
				// sent.
				praise.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!message.isDianZan()) {
							message.setDianZan(true);
							MessageAdapter.this.getHtmlMessagePrise(message.getHtmlDocMessageId());
							praise.setImageDrawable(
									getActivity().getResources().getDrawable(R.drawable.link_zan_filled));
							// The new count is taken from the displayed text plus one, not from
							// the message object.
							priseNum.setText(String.valueOf(
									Integer.parseInt(priseNum.getText().toString()) + 1));
						}
					}
				});
				username.setText(
						message.getUserNoName() == null ? "暫無" : message.getUserNoName());
				content.setText(
						message.getMessageContent() == null ? "暫無" : message.getMessageContent());
				msgDate.setText(
						message.getMessageTime() == null ? "暫無" : sdf.format(message.getMessageTime()));
				priseNum.setText(message.getPriseNum() + "");
				// The author reply block is shown only when the reply content is non-null and
				// non-empty.
				if (message.getReplyContent() == null | "".equals(message.getReplyContent())) {
					replyParent.setVisibility(View.GONE);
				} else {
					replyParent.setVisibility(View.VISIBLE);
					replyDate.setText(message.getReplyTime() == null ? "暫無"
							: sdf.format(message.getReplyTime()));
					replyContent.setText(message.getReplyContent());
				}
				// The portrait URL is the base load URL plus the stored path; Glide shows
				// yuan_filled if loading fails.
				Glide.with(getActivity()).load(
						Uri.parse(Urls.baseLoad.getValue() + message.getPortraitPath())).error(R.drawable.yuan_filled)
						.into(portrait);
			}

			return convertView;
		}

		/**
		 * Sends a GET to the like endpoint with the message id as keyword. The row was already
		 * updated before this call, and the response goes to NoOpCallback.
		 */
		private void getHtmlMessagePrise(String keyword) {
			RequestType type = RequestType.GET;
			String value = Urls.addPrise.getValue();
			HashMap<String, Object> param = CommonUtil.mapOf("keyword", keyword);
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(type, value, param,
					new NoOpCallback(this));

			HttpJsonAsyncTask.launch(LeaveMessageFragment.this.getActivity(), options);
		}
	}
}
