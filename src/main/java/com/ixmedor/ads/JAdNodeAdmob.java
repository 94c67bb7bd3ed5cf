/*
 * AdMob node that wraps either a rewarded video object or an interstitial, chosen by adType in the
 * constructor. load and playAd post their SDK calls to the activity's UI thread. The listener
 * objects built here write status and completeCount back onto this node when the SDK reports
 * events. load starts only when status is None or LoadFailed, and it moves status to Loading. A
 * listener later sets LoadSuccess, LoadFailed, or None after close.
 */
package com.ixmedor.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Admob广告节点
 */
public class JAdNodeAdmob extends JAdNode {
	/**
	 * Only the pair that matches adType is created; the other two stay null.
	 */
	public RewardedVideoAd rewardedVideoAd;
	public RewardedVideoAdListener rewardedVideoAdListener;
	public InterstitialAd interstitial;
	public AdListener adListener;

	/**
	 * 构造函数
	 * @param activity
	 * @param key
	 * @param adType
	 * @param jAdListener
	 * @param placementId
	 */
	public JAdNodeAdmob(Activity activity, String key, JAdType adType, JAdListener jAdListener, String placementId)
	{
		this.activity = activity;
		this.key = key;
		this.adType = adType;
		this.jAdListener = jAdListener;
		this.placementID = placementId;
		Log_Tag = "JAD.JAdNodeAdmob";
		if(adType == JAdType.RewardVideo)
		{
			rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);	
			rewardedVideoAdListener = new JAdNodeAdmobRewardedVideoListener(this);
			rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
			
		}
		else if(adType == JAdType.Interstitial)
		{
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(placementID);
			adListener = new JAdNodeAdmobInterstitialListener(this);
			interstitial.setAdListener(adListener);
		}
	}	
	
	/**
	 * 载入
	 */
	public void load()
	{
		// Loading or LoadSuccess blocks a second request. A call made while a load is in flight
		// only logs and returns.
		if(status != JAdStatus.None && status != JAdStatus.LoadFailed)
		{
			if(Debug) Log.d(Log_Tag, "load break with status not none or loadfailed");
			return;
		}
		// Status is set before posting, so a repeat call made before the runnable runs is already
		// rejected by the check above.
		status = JAdStatus.Loading;
		if(adType == JAdType.RewardVideo)
		{
			activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					if(rewardedVideoAd != null)
					{
						if(Debug) Log.d(Log_Tag, "start load ad, key = " + key);
						//设置监听器
						if(rewardedVideoAd.getRewardedVideoAdListener() == null)
						{
							rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
						}
						//建立广告请求
						AdRequest adRequest = new AdRequest.Builder()
								.addTestDevice(testDeviceID)
								.build();
						// For rewarded video the unit id goes with each request, whereas the
						// interstitial's unit id was fixed in the constructor.
						rewardedVideoAd.loadAd(placementID, adRequest);
					}
				}
			});
		}
		else if(adType == JAdType.Interstitial)
		{
			activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					if(interstitial != null)
					{
						if(Debug) Log.d(Log_Tag, "start load ad, key = " + key);
						if(interstitial.getAdListener() == null)
						{
							interstitial.setAdListener(adListener);
						}
						//建立广告请求
						AdRequest adRequest = new AdRequest.Builder()
								.addTestDevice(testDeviceID)
								.build();
						interstitial.loadAd(adRequest);
					}
				}
			});
		}
	}
	
	/**
	 * 播放
	 */
	public void playAd() 
	{
		if(adType == JAdType.RewardVideo)
		{
			activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					// playAd leaves status unchanged; the node stays LoadSuccess until the close
					// callback resets it to None.
					if(rewardedVideoAd.isLoaded())
					{
						rewardedVideoAd.show();
						if(Debug) Log.d(Log_Tag, "play rewardVideo, key = " + key);
					}
				}	
			});
		}
		else if(adType == JAdType.Interstitial)
		{
			activity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					if(interstitial.isLoaded())
					{
						interstitial.show();
						if(Debug) Log.d(Log_Tag, "play interstitial, key = " + key);
					}
				}	
			});
		}
	}

	/**
	 * 继续
	 */
	public void onResume() 
	{
		// Only the rewarded video object takes lifecycle calls, so an interstitial node does
		// nothing here.
		if(rewardedVideoAd != null) 
		{
			rewardedVideoAd.resume(activity);
		}
	}
	
	/**
	 * 暂停
	 */
	public void onPause() 
	{
		if(rewardedVideoAd != null) 
		{
			rewardedVideoAd.pause(activity);
		}
	}
	
	/**
	 * 销毁
	 */
	public void onDestroy() 
	{
		if(rewardedVideoAd != null) 
		{
			rewardedVideoAd.destroy(activity);
		}
	}
}
