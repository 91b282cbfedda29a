/*
 * Runs JSON-oriented HTTP GET and POST requests off the UI thread and hands the outcome to a
 * callback on the UI thread. launch creates a task, optionally prepares a non-cancelable mask over
 * the calling activity, and executes it. doInBackground validates the options, builds the URL or
 * body, sends the request with the stored session cookie, and packs the status, data and a
 * user-facing message into an HttpJsonResult. onPostExecute removes the mask, shows an error
 * dialog or starts an update query on failure, and then calls the options' callback.
 * RequestBuilder and its subclasses collect request settings and turn them into options for
 * launch, while downloadApk serves the update flow through a FileDownloader held by the task.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


/**
 * http的異步事件方法工具類
 *
 */
public class HttpJsonAsyncTask extends AsyncTask<HttpJsonAsyncOptions, Integer, Object>{
	/**
	 * Context the request runs for. doInBackground refuses to proceed when it is null,
	 * onPostExecute shows dialogs only when it is an Activity, and downloadApk casts it to
	 * Activity for its own mask.
	 */
	Context context;
	/**
	 * Loading mask, created by launch only when the context is an Activity and the options ask for
	 * one; otherwise it stays null, and onPostExecute checks for that before unmasking.
	 */
	private CustomMask mask;
	/**
	 * 啟動異步事件
	 * @param context 上下文
	 * @param options {@link HttpJsonAsyncOptions} 啟動異步事件的配置信息
	 * @return {@link HttpJsonAsyncTask} 
	 */
	public static HttpJsonAsyncTask launch(Context context, HttpJsonAsyncOptions options) {
		// A fresh task is needed for each call because an AsyncTask instance can be executed only
		// once.
		HttpJsonAsyncTask task = new HttpJsonAsyncTask();
		task.context = context;
		// The mask is created before execute so it exists while the request is in flight. Turning
		// off cancel and outside-touch dismissal leaves onPostExecute as the only place that
		// removes it.
		if (context != null && options.isShowMask() && context instanceof Activity) {
			String maskMessage = options.getMaskMessage();
			if (task.mask == null) {
				task.mask = CustomMask.mask((Activity)context, maskMessage);
				task.mask.setCancelable(false);
				task.mask.setCanceledOnTouchOutside(false);
			}
		}
		// execute runs doInBackground on a worker thread, so the task is returned at once, before
		// any response arrives.
		task.execute(options);
		return task;
	}

	/**
	 * Alias of launch with identical behaviour, as is execute below.
	 */
	public static HttpJsonAsyncTask request(Context context, HttpJsonAsyncOptions options) {
		return launch(context, options);
	}

	public static HttpJsonAsyncTask execute(Context context, HttpJsonAsyncOptions options) {
		return launch(context, options);
	}

	/**
	 * Always returns an HttpJsonResult instead of throwing; every failure path leaves success
	 * false and sets a message. responseCode starts at -2 for checks that fail before any network
	 * use, becomes -1 once the network is known to be available, and is replaced by the real HTTP
	 * status whenever one can be read.
	 */
	@Override
	protected HttpJsonResult doInBackground(HttpJsonAsyncOptions... params) {
		HttpJsonAsyncOptions options = params[0];
		HttpJsonResult retObj = new HttpJsonResult();
		retObj.setOptions(options);
		retObj.setSuccess(false);
		retObj.setResponseCode(-2);
		HttpURLConnection con = null;  
		URL url;
		// The checks run in a fixed order and the first failure wins, so a null context hides any
		// problem in the options.
		if (context == null) {
			retObj.setMessage("Context不能為空");
			return retObj;
		}
		if (options == null) {
			retObj.setMessage("options不能為空");
			return retObj;
		}
		if (options.getUrl() == null
				|| options.getUrl().trim().length() == 0) {
			retObj.setMessage("請求URL不能為空");
			return retObj;
		}

		// The JSON text is parsed only to validate it; the original string is what gets sent. An
		// object must be non-empty, so "{}" is rejected, while an empty array "[]" passes because
		// arrays are only checked for null. Text that starts with neither a brace nor a bracket
		// leaves both values null and is rejected.
		if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
			JSONObject jsobj = null;
			JSONArray jsonarr = null;
			try {
				if (options.getJsonData().trim().startsWith("{")) {
					jsobj = JSON.parseObject(options.getJsonData().trim());
				} else if (options.getJsonData().trim().startsWith("[")) {
					jsonarr = JSON.parseArray(options.getJsonData().trim());
				}
				if ((jsobj == null || jsobj.isEmpty())
						&& jsonarr == null) {
					retObj.setMessage("JSON數據格式有問題");
					return retObj;
				}
			} catch (Throwable e1) {
				retObj.setMessage("JSON數據格式有問題");
				return retObj;
			}
		}
		// An offline device fails here, with responseCode still -2.
		if (!SystemUtil.isNetworkConnected(context)) {
			retObj.setMessage("當前無網絡連接");
			return retObj;
		}
		// From here on, -1 means no HTTP status was obtained, which the IOException branch reports
		// with its timeout message.
		retObj.setResponseCode(-1);
		try {
			InputStream in;
			if (options.getRequestType() == RequestType.GET) {
				// Each key is expanded in keySet order. Null values are skipped, Object arrays and
				// primitive arrays add one pair per element, so {"ids": int[]{1,2}} yields
				// ids=1&ids=2, and any other value adds a single pair. The Uri builder keeps any
				// query already in the URL and encodes the appended keys and values.
				if (options.getParams() != null && !options.getParams().isEmpty()) {
					Uri.Builder build = Uri.parse(options.getUrl()).buildUpon();
					for (String key : options.getParams().keySet()) {
						Object value = options.getParams().get(key);
						if (value == null) {
							continue;
						}
						if (value instanceof Object[]) {
							Object[] varr = (Object[])value;
							for (Object objv : varr) {
								build.appendQueryParameter(key, com.bumptech.glide.load.AppUtil.escape(objv));
							}
						} else if (value.getClass().isArray()) {
							String cnamev = value.getClass().getComponentType().getName();
							if ("boolean".equals(cnamev)) {
								boolean[] cvarr = (boolean[])value;
								for (boolean cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("byte".equals(cnamev)) {
								byte[] cvarr = (byte[])value;
								for (byte cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("short".equals(cnamev)) {
								short[] cvarr = (short[])value;
								for (short cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("int".equals(cnamev)) {
								int[] cvarr = (int[])value;
								for (int cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("long".equals(cnamev)) {
								long[] cvarr = (long[])value;
								for (long cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("float".equals(cnamev)) {
								float[] cvarr = (float[])value;
								for (float cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("double".equals(cnamev)) {
								double[] cvarr = (double[])value;
								for (double cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							} else if ("char".equals(cnamev)) {
								char[] cvarr = (char[])value;
								for (char cvalue : cvarr) {
									build.appendQueryParameter(key, String.valueOf(cvalue));
								}
							}
						} else {
							build.appendQueryParameter(key, com.bumptech.glide.load.AppUtil.escape(options.getParams().get(key)));
						}
					}
					url = new URL(build.build().toString());
				} else {
					url = new URL(options.getUrl());
				}
				// The 20-second timeout applies to establishing the connection.
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");
				con.addRequestProperty("x-requested-with", "XMLHttpRequest");
				con.setConnectTimeout(20 * 1000);
				// The session id is looked up by the URL from the options, not the one with the
				// query string, matching the key used when it is saved in the finally block.
				String sessionId = CommonHttpUtil.getSessionId(context, options.getUrl());
				if(sessionId!=null) {
					con.addRequestProperty("Cookie", "JSESSIONID="+sessionId);
				}
				// Custom headers are added after the defaults with addRequestProperty, so a header
				// with an existing name adds a further value rather than replacing it.
				if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
					Map<String, String> headers = options.getHeaders();
					for (String key : headers.keySet()) {
						con.addRequestProperty(key, headers.get(key));
					}
				}
			} else if (options.getRequestType() == RequestType.POST) {
				// POST has two body modes. With JSON data, the JSON string is the body and any
				// params go into the query string. Without JSON data, the params are form-encoded
				// into the body.
				StringBuffer postParams = new StringBuffer();
				if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
					if (options.getParams() != null && !options.getParams().isEmpty()) {
						Uri.Builder build = Uri.parse(options.getUrl()).buildUpon();
						for (String key : options.getParams().keySet()) {
							Object value = options.getParams().get(key);
							if (value == null) {
								continue;
							}
							if (value instanceof Object[]) {
								Object[] varr = (Object[])value;
								for (Object objv : varr) {
									// In this query-string path, null elements become empty values
									// and other values use toString, which differs from the GET
									// branch.
									build.appendQueryParameter(key, objv == null ? "" : objv.toString());
								}
							} else if (value.getClass().isArray()) {
								String cnamev = value.getClass().getComponentType().getName();
								if ("boolean".equals(cnamev)) {
									boolean[] cvarr = (boolean[])value;
									for (boolean cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("byte".equals(cnamev)) {
									byte[] cvarr = (byte[])value;
									for (byte cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("short".equals(cnamev)) {
									short[] cvarr = (short[])value;
									for (short cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("int".equals(cnamev)) {
									int[] cvarr = (int[])value;
									for (int cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("long".equals(cnamev)) {
									long[] cvarr = (long[])value;
									for (long cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("float".equals(cnamev)) {
									float[] cvarr = (float[])value;
									for (float cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("double".equals(cnamev)) {
									double[] cvarr = (double[])value;
									for (double cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								} else if ("char".equals(cnamev)) {
									char[] cvarr = (char[])value;
									for (char cvalue : cvarr) {
										build.appendQueryParameter(key, String.valueOf(cvalue));
									}
								}
							} else {
								build.appendQueryParameter(key, value.toString());
							}
						}
						url = new URL(build.build().toString());
					} else {
						url = new URL(options.getUrl());
					}
					postParams.append(options.getJsonData());
				} else {
					// varnum counts the pairs written so far, so that an ampersand precedes every
					// pair but the first. For {a: "x y", n: int[]{3,4}} with a iterated first, the
					// body is a=x%20y&n=3&n=4. Numeric values are appended unencoded, strings and
					// chars pass through Uri.encode, and keys are never encoded.
					int varnum = 0;
					url = new URL(options.getUrl());                                                
					if (options.getParams() != null && !options.getParams().isEmpty()) {
						for (String key : options.getParams().keySet()) {
							Object value = options.getParams().get(key);
							if (value == null) {
								continue;
							}
							if (value instanceof Object[]) {
								Object[] varr = (Object[])value;
								for (Object objv : varr) {
									if (varnum > 0) {
										postParams.append("&");
									}
									postParams.append(key);
									postParams.append("=");
									// A null element in an Object array is sent as the text null,
									// because String.valueOf turns it into that word.
									postParams.append(Uri.encode(String.valueOf(objv)));
									varnum ++;
								}
							} else if (value.getClass().isArray()) {
								String cnamev = value.getClass().getComponentType().getName();
								if ("boolean".equals(cnamev)) {
									boolean[] cvarr = (boolean[])value;
									for (boolean cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("byte".equals(cnamev)) {
									byte[] cvarr = (byte[])value;
									for (byte cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("short".equals(cnamev)) {
									short[] cvarr = (short[])value;
									for (short cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("int".equals(cnamev)) {
									int[] cvarr = (int[])value;
									for (int cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("long".equals(cnamev)) {
									long[] cvarr = (long[])value;
									for (long cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("float".equals(cnamev)) {
									float[] cvarr = (float[])value;
									for (float cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("double".equals(cnamev)) {
									double[] cvarr = (double[])value;
									for (double cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(cvalue);
										varnum ++;
									}
								} else if ("char".equals(cnamev)) {
									char[] cvarr = (char[])value;
									for (char cvalue : cvarr) {
										if (varnum > 0) {
											postParams.append("&");
										}
										postParams.append(key);
										postParams.append("=");
										postParams.append(Uri.encode(String.valueOf(cvalue)));
										varnum ++;
									}
								}
							} else {
								if (varnum > 0) {
									postParams.append("&");
								}
								postParams.append(key);
								postParams.append("=");
								postParams.append(Uri.encode(String.valueOf(value)));
								varnum ++;
							}
						}
					}
				}
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("POST");
				con.addRequestProperty("x-requested-with", "XMLHttpRequest");
				con.setConnectTimeout(20 * 1000);
				String sessionId = CommonHttpUtil.getSessionId(context, options.getUrl());
				if(sessionId!=null) {
					con.addRequestProperty("Cookie", "JSESSIONID="+sessionId);
				}
				// application/json is declared only when JSON data is present, so form bodies
				// carry no explicit Content-Type from this code.
				if (options.getJsonData() != null && options.getJsonData().trim().length() > 0) {
					con.setRequestMethod("POST");
					con.addRequestProperty("Content-Type", "application/json");
				}
				if (options.getHeaders() != null && !options.getHeaders().isEmpty()) {
					Map<String, String> headers = options.getHeaders();
					for (String key : headers.keySet()) {
						con.addRequestProperty(key, headers.get(key));
					}
				}
				// setDoOutput must be true before getOutputStream. Opening the output stream
				// connects, so the body is written before the status is read below.
				con.setDoOutput(true);  
				con.setDoInput(true);  
				// The writer is flushed but not closed; reading the response code afterwards
				// completes the exchange.
				PrintWriter dos = new PrintWriter(con.getOutputStream());  
				dos.print(postParams.toString());  
				dos.flush();  
			}
			int responseCode;
			try {
				// A failure to read the status is logged and turned into -1, which then takes the
				// non-200 path.
				responseCode = con.getResponseCode();
			}  catch (Exception e) {
				Log.e("HttpJsonAsyncTask", "獲得服務器返回碼出現異常", e);
				responseCode = -1;
			}
			retObj.setResponseCode(responseCode);
			// 非200的返回碼交由IOException分支處理
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new IOException("http請求返回結果異常");
			}
			// success is set before the body is read and goes back to false only if reading fails.
			retObj.setSuccess(true);
			in = con.getInputStream();
			StringBuffer respStr = new StringBuffer();
			if (in != null) {
				try {
					// Lines are decoded as UTF-8 and joined without line breaks, so a multi-line
					// JSON document reaches the callback as one line.
					BufferedReader reader = new BufferedReader (new InputStreamReader(in, "UTF-8") );
					String line;
					while ((line = reader.readLine()) != null) {
						respStr.append(line);
					}
				} catch(Exception e) {
					Log.e("HttpJsonAsyncTask", "讀取返回stream異常", e);
					retObj.setSuccess(false);
					retObj.setMessage("讀取返回數據異常");
					return retObj;
				} finally {
					if (in != null) {
						in.close();
					}
				}
			}

			// The body is normalised into a JSON object string for the callback. An object is
			// passed as it is, an array [1,2] becomes {"data":[1,2]}, and an empty body or the
			// words null or nan in any case become {}. Anything else is prefixed with an
			// errormessage object while success stays true.
			String respStrTrim = respStr.toString() == null?"":respStr.toString().trim();
			if (respStrTrim.startsWith("{") && respStrTrim.endsWith("}")) {
				retObj.setData(respStrTrim);
			} else if (respStrTrim.startsWith("[") && respStrTrim.endsWith("]")) {
				JSONArray dataArr = JSON.parseArray(respStrTrim);
				JSONObject dataObj = new JSONObject();
				dataObj.put("data", dataArr);
				retObj.setData(dataObj.toJSONString());
			} else if (respStrTrim.length() == 0 || respStrTrim.toLowerCase(Locale.CHINESE).equals("null") || respStrTrim.toLowerCase(Locale.CHINESE).equals("nan")) {
				retObj.setData("{}");
			} else {
				retObj.setData("{\"errormessage\":\"json格式異常\"}" + respStrTrim);
				Log.e("HttpJsonAsyncTask", "返回結果JSON格式異常:" + respStrTrim);
			}
			return retObj;
		} catch (MalformedURLException e) {
			retObj.setMessage("URL格式不正確");
			Log.e("HttpJsonAsyncTask", "URL格式不正確", e);
		} catch (IOException e) {
			// This branch is reached for the non-200 status thrown above and for genuine I/O
			// failures. The status is read again so that an I/O error after a response still maps
			// to a code; -1 is used when none can be read.
			int responseCode;
			try {
				responseCode = con.getResponseCode();
			} catch (IOException e1) {
				Log.e("HttpJsonAsyncTask", "獲得返回代碼錯誤", e1);
				responseCode = -1;
			}
			retObj.setResponseCode(responseCode);
			// 550 and 551 are not logged as errors here. Like every code from 550 to 599, they are
			// handled through the error stream below and logged as a warning.
			if (responseCode != 550 && responseCode != 551) {
				Log.e("HttpJsonAsyncTask", "請求未成功，原因:" + (e.getMessage() == null?"未知原因":e.getMessage()), e);
			}
			// -1, meaning no status could be read, maps to the timeout message.
			if (responseCode==-1) {
				retObj.setMessage("網絡請求超時，請待網絡穩定后再重試！");
			} 
			else if(responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){
				retObj.setMessage("連接超時，服務器繁忙");
			}
			else if(responseCode == HttpURLConnection.HTTP_BAD_GATEWAY){
				retObj.setMessage("服務器網關錯誤");
			}
			else if(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
				retObj.setMessage("服務器內部錯誤");
			}
			else if(responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
				// For 503, a fresh connectivity check chooses between a server message and a hint
				// about the local network.
				if (SystemUtil.isNetworkConnected(context)) {
					retObj.setMessage("服務器未嚮應");
				} else {
					retObj.setMessage("請檢查您的本地網絡");
				}
			}
			else if(responseCode == HttpURLConnection.HTTP_FORBIDDEN){
				retObj.setMessage("禁止访问");
			}
			else if(responseCode == HttpURLConnection.HTTP_NOT_FOUND){
				retObj.setMessage("請求路徑不存在");
			}
			else if(responseCode == HttpURLConnection.HTTP_BAD_METHOD){
				retObj.setMessage("資源被禁止");
			}
			else if(responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT){
				retObj.setMessage("客戶端請求超時");
			}
			else if(responseCode == HttpURLConnection.HTTP_USE_PROXY){
				retObj.setMessage("使用代理");
			}
			else if(responseCode >= 550 && responseCode < 600){
				Log.w("HttpJsonAsyncTask", e);
				ByteArrayOutputStream outStr = null;
				try {
					outStr = new ByteArrayOutputStream();
					InputStream errstream = con.getErrorStream();
					byte[] buff = new byte[1024];
					int rsize = 0;
					while ((rsize = errstream.read(buff)) > 0) {
						outStr.write(buff, 0, rsize);
					}
					outStr.close();
					String errMessage = new String(outStr.toByteArray());
					errMessage = errMessage.trim();
					if (errMessage.startsWith("{") && errMessage.endsWith("}")) {
						retObj.setData(errMessage);
						try {
							JSONObject infoObj = JSON.parseObject(errMessage);
							retObj.setMessage(infoObj.getString("errormessage"));
						} catch (Exception e1) {
							Log.e("HttpJsonAsyncTask", "返回異常信息JSON格式錯誤", e1);
						}
					} else {
						retObj.setMessage(errMessage);
					}
				} catch (Exception e1) {
					retObj.setMessage("無法讀取服務器異常信息");
					Log.e("HttpJsonAsyncTask", "無法讀取服務器異常信息", e1);
				} 
			}
			else{
				// Any other status, for example 401, is shown as the unknown-error text followed
				// by the number.
				retObj.setMessage("未知錯誤" + responseCode);
			}
		} catch (Exception e) {
			retObj.setMessage("發送請求時發生內部未知錯誤");
			Log.e("HttpJsonAsyncTask", "發送請求時發生內部未知錯誤", e);
		} finally{
			// This runs on every path once a connection exists, so a session id from Set-Cookie is
			// stored even for failed requests. JSESSIONID=abc; Path=/ splits into JSESSIONID=abc,
			// saved as abc, and " Path=/", which is ignored. A part whose value contains = splits
			// into more than two pieces and is skipped.
			if (con != null) {
				String cookeValue = con.getHeaderField("Set-Cookie");
				if (cookeValue !=null) {
					String[] cs =  cookeValue.split(";");
					if (cs != null && cs.length > 0) {
						for(String _c: cs){
							String[] tmp = _c.split("=");
							if(tmp==null || tmp.length != 2) continue;
							if("JSESSIONID".equals(tmp[0]))CommonHttpUtil.saveSessionId(context, options.getUrl(), tmp[1]);
						}
					}
				}
				// disconnect is called only after the cookie header has been read from the
				// connection.
				con.disconnect();
			}
		}
		return retObj;
	}

	/**
	 * Runs on the UI thread with the HttpJsonResult from doInBackground. The mask is removed
	 * first, a failure may then open a dialog or start an update query, and the callback runs last
	 * whenever the options supply one, receiving success, the normalised data and the options.
	 */
	@Override
	protected void onPostExecute(Object result) {
		HttpJsonResult hr = (HttpJsonResult)result;
		final HttpJsonAsyncOptions options = hr.getOptions();
		if (options != null && options.isShowMask()) {
			// The mask is dismissed only while it is still showing and has a context, so a mask
			// already closed elsewhere is left alone.
			if (mask != null && mask.isShowing() && mask.getContext() != null) {
				mask.unmask();
			}
		}
		if (hr
				.isSuccess() == false && options != null) {
			if (context != null && context instanceof Activity) {
				Activity activity = (Activity)context;
				BaseActivity baseLast = ((CrashApplication) context.getApplicationContext()).getActivityStack().lastElement();
				// No dialog or update query starts when the activity is finishing or the options'
				// getIsyanzheng flag is set; the callback still runs.
				if (activity.isFinishing() == false&&!options.getIsyanzheng()) {
					String message = hr.getMessage();
	        	     //版本驗證
					if(message != null && (message.indexOf("升級到")>=0||message.indexOf("升级到")>=0)){
						// A message containing the upgrade phrase, in either character form,
						// starts a GET update query instead of the dialog. UpdateChecker receives
						// this task, the current version name and code, and the message.
						int curCode = com.bumptech.glide.load.AppUtil.getVersionCode(context);
						String CurVersion = com.bumptech.glide.load.AppUtil.getVersion(context);
						HashMap<String, Object> params = new HashMap<>();
						params.put("versionFlag", Urls.base.getVersionFlag());
						HttpJsonAsyncOptions options1 = new HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET, Urls.server("http://update.example/app/login/queryAVersion.action"), params, new UpdateChecker(this, CurVersion, curCode, message));
						// The update query runs as a new task with its own mask on the same
						// context.
						launch(context, options1);
					}else{
                
					// Failures of the token-validation URL are never shown in a dialog.
					if (!hr.getOptions().getUrl().equals(Urls.validToken.getValue())) {
						final CustomDialog dialog = new CustomDialog.Builder(activity).setTitle("温馨提示").setCancelOnOut(true)
								.setMessage(hr.getMessage()).create();
						dialog.show();
						Handler handler = new Handler();
						// The Handler is bound to this UI thread, and DismissDialogTask runs on it
						// 30000 ms, that is 30 seconds, later.
						handler.postDelayed(new DismissDialogTask(this, hr, dialog), 30000);
					}
	                                   }
				}
			}
		}
		// Exceptions thrown by the callback are logged, or shown as a toast on
		// MainActivity.instance, so they do not escape onPostExecute.
		if (options != null && options.getCallback() != null) {
			try {
				options.getCallback().callback(hr.isSuccess(), hr.getData(), options);
			} catch (NullPointerException e) {
				Log.e("HttpJsonAsyncTask", "回調處理出現異常", e);
			} catch (Exception ex) {
				Toast.makeText(MainActivity.instance, "数据返回格式异常，请重新打开页面再试！"
						, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Carries the outcome from doInBackground to onPostExecute. data holds the normalised JSON
	 * string on success, or the server's error body for codes 550 to 599. message holds
	 * user-facing text, and responseCode is -2, -1 or the HTTP status.
	 */
	class HttpJsonResult {
		private String message;
		private HttpJsonAsyncOptions options;
		private String data;
		private int responseCode;
		private boolean success = false;
		public String getMessage() {
			return message;
		}
		public HttpJsonAsyncOptions getOptions() {
			return options;
		}
		public String getData() {
			return data;
		}

		public void setMessage(String message) {
			this.message = message;
		}
		public void setOptions(HttpJsonAsyncOptions options) {
			this.options = options;
		}
		public void setData(String data) {
			this.data = data;
		}
		public int getResponseCode() {
			return responseCode;
		}
		public void setResponseCode(int responseCode) {
			this.responseCode = responseCode;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}

	}
	/**
	 * Fluent builder that collects a request and launches it in send; many of its methods are
	 * aliases of one another. Calls are order-sensitive because addParam routes each value
	 * according to the mode in effect when it is called.
	 */
	public static class RequestBuilder {
		private boolean showErrorAlert = false;
		private boolean showMask = false;
		private String maskMessage = "加載中...";
		private RequestType requestType;
		private Activity activity;
		private Map<String, String> headers;
		private Map<String, Object> params;
		private JSONObject jsonBody;
		private String jsonData;
		private HttpJsonAsyncOptions.HttpJsonOptionsCallback callback;
		private String url;
		private boolean jsonMode = false;
		/**
		 * Defaults are GET with no mask, no error alert, query parameters and no login
		 * requirement.
		 */
		private boolean requireLogin = false;

		/**
		 * The activity serves both as the launch context and, for requireLogin, as the one that
		 * opens the login screen.
		 */
		public RequestBuilder(Activity activity) {
			this.activity = activity;
			this.headers = new HashMap<>();
			this.params = new HashMap<>();
			this.jsonBody = new JSONObject();
			this.callback = null;
			this.requestType = RequestType.GET;
			this.jsonData = null;
			this.url = null;
		}

		public RequestBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		/**
		 * Stored as the token header; a later call replaces the earlier value because headers is a
		 * map.
		 */
		public RequestBuilder addToken(String token) {
			this.headers.put("token", token);
			return this;
		}

		public RequestBuilder post() {
			this.requestType = RequestType.POST;
			return this;
		}

		public RequestBuilder get() {
			this.requestType = RequestType.GET;
			return this;
		}

		/**
		 * Routing happens at call time. In json mode or for POST the value goes into jsonBody, and
		 * for GET it goes into params. So post().addParam(...) sends JSON, while
		 * addParam(...).post() leaves the value in params, which POST form-encodes unless JSON
		 * data is also present.
		 */
		public RequestBuilder addParam(String key, Object value) {
			if (this.jsonMode) {
				this.jsonBody.put(key, value);
			} else if (this.requestType == RequestType.GET) {
				this.params.put(key, value);
			} else if (this.requestType == RequestType.POST) {
				this.jsonBody.put(key, value);
			}
			return this;
		}

		public RequestBuilder setCallback(HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * An explicit JSON string takes precedence. send serialises jsonBody only while jsonData
		 * is still null, so values added to jsonBody are then dropped.
		 */
		public RequestBuilder setJsonData(String jsonData) {
			this.jsonData = jsonData;
			return this;
		}

		/**
		 * Setting a message also turns the mask on.
		 */
		public RequestBuilder showMaskWithMessage(String maskMessage) {
			this.showMask = true;
			this.maskMessage = maskMessage;
			return this;
		}

		/**
		 * Only sets the flag that send copies into the options as showErrorAlert.
		 */
		public RequestBuilder showErrorAlert() {
			this.showErrorAlert = true;
			return this;
		}

		public RequestBuilder url(String url) {
			return setUrl(url);
		}

		public RequestBuilder token(String token) {
			return addToken(token);
		}

		public RequestBuilder setToken(String token) {
			return addToken(token);
		}

		/** Sends the token of the logged-in user. */
		public RequestBuilder withToken() {
			// The stored token is read now, at build time, not when the request is sent.
			return addToken(CommonHttpUtil.getToken(this.activity));
		}

		/** The request is sent only for a logged-in user; otherwise the login screen opens. */
		public RequestBuilder requireLogin() {
			this.requireLogin = true;
			return this;
		}

		public RequestBuilder get2() {
			return get();
		}

		public RequestBuilder useGet() {
			return get();
		}

		public RequestBuilder useGetRequest() {
			return get();
		}

		public RequestBuilder usePost() {
			return post();
		}

		/** Parameters added from now on go into the JSON body, whatever the method. */
		public RequestBuilder json() {
			// Values added before this call stay where they were already routed.
			this.jsonMode = true;
			return this;
		}

		public RequestBuilder param(String key, Object value) {
			return addParam(key, value);
		}

		public RequestBuilder jsonBody(String jsonData) {
			return setJsonData(jsonData);
		}

		public RequestBuilder content(String jsonData) {
			return setJsonData(jsonData);
		}

		public RequestBuilder callback(HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
			return setCallback(callback);
		}

		/**
		 * Keeps the default or a previously set mask message.
		 */
		public RequestBuilder showLoading() {
			this.showMask = true;
			return this;
		}

		public RequestBuilder showWait() {
			return showLoading();
		}

		public RequestBuilder showProgress() {
			return showLoading();
		}

		public RequestBuilder loadingText(String maskMessage) {
			return showMaskWithMessage(maskMessage);
		}

		public RequestBuilder setLoadingText(String maskMessage) {
			return showMaskWithMessage(maskMessage);
		}

		public RequestBuilder loadingMessage(String maskMessage) {
			return showMaskWithMessage(maskMessage);
		}

		public RequestBuilder waitMessage(String maskMessage) {
			return showMaskWithMessage(maskMessage);
		}

		public RequestBuilder progressMessage(String maskMessage) {
			return showMaskWithMessage(maskMessage);
		}

		public void execute() {
			send();
		}

		public void send() {
			// A token counts as missing when it is null or at most one character long after
			// trimming; the header token is tried first, then the stored one. With none, the login
			// activity starts and no request is made, so the callback is never called.
			if (this.requireLogin) {
				String token = this.headers.get("token");
				if (token == null || token.trim().length() <= 1) {
					token = CommonHttpUtil.getToken(this.activity);
				}
				if (token == null || token.trim().length() <= 1) {
					this.activity.startActivity(new Intent(this.activity, UserLoginActivity.class));
					return;
				}
				this.headers.put("token", token);
			}
			// jsonBody is serialised only when no explicit JSON string was set and it holds at
			// least one value. An empty body keeps jsonData null, so POST falls back to form
			// encoding.
			if (this.jsonData == null && !this.jsonBody.isEmpty()) {
				this.jsonData = jsonBody.toJSONString();
			}

			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions();
			options.setUrl(this.url);
			options.setRequestType(this.requestType);
			options.setHeaders(this.headers);
			options.setCallback(this.callback);
			options.setJsonData(this.jsonData);
			options.setParams(this.params);
			options.setMaskMessage(this.maskMessage);
			options.setShowMask(this.showMask);
			options.setShowErrorAlert(this.showErrorAlert);
			// The activity is passed as the context, so launch can prepare the mask when showMask
			// is set.
			launch(this.activity, options);
		}

	}

	/**
	 * Behaves exactly like RequestBuilder under another name.
	 */
	public static class Builder extends RequestBuilder {
		public Builder(Activity activity) {
			super(activity);
		}
	}

	/**
	 * Its setters return HttpBuilder so that chains keep the subclass type; each one delegates to
	 * the RequestBuilder method with the same meaning.
	 */
	public static class HttpBuilder extends RequestBuilder {
		public HttpBuilder(Activity activity) {
			super(activity);
		}

		@Override
		public HttpBuilder setUrl(String url) {
			super.setUrl(url);
			return this;
		}

		public HttpBuilder setGet() {
			get();
			return this;
		}

		public HttpBuilder putParams(String key, Object value) {
			addParam(key, value);
			return this;
		}

		public HttpBuilder putToken(String token) {
			addToken(token);
			return this;
		}

		public HttpBuilder setShowErrorAlert() {
			showErrorAlert();
			return this;
		}

		public HttpBuilder setProgressShow(String maskMessage) {
			showMaskWithMessage(maskMessage);
			return this;
		}

		public HttpBuilder setHttpCallback2(HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
			setCallback(callback);
			return this;
		}
	}
	/**
	 * Saves the package named versionName into an app-specific folder and downloads it from the
	 * configured update URL with versionName appended. It must run on a thread with a Looper
	 * because it creates a Handler, and the task's context must be an Activity for the mask. If
	 * creating the mask fails, the error is logged and the download proceeds with a null mask.
	 */
	static void downloadApk(HttpJsonAsyncTask updateAsycTask, String versionName){
		// 定义下载好apk存放的路径
		String filePath;
		// With external storage mounted, the app's external files directory is used. Otherwise the
		// private apk directory is used and emptied of earlier files first.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder.append(MainActivity.instance.getExternalFilesDir(null));
			filePath = pathBuilder.append(File.separator).toString();
		} else {
			File adir = MainActivity.instance.getDir("apk", Context.MODE_PRIVATE);
			filePath = adir.getAbsolutePath() + File.separator;
			File[] files = adir.listFiles();
			if (files != null && files.length > 0) {
				for (File file3 : files) {
					file3.delete();
				}
			}
		}
		File file = new File(CommonUtil.concat(filePath, versionName));

		CustomMask mask = null;
		try {
			mask = CustomMask.mask((Activity)updateAsycTask.context, "程序下載中...");
			mask.setCanceledOnTouchOutside(false);
			mask.setCancelable(false);
		} catch (Exception e) {
			Log.e("HttpJsonAsyncTask", "創建mask失敗", e);
		}
		
		// The downloader is created once per task and kept in downloadThread; its Handler is bound
		// to the calling thread.
		if (updateAsycTask.downloadThread == null) {
			updateAsycTask.downloadThread = new FileDownloader(new Handler());
		}
		
		// start runs before getLooper and before the download is queued. DownloadCallback receives
		// the task and the mask.
		updateAsycTask.downloadThread.start();
		updateAsycTask.downloadThread.getLooper();
		
		updateAsycTask.downloadThread.download(file.getAbsolutePath(), Urls.base.getUpdateDownloadUrl() + versionName, new DownloadCallback(updateAsycTask, mask));

	}
	/**
	 * Downloader for this task, created on first use by downloadApk.
	 */
	FileDownloader downloadThread;
}
