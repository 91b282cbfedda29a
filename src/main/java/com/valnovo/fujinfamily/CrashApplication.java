/*
 * Application object that owns state shared across the process: two stacks of live activities, the
 * download manager and the binding to the message service. onCreate installs the crash handler.
 * Then, in the main process only, it kills processes recorded by earlier runs, starts the
 * connection and message services, and prepares downloads and the cache. Every process then
 * records its own pid. Activities register through addActivity and removeActivity, and exitApp
 * tears all of this down before killing the process.
 */
package com.valnovo.fujinfamily;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.download.core.DownloadManagerPro;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.UserDownloadActivity;
import com.valnovo.fujinfamily.ccm.util.cache.CcmCacheCleaner;
import com.valnovo.fujinfamily.server.ConnectService;
import com.valnovo.fujinfamily.server.MsgService;
import com.valnovo.fujinfamily.server.msg.MessageAidlInterface;

import java.util.Stack;

@SuppressWarnings("deprecation")
public class CrashApplication extends Application {
	/**
	 * Live BaseActivity instances in the order they registered; the stack is created only in the
	 * main process, in onCreate.
	 */
	private Stack<BaseActivity> activityStack;
	private Stack<CcmFragmentActivity> ccmActivityStack;
	private CrashHandler exceptionHandler;
	/**
	 * Records whether ConnectService was last asked to start or stop, so addActivity restarts it
	 * only after a stop.
	 */
	private boolean serviceStarted = false;
	public DownloadManagerPro downloadManager;
	private MessageAidlInterface messageService;
	/**
	 * Keeps messageService set to the bound MsgService binder, or null while unbound; userLogin
	 * and userLogout check it before each call.
	 */
	private ServiceConnection msgServiceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			messageService = null;			
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			messageService = MessageAidlInterface.Stub.asInterface(service);			
		}
	};

	/**程序退出 的方法*/
	private void exitProcess(){
		// The download manager is destroyed and every tracked activity finished before
		// killProcess, which ends this process at once.
		destroyDownloadManager();
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
		android.os.Process.killProcess(android.os.Process.myPid());  
	}
	private void startConnectService(){
		ConnectService.requestStart(this);
		serviceStarted = true;
	}
	
	private void startMsgService(){
		// The flag lives in a multi-process preference file and defaults to true, so the service
		// starts unless it has been switched off.
		boolean msg_ref = getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
				.getBoolean("com.valnovo.fujinfamily.util.AppConfig.message_ref", true);
		if(msg_ref){
			Intent i = new Intent(this, MsgService.class);
	    	i.setAction("MqttService.START");
	    	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startService(i);
	    	// Started and then bound: the bind delivers the binder to msgServiceConnection, and
	    	// the start keeps the service alive beyond the binding.
	    	bindService(i, msgServiceConnection, Context.BIND_AUTO_CREATE);
	    	Log.i("CrashApplication", "------------------------startMsgService------------------------");
		}else{
			MsgService.requestStop(this);
		}
	}
	
	private void stopConnectService(){
		ConnectService.requestStop(this);
		serviceStarted = false;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public void addActivity(BaseActivity baseActivity) {
		// Restarts ConnectService if stopConnectService ran earlier, before tracking the new
		// activity.
		if (!serviceStarted) {
			startConnectService();
		}
		activityStack.add(baseActivity);
	}

	public void addCcmActivity(CcmFragmentActivity ccmActivity) {
		ccmActivityStack.add(ccmActivity);
	}

	public void clearCache() {
		CcmCacheCleaner ccc = new CcmCacheCleaner(getApplicationContext());
		ccc.clear();
	}

	public void destroyDownloadManager() {
		downloadManager.destroy(getApplicationContext());
	}

	public void exitApp() {
		stopConnectService();
		exitProcess();
	}

	/**
	 * 打包保存在堆栈里的activity
	 */
	public BaseActivity[] getActivityArray() {
		BaseActivity[] activityArray = new BaseActivity[activityStack.size()];
		// copyInto fills a fresh array, so callers get a snapshot that later pushes or removals
		// don't change, unlike the live stack from getActivityStack.
		activityStack.copyInto(activityArray);
		return activityArray;

	}

	public Stack<BaseActivity> getActivityStack() {
		return activityStack;
	}

	/**
	 * 打包保存在堆栈里的ccmfragmentactivity
	 */
	public CcmFragmentActivity[] getCcmActivityArray() {
		CcmFragmentActivity[] activityArray = new CcmFragmentActivity[ccmActivityStack.size()];
		ccmActivityStack.copyInto(activityArray);
		return activityArray;
	}

	public Stack<CcmFragmentActivity> getCcmActivityStack() {
		return ccmActivityStack;
	}

	public CrashHandler getExceptionHandler() {
		return this.exceptionHandler;
	}
	
	public DownloadManagerPro getDownloadManager(){
		// Created lazily with the application context; only initDownloadManager also calls init.
		if(downloadManager == null){
			downloadManager = new DownloadManagerPro(getApplicationContext());
		}
		return downloadManager;
	}

	public void initDownloadManager() {
		if(downloadManager == null){
			downloadManager = new DownloadManagerPro(this);
		}

		downloadManager.init(this, "ccmAtt", 1);
		downloadManager.setNotificationClickActivity(UserDownloadActivity.class);
		downloadManager.pauseAllDownload();
	}
	
	public void userLogin(){
		try {
			// With no bound service, the service is started and bound instead, and the login
			// notice is not sent on that call.
			if(messageService!=null){
				messageService.onUserLogin();	
			}else{
				startMsgService();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed first, so failures later in onCreate also reach CrashHandler.
		exceptionHandler = CrashHandler.install(this);
		ccmActivityStack = new Stack<CcmFragmentActivity>();
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
	
		int pid = android.os.Process.myPid();
		String processName = null;
		// Finds this process's name by matching its pid; processName stays null if nothing
		// matches.
		for (ActivityManager.RunningAppProcessInfo rpi : am.getRunningAppProcesses()){
			if (rpi.pid == pid) {
				processName = rpi.processName;
				break;
			}
		}
		// Only the process named after the package runs this setup; other processes of the app go
		// straight to the pid bookkeeping below.
		if(getPackageName().equals(processName)){
			SharedPreferences settings = getSharedPreferences("OldProcessInfoUtil.preference_name", Context.MODE_MULTI_PROCESS);
			String plist = settings.getString("OldProcessInfoUtil.oldprocesses", null);
			String[] pids = null;
			if(plist!=null)
				pids = plist.split(",");
	
			if(pids!=null && pids.length > 0){
				// The stored list is cleared before the kills; a non-numeric entry makes
				// Integer.valueOf throw, which ends the loop and leaves later pids alive.
				settings.edit().putString("OldProcessInfoUtil.oldprocesses", null).commit();
				try{
					for(String p : pids){
						Log.i("CrashApplication","KILL OLD P->"+p);
						android.os.Process.killProcess(Integer.valueOf(p));
					}
				} catch(Exception e){
					Log.e("CrashApplication","KILL OLD P FAIL",e);
				}
			}
	
			activityStack = new Stack<BaseActivity>();
	
			startConnectService();
			startMsgService();
	
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("HTTP_JSESSIONID", null).commit();
			initDownloadManager();
			clearCache();
		}
		
		// Each process appends its pid to the shared comma-separated list: with "1200,1350" stored
		// and pid 1400, it becomes "1200,1350,1400". The main process cleared the list above, so
		// it starts the list again with itself.
		String pid_str = String.valueOf(android.os.Process.myPid());
		
		SharedPreferences sp = getSharedPreferences("OldProcessInfoUtil.preference_name", Context.MODE_MULTI_PROCESS);
		String oldpids = sp.getString("OldProcessInfoUtil.oldprocesses", null);
		if(oldpids == null || oldpids.trim().length() == 0){
			sp.edit().putString("OldProcessInfoUtil.oldprocesses", pid_str).commit();
		}else{
			oldpids = oldpids.concat(",").concat(pid_str);
			sp.edit().putString("OldProcessInfoUtil.oldprocesses", oldpids).commit();
		}
	}

	public void userLogout(){
		try {
			if(messageService!=null){
				messageService.onUserLogout();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
	}

	public void removeActivity(BaseActivity act) {
		activityStack.remove(act);
	}

	public void removeCcmActivity(CcmFragmentActivity act) {
		ccmActivityStack.remove(act);
	}
}
