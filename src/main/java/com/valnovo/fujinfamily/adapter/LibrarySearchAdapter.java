/*
 * Lists BkLiber search results and lets the user reserve a book. getView fills cover, name,
 * author, price, date, total copies, shelf and status. It sets the reserve button from the book's
 * first reservation record or, when there is none, from its loan status. Clicking the button calls
 * preloanBook. That method posts the book code with the user's token and, on a reply holding
 * preloanrecord, stores the record on the book and turns the button into a disabled label.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.valnovo.fujinfamily.bean.librarybean.BkPreloanrecord;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LibrarySearchAdapter extends BaseAdapter {
	/**
	 * Held by reference and returned as-is by getBookList; getCount and getItem read it directly,
	 * so it must not be null.
	 */
	private List<BkLiber> bookList;
	private Context context;

	public LibrarySearchAdapter(Context context, List<BkLiber> bookList) {
		this.context = context;
		this.bookList = bookList;
	}

	public List<BkLiber> getBookList() {
		return bookList;
	}

	/**
	 * Sends the reservation asynchronously through HttpJsonAsyncTask. The book and button are
	 * changed only in the callback, and only when the request succeeded and the reply contains a
	 * preloanrecord object.
	 */
	public void preloanBook(final BkLiber book, String bookcode,final Button button) {
		RequestType type = RequestType.POST;
		String url = Urls.preloanBook.getValue();
		HashMap<String, String> params = CommonUtil.mapOf("bookCode", bookcode);
		String token = CommonHttpUtil.getToken(context);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, type, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccess, String returnJson, HttpJsonAsyncOptions options) {
				if (isSuccess) {
					JSONObject json = JSON.parseObject(returnJson);
					Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
					JSONObject jsonObject = json.getJSONObject("preloanrecord");
					if (jsonObject != null) {
						BkPreloanrecord record = gson.fromJson(jsonObject.toJSONString(), new TypeToken<BkPreloanrecord>() {}.getType());
						// Any earlier records are replaced by a single-item list, so the next bind
						// of this book reads the new record as element 0.
						List<BkPreloanrecord> bookrecords = new ArrayList<>();
						bookrecords.add(record);
						book.setPreloanrecordList(bookrecords);
						// The button is updated directly so the row changes at once; the book was
						// updated above so that a later rebind shows the same state.
						button.setVisibility(View.VISIBLE);
						button.setText("已預約");
						button.setEnabled(false);
					}
				}

			}
		});
		HttpJsonAsyncTask.launch(context, options);
	}

	@Override
	public int getCount() {
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
		return bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View libraryListItemView;
		if (convertView == null) {
			libraryListItemView = LayoutInflater.from(context).inflate(R.layout.list_library_searchinfo, parent, false);
		} else {
			libraryListItemView = convertView;
		}
		final BkLiber book = bookList.get(position);

		ViewHolder holder = ViewHolder.get(libraryListItemView);
		ImageView bookimage = (ImageView) holder.findView(R.id.bookimage);
		TextView bookname = (TextView) holder.findView(R.id.bookname);
		TextView bookpeople = (TextView) holder.findView(R.id.bookpeople);
		TextView bookprice = (TextView) holder.findView(R.id.bookprice);
		TextView bookdate = (TextView) holder.findView(R.id.bookdate);
		TextView bookcount = (TextView) holder.findView(R.id.bookcount);
		TextView bookposition = (TextView) holder.findView(R.id.bookposition);
		TextView bookstate = (TextView) holder.findView(R.id.bookstate);
		TextView tarentxt = (TextView) holder.findView(R.id.tarentxt);
		final Button detail_quxiao = (Button) holder.findView(R.id.detail_quxiao);
		// 根据预约记录和书籍状态显示预约按钮
		if (book.getPreloanrecordList() != null && book.getPreloanrecordList().size() > 0) {
			try {
				// A record with no user number, or one belonging to another user, hides the button
				// and shows tarentxt. For the current user, status 0 shows "已預約" and status 1
				// shows "預留中", both disabled; any other status leaves the button as it was.
				if (book.getPreloanrecordList().get(0).getUserno() == null
						|| !UserSession.getUserNo2(context).equals(book.getPreloanrecordList().get(0).getUserno())) {
					detail_quxiao.setVisibility(View.GONE);
					tarentxt.setVisibility(View.VISIBLE);
				} else {
					if (book.getPreloanrecordList().get(0).getStatus() == 0) {
						detail_quxiao.setVisibility(View.VISIBLE);
						detail_quxiao.setText("已預約");
						detail_quxiao.setEnabled(false);
					} else if (book.getPreloanrecordList().get(0).getStatus() == 1) {
						detail_quxiao.setVisibility(View.VISIBLE);
						detail_quxiao.setText("預留中");
						detail_quxiao.setEnabled(false);
					}
					tarentxt.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// If the first attempt throws, the check is repeated with the session read through
				// MainActivity.instance. The condition is the negation of the one above, so the
				// branches match with their order swapped.
				if (book.getPreloanrecordList().get(0).getUserno() != null
						&& UserSession.getUserNo2(MainActivity.instance).equals(book.getPreloanrecordList().get(0).getUserno())) {
					if (book.getPreloanrecordList().get(0).getStatus() == 0) {
						detail_quxiao.setVisibility(View.VISIBLE);
						detail_quxiao.setText("已預約");
						detail_quxiao.setEnabled(false);
					} else if (book.getPreloanrecordList().get(0).getStatus() == 1) {
						detail_quxiao.setVisibility(View.VISIBLE);
						detail_quxiao.setText("預留中");
						detail_quxiao.setEnabled(false);
					}
					tarentxt.setVisibility(View.GONE);
				} else {
					detail_quxiao.setVisibility(View.GONE);
					tarentxt.setVisibility(View.VISIBLE);
				}
			}
		} else if ("SHORT_LOAN".equals(book.getStatus()) || "LONG_LOAN".equals(book.getStatus())) {
			detail_quxiao.setVisibility(View.VISIBLE);
			detail_quxiao.setText("預  約");
			detail_quxiao.setEnabled(true);
			tarentxt.setVisibility(View.GONE);
		} else {
			// Both views are hidden explicitly, because a recycled row could still show the
			// previous book's button.
			detail_quxiao.setVisibility(View.GONE);
			tarentxt.setVisibility(View.GONE);
		}
		if (book.getBookFileList() != null && book.getBookFileList().size() > 0) {
			// The cover comes from the first file: the loadImage prefix, then storeplace, "/" and
			// linkname. For example, storeplace "a/b" and linkname "c.jpg" give the prefix
			// followed by "a/b/c.jpg".
			Glide.with(context)
					.load(Urls.loadImage.getImageValue().concat(book.getBookFileList().get(0).getStoreplace())
							.concat(CommonUtil.newBuilder("/").append(book.getBookFileList().get(0).getLinkname()).toString()))
					.placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.lib_empty).into(bookimage);
		} else {
			CommonUtil.loadImage(context, R.drawable.lib_empty, bookimage);
		}

		// 查询信息的集合
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		int longLoanAmount = book.getLongloanamount();
		int shortLoanAmount = book.getShortloanamount();
		bookname.setText(book.getName() != null ? book.getName() : "暫無");
		bookpeople.setText(book.getAuthor() != null ? book.getAuthor() : "暫無");
		// A positive price is printed with two decimals and followed by the money type, for
		// example 12.5 becomes "12.50" plus the type; zero or less shows the placeholder.
		bookprice.setText(book.getPrice() > 0 ? new DecimalFormat(".00").format(book.getPrice()) + book.getMoneytype() : "暫無");
		bookdate.setText(book.getCreatedate() != null ? simpleDateFormat.format(book.getCreatedate()) : "暫無");
		// The two ints are added before the string is appended, so 3 and 2 show "5", not "32".
		bookcount.setText(longLoanAmount + shortLoanAmount + "");
		bookposition.setText(book.getBookrack() != null ? book.getBookrack() : "暫無");
		bookstate.setText(book.getStatus() != null ? AppUtil.describeBookStatus(book.getStatus()) : "暫無");

		// A new listener is set on each bind, so a click always reserves the book bound to the row
		// at that moment.
		detail_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preloanBook(book, book.getCode(), detail_quxiao);
				
			}
		});

		return libraryListItemView;
	}
}
