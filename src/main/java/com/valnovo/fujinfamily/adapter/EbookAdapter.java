/*
 * Lists BkEbook entries from a list that the adapter holds by reference; getCount and getItem read
 * that list directly, so it must not be null. getView reuses or inflates a
 * list_library_searchebook row and finds its text views through ViewHolder. It fills name, author,
 * date, click count and category, with label prefixes and placeholder text for null fields.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.librarybean.BkEbook;
import com.valnovo.fujinfamily.util.ViewHolder;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EbookAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Not copied: getEbookList returns this same instance, so changes made through it alter what
	 * the list shows once the adapter is notified.
	 */
	private List<BkEbook> ebookList=null;

	public EbookAdapter(Context context, List<BkEbook> ebookList) {
		this.ebookList = ebookList;
		this.context = context;
	}
	public List<BkEbook> getEbookList() {
		return ebookList;
	}
	@Override
	public int getCount() {
		return ebookList.size();
	}

	@Override
	public Object getItem(int position) {
		return ebookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View ebookListView;
		ebookListView = convertView != null ? convertView :
				LayoutInflater.from(context).inflate(R.layout.list_library_searchebook, parent, false);
		final BkEbook ebook = ebookList.get(position);
		ViewHolder holder = ViewHolder.get(ebookListView);

		TextView ebookname = (TextView) holder.findView(R.id.ebookname);
		TextView bookauther = (TextView) holder.findView(R.id.bookauther);
		TextView bookdate = (TextView) holder.findView(R.id.bookdate);
		TextView bookcount = (TextView) holder.findView(R.id.bookcount);
		TextView booktype = (TextView) holder.findView(R.id.booktype);
		// A new formatter is made for each row; the pattern prints year, month and day separated
		// by dots.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
		ebookname.setText(ebook.getBookname() != null ? ebook.getBookname() : "暫無");
		bookauther.setText(ebook.getAuthor()!=null?CommonUtil.newBuilder("作者: ").append(ebook.getAuthor()).toString(): "作者: 暫無");
		bookdate.setText(ebook.getCreatedate() != null ? simpleDateFormat.format(ebook.getCreatedate()) : "暫無");
		// Appending "" turns the count into text; a bare int passed to setText would be taken as a
		// string resource id.
		bookcount.setText(ebook.getClicknumber()+"");
		booktype.setText(ebook.getCategoryName()!=null?CommonUtil.newBuilder("類別: ").append(ebook.getCategoryName()).toString(): "類別: 暫無");
		return ebookListView;
	}
}
