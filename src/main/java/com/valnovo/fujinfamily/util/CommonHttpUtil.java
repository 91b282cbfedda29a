/*
 * Static helpers shared by the app's screens: RSA encryption with one process-wide public key,
 * per-host session ids and the login token kept in default SharedPreferences, connection-type
 * detection, a certificate-type selection dialog, and small view and toast factories. Network work
 * goes through HttpJsonAsyncTask.launch with an HttpJsonAsyncOptions whose callback receives the
 * outcome, so results arrive through listeners rather than return values. loadPublicKey must run
 * before encrypt, or encryption yields null. The token is read from preferences first and falls
 * back to a file, and saveToken writes both copies.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.CertPhotoAdapter;
import com.valnovo.fujinfamily.bean.CertBank;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.load.AppUtil;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CommonHttpUtil {
	/**
	 * Shared by every call to encrypt. It stays null until loadPublicKey succeeds, and a failed
	 * load keeps the previous key.
	 */
	private static Key publicKey;
	/**
	 * One reused toast, so a new showToast message replaces the visible text instead of stacking
	 * another toast.
	 */
	private static Toast toast;

	/**
	 * 使用RSA加密
	 *
	 * @param message
	 *            加密內容
	 * @return 密文字符串
	 */
	public static String encrypt(String message) {
		String encrypted = null;

		// Null or empty input returns null without touching the key.
		if (message != null&&!message.equals("")) {
			try {
				// Each char maps to one byte under ISO-8859-1. The ciphertext is Base64 with
				// DEFAULT flags, which wraps lines at 76 characters and ends with a newline.
				byte[] messageByte = message.getBytes("ISO-8859-1");
				byte[] encryptedByte = rsaEncrypt(messageByte, publicKey);
				// rsaEncrypt returns null on a missing key or any cipher error, and that surfaces
				// here as a null result.
				if (encryptedByte != null)
					encrypted = Base64.encodeToString(encryptedByte, Base64.DEFAULT);
			}catch (UnsupportedEncodingException e) {
				Log.e("RsaEncryptUtil", "加密異常,編碼ISO-8859-1不支持", e);
			}
		}
		return encrypted;
	}

	/**
	 * 使用RSA 加密
	 * @param data 原文
	 * @param key 加密公鑰
	 */
	private static byte[] rsaEncrypt(byte[] data, Key key) {
		byte[] encryptDataBytes = null;
		if(key == null){
			Log.e("RsaEncryptUtil", "加密異常,密鑰不存在");
			return null;
		}

		try {
			// PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11; with a
			// 2048-bit key that is 256 - 11 = 245 bytes. Longer input raises
			// IllegalBlockSizeException, which is caught below and gives null. The padding is
			// random, so the same message encrypts differently each time.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encryptDataBytes = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			Log.e("RsaEncryptUtil", "加密異常,算法不存在", e);
		} catch (NoSuchPaddingException e) {
			Log.e("RsaEncryptUtil", "加密異常,填充算法不存在", e);
		} catch (InvalidKeyException e) {
			Log.e("RsaEncryptUtil", "加密異常,Key不合法", e);
		} catch (IllegalBlockSizeException e) {
			Log.e("RsaEncryptUtil", "加密異常,不正常的空白填充塊大小", e);
		} catch (BadPaddingException e) {
			Log.e("RsaEncryptUtil", "加密異常,錯誤的填充", e);
		}
		return encryptDataBytes;
	}

	private static String buildSessionKey(String urlString) {
		String result = null;
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			Log.e("SessionStoreUtil", "URL格式不正確", e);
			return null;
		}

		String host = url.getHost();
		String path = url.getPath();
		// getPort is -1 when the URL names no port, so an explicit default port and no port give
		// different keys.
		int port = url.getPort();
		// split drops trailing empty strings, so "/" yields an empty array and "/app/x" yields
		// ["", "app", "x"].
		String[] paths = path == null? null : path.split("/");
		if (paths == null || path.length() == 0 || paths.length == 0)
			result = "/";
		else if (paths.length == 1) {
			if (paths[0] == null || paths[0].trim().length() == 0)
				result = "/";
			else
				result = "/" + paths[0].trim();
		} else {
			// The leading slash leaves an empty first element, which is skipped here; only the
			// first real segment is kept.
			for (String s : paths) {
				if (s == null || s.trim().length() <= 0)
					continue;
				result = "/" + s;
				break;
			}
		}
		return CommonUtil.buildKey(host, port, result);
	}

	/**
	 * Reports the connection type through callback. It gives null when no network is connected and
	 * MOBILE at once; for Wi-Fi it asks the server, so ConnectTypeCallbackAdapter can tell WLAN
	 * from FOXLAN. The first two answers arrive before this method returns, the last only after
	 * the request finishes.
	 */
	public static void checkConnectType(Context context, final ConnectTypeListener callback) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			callback.onConnectTypeChanged(null);
			return;
		}

		NetworkInfo[] networkInfoArr = cm.getAllNetworkInfo();
		if (networkInfoArr == null || networkInfoArr.length == 0) {
			callback.onConnectTypeChanged(null);
			return;
		}
		ConnectType connectType = null;
		// Later connected entries overwrite earlier ones, so when Wi-Fi and mobile are both up,
		// the result depends on array order.
		for (NetworkInfo info : networkInfoArr) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					connectType = ConnectType.WLAN;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					connectType = ConnectType.MOBILE;
				}
			}
		}
		if (connectType == null) {
			callback.onConnectTypeChanged(null);
			return;
		} else if (connectType == ConnectType.MOBILE) {
			callback.onConnectTypeChanged(ConnectType.MOBILE);
			return;
		}

		// Only a Wi-Fi connection reaches this request.
		HttpJsonAsyncTask.launch(context,
			new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryConnectType.getBaseValue(),
				new ConnectTypeCallbackAdapter(callback)
			)
		);
	}

	/**
	 * Builds a full-size, centred, grey-on-white TextView for empty lists. An empty msg falls back
	 * to R.string.no_data.
	 */
	public static TextView createEmptyView(Context context, String msg) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView tv = new TextView(context);
		tv.setLayoutParams(params);
		tv.setTextColor(context.getResources().getColor(R.color.grey_6));
		tv.setTextSize(16);
		tv.setBackgroundColor(context.getResources().getColor(R.color.white));
		tv.setGravity(Gravity.CENTER);

		LayoutInflater inflater = LayoutInflater.from(context);
		if (!"".equals(msg)) {
			tv.setText(msg);
		} else {
			tv.setText(context.getString(R.string.no_data));
		}

		return tv;
	}

	/**
	 * Builds a full-width, right-aligned white row that forwards clicks to listener. Padding is
	 * 10dp on the top, right and bottom, and none on the left.
	 */
	public static TextView createClickableView(Context context, String msg, View.OnClickListener listener) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		int tenPix = AppUtil.dp2Pix(context, 10);
		tv.setPadding(0, AppUtil.dp2Pix(context, 10), tenPix, tenPix);
		tv.setLayoutParams(params);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		tv.setTextSize(16);
		tv.setBackgroundColor(context.getResources().getColor(R.color.white));
		tv.setGravity(Gravity.RIGHT);
		tv.setOnClickListener(listener);
		tv.setText(msg);

		return tv;
	}

	public static Key getPublicKey() {
		return publicKey;
	}

	/**
	 * Looks up the session id that saveSessionId stored for the same host, port and first path
	 * segment. A blank or malformed URL gives null, as does a missing entry.
	 */
	public static String getSessionId(Context context, String urlString) {
		if (urlString == null || urlString.trim().length() == 0)
			return null;
		String key = buildSessionKey(urlString);
		if (key == null)
			return null;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The prefix keeps session entries apart from other keys in the shared default
		// preferences.
		key = "JSESSIONID_" + key;
		String sessionId = preferences.getString(key, null);
		return sessionId;
	}

	/**
	 * Reads the token from preferences and falls back to the file copy; a value found only in the
	 * file is written back through saveToken. A null context returns null.
	 */
	public static String getToken(Context context) {
		if (context == null)
			return null;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String token = preferences.getString("com.valnovo.fujinfamily.activity.token_mob", null);
		if (token == null||"".equals(token)) {
			token = AppUtil.readFile("com.valnovo.fujinfamily.activity.token_mob");
			// If readFile also yields null, saveToken refuses it and nothing is written.
			saveToken(context, token);
		}
		return token;
	}

	/** 登录用户的 token，同 getToken */
	public static String getUserToken(Context context) {
		return getToken(context);
	}

	/** 發送請求，同 HttpJsonAsyncTask.launch */
	public static void launch(Context context, HttpJsonAsyncOptions options) {
		HttpJsonAsyncTask.launch(context, options);
	}

	public static void doHttpJsonAsyncTask(Context context, HttpJsonAsyncOptions options) {
		HttpJsonAsyncTask.launch(context, options);
	}

	/** 同 checkTokenValid */
	public static void checkToken(Context context, StatusCallback statusSubmit) {
		checkTokenValid(context, statusSubmit);
	}

	/**
	 * 校验是否有效登录
	 * @param context
	 * @param statusSubmit
	 */
	public static void checkTokenValid(Context context,StatusCallback statusSubmit){
		String token = getToken(context);
		if(token == null||token.length() <= 1){
			statusSubmit.onResult(-1);
			return;
		}
		String url =Urls.validToken.getValue();
		RequestType type = RequestType.POST;
		Map<String,String> headerMap = new HashMap<String,String>();
		Map<String,String >params = new HashMap<String,String>();
		// The token travels as a header, while app version, OS, device id and login flags go as
		// request parameters.
		headerMap.put("token",token);
		params.put("loginAppVersion", AppUtil.getVersion(context));
		params.put("loginTerminalSimOs", "android");
		params.put("loginFlag", "Y");
		params.put("loginAppName", "fjzj");
		params.put("clientOs", "android-"+Build.VERSION.RELEASE);
		params.put("clientImeiNo", DeviceIdUtil.getDeviceId(context));

		HttpJsonAsyncTask.launch(context,new HttpJsonAsyncOptions(false, null, false, type, url,params,null,headerMap,
				new LoginHttpCallback(context,statusSubmit)));
	}

	/**
	 * Stores sessionId under JSESSIONID_ plus the key from buildSessionKey. commit writes
	 * synchronously and returns whether it succeeded. A blank URL or id, or a malformed URL,
	 * returns false without writing.
	 */
	public static boolean saveSessionId(Context context, String urlString, String sessionId) {
		if (urlString == null || urlString.trim().length() == 0 || sessionId == null || sessionId.trim().length() == 0)
			return false;
		String key = buildSessionKey(urlString);
		if (key == null)
			return false;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		key = "JSESSIONID_" + key;
		return preferences.edit().putString(key, sessionId).commit();
	}

	/**
	 * Writes the file copy first and then preferences. The return value reflects only the
	 * preferences commit.
	 */
	public static boolean saveToken(Context context, String token) {
		if (context == null || token == null || token == "")
			return false;
		AppUtil.writeFile("com.valnovo.fujinfamily.activity.token_mob",token);
		return	PreferenceManager.getDefaultSharedPreferences(context)
						 .edit().putString("com.valnovo.fujinfamily.activity.token_mob", token).commit();
	}

	/**
	 * Fetches the certificate types and stored certificates, attaches each certificate's affix
	 * group number to its type, and shows a selection dialog. Its confirm button hands the list,
	 * groupNo and callback to SaveAffixGroupClickListener. context must be an Activity, since it
	 * is cast to one when the dialog is built.
	 */
	public static void showCertTypeDialog(final Context context, final String groupNo, final GroupNoCallback callback) {
		HttpJsonAsyncTask.launch(context,
			new HttpJsonAsyncOptions(true, "請稍後", true, RequestType.GET, Urls.queryEmpAllCertsInfo.getValue(), getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
				@Override
				public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
					if (success) {
						Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
						JSONObject jsonObject = JSON.parseObject(result);
						// The expected reply has certTypeList, an array of column descriptors, and
						// certBankMap, keyed by each type's columnValue with an array of
						// certificates as the value.
						JSONArray jsonArray = jsonObject.getJSONArray("certTypeList");
						JSONObject jsonObjMap = jsonObject.getJSONObject("certBankMap");
						List<TableColumnDesc> certTypeList = new ArrayList<>();

						if (jsonArray != null)
							certTypeList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
							}.getType());
						if (jsonObjMap != null) {
							Map<String, List<CertBank>> mapForm = new HashMap<String, List<CertBank>>();
							// Certificates are matched only through the type's columnValue.
							// Example: a type with columnValue A and a map entry A holding two
							// certificates with group numbers g1 and g2 ends up with g1 and g2.
							// Types with no entry get none.
							if (certTypeList != null && certTypeList.size() > 0) {
								for (int i = 0; i < certTypeList.size(); i++) {
									JSONArray jArry = (JSONArray) jsonObjMap.get(certTypeList.get(i).getColumnValue());

									if (jArry != null && jArry.size() > 0) {
										List<CertBank> certBanks = gson.fromJson(jArry.toJSONString(), new TypeToken<List<CertBank>>() {
										}.getType());
										for (int j = 0; j < certBanks.size(); j++) {
											certTypeList.get(i).addAffixGroupNo(certBanks.get(j).getAffixGroupNo());
										}
									}
								}
							}
						}
						// An empty or missing type list shows nothing and gives no message.
						if (certTypeList != null && certTypeList.size() > 0) {

							final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
							// The cast throws ClassCastException if context is not an Activity.
							Activity activity = (Activity) context;
							LayoutInflater inflater = activity.getLayoutInflater();
							final View view = inflater.inflate(R.layout.dailog_view_select, null, false);

							Button queren = (Button) view.findViewById(R.id.queren_btn);
							Button quxiao = (Button) view.findViewById(R.id.quxiaobtn);
							ListView lv = (ListView) view.findViewById(R.id.listview);
							CertPhotoAdapter certPhotoAdapter = new CertPhotoAdapter(context, certTypeList);
							lv.setAdapter(certPhotoAdapter);

							queren.setOnClickListener(new SaveAffixGroupClickListener(certTypeList, context, groupNo, alertDialog, callback));
							quxiao.setOnClickListener(new DialogDismissListener(alertDialog));

							alertDialog.setView(view);
							alertDialog.show();

							WindowManager manager = activity.getWindowManager();
							int width = manager.getDefaultDisplay().getWidth();
							int height = manager.getDefaultDisplay().getHeight();

							// Stretches the dialog to the full display width in pixels.
							WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
							params.width = width * 1;
							alertDialog.getWindow().setAttributes(params);
							Window window = alertDialog.getWindow();
							window.setGravity(Gravity.CENTER_VERTICAL);
							window.setWindowAnimations(R.style.mypopwindow_anim_style);
						}
					} else
						Toast.makeText(context, "查詢失敗！", Toast.LENGTH_SHORT).show();
				}
			}));
	}

	/**
	 * 加载公钥
	 */
	public static void loadPublicKey(String publicKeyStr) {
		// publicKeyStr is Base64 of an X.509 SubjectPublicKeyInfo encoding, which is the form
		// X509EncodedKeySpec expects.
		byte[] publicKeyByte = Base64.decode(publicKeyStr, Base64.DEFAULT);
		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			Log.e("RsaEncryptUtil", "密鑰生成異常,算法不存在", e);
			return;
		}
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByte);
		try {
			// publicKey changes only when parsing succeeds. A bad spec is logged and the old key
			// stays.
			publicKey = keyFactory.generatePublic(keySpec);
		} catch (InvalidKeySpecException e) {
			Log.e("TAG", "密鑰生成異常,keyspec不合法", e);
		}
	}

	public static void showToast(Context context,String msg){
		if(context == null || TextUtils.isEmpty(msg)){
			return;
		}
		// Messages over 10 characters stay up longer: 11 characters give LENGTH_LONG, 10 give
		// LENGTH_SHORT.
		int toastTime = msg.length() > 10 ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT;
		if(null == toast){
			// The application context keeps the shared static toast from holding on to an Activity
			// after that Activity closes.
			toast= Toast.makeText(context.getApplicationContext(),msg,toastTime);
		}else {
			toast.setText(msg);
			toast.setDuration(toastTime);
		}
		toast.show();
	}

	/**
	 * 检查是否登录成功
	 * @param context
	 * @param statusCallback
	 */
	public	static void checkLogin(Context context,StatusCallback statusCallback){
		// Local check only, with no request. It reports -1 when the token is missing or empty, or
		// when no saved user with an id exists, and 1 otherwise.
		String token = CommonHttpUtil.getToken(context);
		LoginUser loginUser = UserSession.loadLoginUser(context);
		if (token == null||"".equals(token) || loginUser==null||loginUser.getUserId()==null){
			statusCallback.onResult(-1);
		}else{
			statusCallback.onResult(1);
		}
	}

	/**
	 * Receives a group number from the certificate flows; CertUploadCallback calls it with the
	 * groupNo from the upload reply.
	 */
	public interface GroupNoCallback {
		void onGroupNo(String groupNo);
	}
}
