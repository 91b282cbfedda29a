/*
 * Uploads one local file as a multipart/form-data POST on a background thread, showing a mask
 * dialog while it runs. upload checks the activity, options, URL, file and network, stores the
 * default SharedPreferences in a static field, starts the task and then shows the mask.
 * doInBackground builds the request with an optional token, extra headers and a JSESSIONID cookie
 * from those preferences, streams the file as a single part named fileInfo, and turns the response
 * into a result string. onPostExecute removes the mask and passes that string, plus whether it is
 * the HTTP 200 literal, to the options callback.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * The input is FileUploadOptions and the String result is handed to onPostExecute; the Integer
 * progress type is not published anywhere here.
 */
public class FileUploadImageUtil extends AsyncTask<FileUploadOptions, Integer, String> {
	
	private static final String TAG = "FileUploadUtil";
	
	/** 上傳中Dialog編號 */
	public static final String UPLOAD_DIALOG_FLAG = "fileupload";

	/** 逾時時間毫秒 */
	private static final int TIME_OUT = 100000;

	/** 字元編碼utf-8 */
	private static final String CHARSET = "utf-8";

	/**
	 * Static, so it is shared by all uploads; upload sets it before execute, and doInBackground
	 * reads the session cookie from it.
	 */
	private static SharedPreferences mPerference;

	/**
	 * Assigned in upload right after execute and closed in onPostExecute.
	 */
	private CustomMask mask;
	/**
	 * Set from the first argument in doInBackground; onPostExecute reads it to find the callback.
	 */
	private FileUploadOptions options;

	/**
	 * 上傳檔案
	 * 
	 * @param activity
	 * @param options
	 */
	public static void upload(Activity activity, FileUploadOptions options) {
		// Each failed check only logs and returns, so no callback fires and the caller gets no
		// result.
		if (activity == null) {
			Log.e(TAG, "Activity不能為空");
			return;
		}
		
		if (options == null) {
			Log.e(TAG, "options不能為空");
			return;
		}

		if (options.getUrl() == null || options.getUrl().trim().length() == 0) {
			Log.e(TAG, "請求URL不能為空");
			return;
		}

		if (options.getFile() == null || !options.getFile().exists() || !options.getFile().isFile()) {
			Log.e(TAG, "文件不存在");
			return;
		}
		
		if (!SystemUtil.isNetworkConnected(activity)) {
			Log.e(TAG, "無可用的網絡連接");
			return;
		}		

		FileUploadImageUtil util = new FileUploadImageUtil();
		mPerference = PreferenceManager.getDefaultSharedPreferences(activity);
		util.execute(options);

		String msg = "上傳中...";
		util.mask = CustomMask.mask(activity, msg);
	}

	/**
	 * 上傳的具體實現
	 */
	@Override
	protected String doInBackground(FileUploadOptions... options) {
		// Only the first options element is used; any others are ignored.
		this.options = options[0];

		/** 代表"--" */
		String PREFIX = "--";
		/** 代表換行符 */
		String LINE_END = "\r\n";
		/** 內容類型 */
		String CONTENT_TYPE = "multipart/form-data";
		/** 邊界標識隨機生成 */
		String BOUNDARY = UUID.randomUUID().toString();

		// Sent as a Cookie below so the upload joins the app's existing server session; it stays
		// null when nothing is stored.
		String appJsessionid = null;
		if (mPerference != null) {
			appJsessionid = mPerference.getString("JSESSIONID", null);
		}
		
		URL url;
		try {
			url = new URL(this.options.getUrl());
		} catch (MalformedURLException e) {
			String msg = "請求路徑錯誤";
			Log.e(TAG, msg, e);
			return msg;
		}

		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			String msg = "獲得連接異常";
			Log.e(TAG, msg, e);
			return msg;
		}
		// TIME_OUT of 100000 ms gives 100 s each for connecting and for reading.
		conn.setReadTimeout(TIME_OUT);
		conn.setConnectTimeout(TIME_OUT);
		// 允許輸入
		conn.setDoInput(true);
		// 允許輸出
		conn.setDoOutput(true);
		// 不允許使用緩存
		conn.setUseCaches(false); 
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			String msg = "請求方法異常";
			Log.e(TAG, msg, e);
			return msg;
		}

		conn.setRequestProperty("Charset", CHARSET);
		conn.setRequestProperty("connection", "keep-alive");
		// The random UUID boundary goes in this header and in both delimiter lines of the body,
		// and must match them exactly.
		conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

		if (this.options.getToken() != null) {
			conn.addRequestProperty("token", this.options.getToken());
		}
		
		// addRequestProperty appends values, so a header key that is also set elsewhere gets an
		// extra value instead of being replaced.
		if (this.options.getHeaders() != null && !this.options.getHeaders().isEmpty()) {
			Map<String, String> headerProperties = this.options.getHeaders();
			for (String headerKey : headerProperties.keySet()) {
				String itemHeaderVal = headerProperties.get(headerKey);
				conn.addRequestProperty(headerKey, itemHeaderVal);
			}
		}
		
		if (appJsessionid != null) {
			conn.addRequestProperty("Cookie", "JSESSIONID=" + appJsessionid);
		}

		File file = this.options.getFile();
		// The file is checked again because it may have changed since upload validated it.
		if (file != null && file.exists() && file.isFile()) {
			OutputStream outputSteam;
			try {
				outputSteam = conn.getOutputStream();
			} catch (IOException e) {
				String msg = "文件為空";
				Log.e(TAG, msg);
				return msg;
			}
			DataOutputStream dos = new DataOutputStream(outputSteam);

			// The part header is "--" plus boundary and CRLF, then the Accept, Content-Disposition
			// and Content-Type lines and a blank line; for photo.png the disposition ends with
			// filename="photo.png".
			StringBuffer sb = new StringBuffer();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);
			/**
			 * 這裡重點注意：name裡面的值為服務端需要key 只有這個key 才可以得到对应的文件
			 * filename是文件的名字，包含后缀名的 比如:abc.png
			 */
			String accept = "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8";
			sb.append(accept + LINE_END);
			sb.append("Content-Disposition: form-data; name=\"fileInfo\"; filename=\"" + file.getName() + "\"" + LINE_END);
			// A name that queryTypes cannot match is sent as application/octet-stream.
			String fileTypeMatch = FileTypeMatchUtil.queryTypes(file.getName());
			if (fileTypeMatch == null) {
				fileTypeMatch = "application/octet-stream";
			}
			sb.append("Content-Type: " + fileTypeMatch + LINE_END);
			sb.append(LINE_END);
			
			try {
				dos.write(sb.toString().getBytes());
			} catch (IOException e) {
				String msg = "文件頭部寫入異常";
				Log.e(TAG, msg, e);
				try {
					dos.close();
				} catch (IOException e1) {
					Log.e(TAG, "文件寫入流關閉異常", e1);
				}
				return msg;
			}

			// The file is copied in 1024-byte chunks, writing only len bytes each pass because the
			// last read may be short.
			byte[] bytes = new byte[1024];

			InputStream is = null;
			try {
				is = new FileInputStream(file);
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				// The CRLF ends the file data; with boundary B the body then ends with "--B--" and
				// CRLF.
				dos.write(LINE_END.getBytes());

				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();
			} catch (FileNotFoundException e) {
				String msg = "文件找不到";
				Log.e(TAG, msg, e);
				return msg;
			} catch (IOException e) {
				String msg = "文件寫入異常";
				Log.e(TAG, msg, e);
				try {
					dos.close();
				} catch (IOException e1) {
					Log.e(TAG, "文件寫入流關閉異常", e1);
				}
				conn.disconnect();
				return msg;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						Log.e(TAG, "文件寫入流關閉異常", e);
					}
				}
			}

			int res;
			try {
				// This blocks until the status line arrives or the read timeout ends.
				res = conn.getResponseCode();
			} catch (IOException e) {
				String msg = "文件寫入異常";
				Log.e(TAG, msg, e);
				return msg;
			}

			// Only exactly 200 counts as success; any other code, including other 2xx codes, goes
			// to the error branch.
			if (res == 200) {
				return "成功";
			} else {
				try {
					ByteArrayOutputStream errout = new ByteArrayOutputStream();
					InputStream errIn = conn.getErrorStream();
					byte[] errBuffer = new byte[1024];
					// 無錯誤內容時getErrorStream返回null
					if (errIn != null) {
						for (int bytesRead = 0; (bytesRead = errIn.read(errBuffer)) > 0;) {
							errout.write(errBuffer, 0, bytesRead);
						}
						errIn.close();
					}
					errout.close();	
					conn.disconnect();
					
					String errorMessage =new String(errout.toByteArray());
					if (errorMessage == null) {
						errorMessage = "";
					} else {
						errorMessage = errorMessage.trim();
					}
					if (errorMessage.length() == 0) {
						String msg = "服務器異常信息為空";
						Log.e(TAG, msg);
						return msg;
					}
					// A body that is not wrapped in braces is returned as the message verbatim.
					if (!(errorMessage.startsWith("{") && errorMessage.endsWith("}"))) {
						Log.e(TAG, errorMessage);
						return errorMessage;
					}
					
					try {
						JSONObject errorJson = JSONObject.parseObject(errorMessage);
						// Only errortype "show" returns the server's errormessage; any other JSON
						// gives a generic message.
						if ("show".equals(errorJson.get("errortype"))) {
							String msg = errorJson.getString("errormessage");
							Log.e(TAG, msg);
							return msg;
						} else {
							String msg = "服務器內部異常";
							Log.e(TAG, msg);
							return msg;
						}
					} catch (Exception e) {
						// When the braced text fails to parse, the raw body is returned.
						Log.e(TAG, errorMessage);
						return errorMessage;
					}
					
				} catch (IOException e) {
					String msg = "服務器異常信息未知";
					Log.e(TAG, msg, e);
					conn.disconnect();
					return msg;
				}
			}
			
		} else {
			String msg = "文件為空";
			Log.e(TAG, msg);
			return msg;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread and closes the mask whatever the result.
		mask.unmask();
		// success is true only for the literal returned on HTTP 200; every other message means
		// failure.
		boolean success = "成功".equals(result) ? true : false;

		if (options != null && options.getCallback() != null) {
			options.getCallback().callback(success, result, options);
		}
	}

}
