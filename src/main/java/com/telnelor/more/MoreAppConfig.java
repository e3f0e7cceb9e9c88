package com.telnelor.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnelor.common.task.DataManager;
import com.telnelor.tzhero.taskinfo.MoreAppReportTaskInfo;
import com.telnelor.utils.ToastUtil;

public class MoreAppConfig {

	private static final long CLICK_TIME_OUT = 5000;
	private static long lastClick ;
	private static String lastDownloadUrl;
	
	/**
	 * Images come from one host (the system property tzhero.image.host, when set), by app id then
	 * cover id. App 7 with cover x gives .../game/7/x.
	 */
	public static String getCoverUrl(int appId,String coverId){
		return System.getProperty("tzhero.image.host", "http://203.0.113.10:80")+"/game/"+appId+"/"+coverId;
	}
	
	public static void clickDownload(Context context ,AppInfo info ){
		try {
			long now = System.currentTimeMillis();
			// ignore repeated clicks on the same download within the time out
			if(Math.abs(now-lastClick)<CLICK_TIME_OUT && lastDownloadUrl!=null && lastDownloadUrl.equals(info.downloadUrl)){
				ToastUtil.showToast(context, "你点得太快了， 休息一下吧");
				return;
			}
			// Recorded before the launch, so a failed launch still blocks the same URL for 5 s.
			lastClick = now;
			lastDownloadUrl = info.downloadUrl;
			
			Intent i = new Intent();   
			i.setAction(Intent.ACTION_VIEW);  
			i.setData(Uri.parse(info.downloadUrl));
			context.startActivity(i);
			
			MoreAppClickInfo clickInfo = new MoreAppClickInfo();
			clickInfo.updateAppId(info.appId);
			DataManager.data().execute(new MoreAppReportTaskInfo(clickInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
