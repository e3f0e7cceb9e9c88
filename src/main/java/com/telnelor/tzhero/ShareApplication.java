/*
 * Sets up the process at start: stores itself and a Handler in static fields, reads the SDK level,
 * version code and channel, picks an app profile by process tag, starts the core service and loads
 * the ad status. isAdOpen, existAdFlag and onlyAdFlag return false while that status is not
 * loaded. ShareAppPref and other callers of app() need onCreate to have run.
 */
package com.telnelor.tzhero;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.telnelor.common.AppProfile;
import com.telnelor.common.AppProfileFactoryImpl;
import com.telnelor.common.AppState;
import com.telnelor.common.ProcessTag;
import com.telnelor.common.User;
import com.telnelor.more.MoreAppStatus;
import com.telnelor.service.CoreServiceUtils;
import com.telnelor.tzhero.taskinfo.MoreAppStatusTaskInfo;
import com.telnelor.utils.LogUtil;

import java.io.File;

/**
 * App通用的context
 * 
 * @note 注意，请不要在Context在加置变量
 * 
 */
public class ShareApplication extends Application {
	/** 商品id */
	public final static int COINS_TYPE = 0;
	/**作件ID**/
	public final static int GAME_ID = 2400;
	/***本版本号**/
	public static int VERSION_CODE = 1;
	/**
	 * These static fields hold their defaults until onCreate overwrites them.
	 */
	public static int SDK_API = 0;
	/**渠道号**/
	public static int APK_CHANNEL = 100;
	
	private static ShareApplication app;
	public static Handler handler;
	public static MoreAppStatus moreAppStatus;


	private AppProfile appProfile;
	
	/**
	 * Deletes every file in the databases directory once. The preference flag is set only after
	 * the loop, so a failed listing or an exception leaves it unset and the deletion runs again on
	 * the next call.
	 */
	private void deleteDBFiles() {
		boolean deleteFlag = ShareAppPref.getKeyMap("sdk_anzhi_2_2", false);
		if(deleteFlag){
			return;
		}
		String path = android.os.Build.VERSION.SDK_INT >= 4.2 ? (getApplicationInfo().dataDir + "/databases/") : ("/data/data/" + getPackageName() + "/databases/");
		try{
			File file = new File(path);
			File[] files = file.listFiles();
			if(files == null){
				return;
			}
			for(int i=0; i<files.length; i++){
				files[i].delete();
			}
			ShareAppPref.putBooleanKeyMap("sdk_anzhi_2_2", true);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	

	
	
	@Override
	public void onCreate() {
		super.onCreate();

		
		// Set first so app() callers such as ShareAppPref work during the rest of onCreate; the
		// Handler binds to the main looper because onCreate runs on the main thread.
		app = this;
		handler = new Handler();
		
		// If a package lookup fails, fields set after that call keep their defaults; SDK_API is
		// set before any lookup.
		try {
			SDK_API = android.os.Build.VERSION.SDK_INT;
			VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			APK_CHANNEL = appInfo.metaData.getInt("apk_chanel");
			LogUtil.d("APP", "Version-Code:"+ VERSION_CODE+":"+APK_CHANNEL);
		} catch (PackageManager.NameNotFoundException e) {
			
			e.printStackTrace();
		}
		
		
		
		
		// 获取 processTag 并设置到 AppState 中
		ProcessTag.Tag processTag = ProcessTag.getProcessTag(this);
		AppState.setProcessTag(processTag);
		
		// 回调 app 初始配置
		appProfile = new AppProfileFactoryImpl().createAppProfile(processTag);
		// User.restoreUser runs only when a profile exists for this process tag.
		if (appProfile != null) {
			appProfile.onCreate(this);
			User.restoreUser();
		}
		
		CoreServiceUtils.startService(this, CoreServiceUtils.ServiceStartFrom.Package);
		// Must be loaded before updateAd, which dereferences it.
		moreAppStatus = MoreAppStatusTaskInfo.getLocalMoreAppStatus();
		updateAd();
	}

	/**
	 * Does nothing when ads are already open; otherwise it saves the ad status once the clock
	 * passes a fixed epoch-millisecond cutoff, checked on every call.
	 */
	public static void updateAd() {
		if(moreAppStatus.isAdOpen()){
			return;
		}
		long now = System.currentTimeMillis();
		long end = 1435916057561L;
		if(now > end){

			MoreAppStatusTaskInfo.saveMoreAppStatus();
		}
	}
	
	public static boolean isAdOpen(){
		if(moreAppStatus == null){
			return false;
		}
		return moreAppStatus.isAdOpen();
	}
	
	public static boolean existAdFlag(int mask){
		if(moreAppStatus == null){
			return false;
		}
		return moreAppStatus.existAdFlag(mask);
	}
	
	
	public static boolean onlyAdFlag(int mask){
		if(moreAppStatus == null){
			return false;
		}
		// True only when adOpen equals mask exactly, e.g. adOpen 3 with mask 1 gives false.
		return moreAppStatus.adOpen == mask;
	}

	public static ShareApplication app() {
		// Null until onCreate runs.
		return app;
	}
	
	public static ShareApplication getContext() {
		return app;
	}
}
