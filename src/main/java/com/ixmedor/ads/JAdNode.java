/*
 * Base ad node holding one ad's identity, settings and load status, with no-op load, play and
 * lifecycle hooks that network subclasses override. loadSuccess is true only while status equals
 * LoadSuccess. JAd reads status, adType, key and completeCount directly through the public fields.
 */
package com.ixmedor.ads;

import android.app.Activity;

/**
 * 广告节点
 */
public class JAdNode {
	protected Activity activity = null;
	public String key = "";
	public String placementID = "";
	public JAdType adType = null;
	public boolean autoLoad = true;
	public String testDeviceID = "";
	public JAdListener jAdListener = null;
	
	/**
	 * Starts as None. Subclasses and their listeners move it through Loading, LoadSuccess and
	 * LoadFailed.
	 */
	public JAdStatus status = JAdStatus.None;
	//播放完成次数
	public int completeCount = 0;
	protected boolean Debug = false;
	protected String Log_Tag = "JAD";
	
	/**
	 * Subclass constructors call this one implicitly and then assign the fields themselves.
	 */
	public JAdNode()
	{
		
	}
	
	/**
	 * 构造函数
	 * @param activity
	 * @param key
	 * @param adType
	 * @param jAdListener
	 * @param placementId
	 */
	public JAdNode(Activity activity, String key, JAdType adType, JAdListener jAdListener, String placementId)
	{
		this.activity = activity;
		this.key = key;
		this.adType = adType;
		this.jAdListener = jAdListener;
		this.placementID = placementId;
	}
	
	/**
	 * 设定测试设备ID
	 * @param testDeviceID
	 */
	public void setTestDeviceID(String testDeviceID)
	{
		this.testDeviceID = testDeviceID;
	}
	
	/**
	 * 设定是否输出日志
	 * @param debug
	 */
	public void setDebug(boolean debug)
	{
		Debug = debug;
	}
	
	/**
	 * 载入
	 */
	public void load()
	{
		
	}

	/**
	 * 是否载入成功
	 * @return
	 */
	public boolean loadSuccess()
	{
		return status == JAdStatus.LoadSuccess;
	}
	
	/**
	 * 播放广告
	 */
	public void playAd()
	{
		
	}

	/**
	 * 继续
	 */
	public void onResume() 
	{
		
	}
	
	/**
	 * 暂停
	 */
	public void onPause() 
	{
		
	}
	
	/**
	 * 销毁
	 */
	public void onDestroy() 
	{
		
	}
}
