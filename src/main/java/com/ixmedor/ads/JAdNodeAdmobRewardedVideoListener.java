/*
 * Turns AdMob rewarded video callbacks into state on its node and forwards each one to the node's
 * JAdListener when set. onRewarded maps to onReward and onRewardedVideoStarted maps to
 * onAdStarted.
 */
package com.ixmedor.ads;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Admob广告监听类
 */
class JAdNodeAdmobRewardedVideoListener implements RewardedVideoAdListener {
	
	final JAdNodeAdmob node;
	
	JAdNodeAdmobRewardedVideoListener(JAdNodeAdmob node)
	{
		this.node = node;
	}
	
	public void onRewarded(RewardItem reward) 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewarded, key = " + node.key);
		// Only forwards; status and completeCount stay unchanged by the reward.
		if(node.jAdListener != null) node.jAdListener.onReward();
	}

	public void onRewardedVideoAdLeftApplication() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoAdLeftApplication, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdLeftApplication();
	}

	public void onRewardedVideoAdClosed() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoAdClosed, key = " + node.key);
		// Reset to None so load accepts a new request; with autoLoad the next video starts loading
		// right after the close.
		node.status = JAdStatus.None;
		if(node.jAdListener != null) node.jAdListener.onAdClosed();
		if(node.autoLoad) node.load();
	}

	public void onRewardedVideoAdFailedToLoad(int errorCode) 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoAdFailedToLoad, key = " + node.key);
		// LoadFailed passes load's guard, so with autoLoad each failure retries immediately.
		node.status = JAdStatus.LoadFailed;
		if(node.jAdListener != null) node.jAdListener.onAdFailedToLoad(errorCode);
		if(node.autoLoad) node.load();
	}

	public void onRewardedVideoAdLoaded() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoAdLoaded, key = " + node.key);
		node.status = JAdStatus.LoadSuccess;
		if(node.jAdListener != null) node.jAdListener.onAdLoaded();
	}

	public void onRewardedVideoAdOpened() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoAdOpened, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdOpened();
	}

	public void onRewardedVideoStarted() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoStarted, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdStarted();
	}

	public void onRewardedVideoCompleted() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "rewardedVideo onRewardedVideoCompleted, key = " + node.key);
		// Counts finished videos. JAd.getCountInterstitialDisplay sums only interstitial nodes, so
		// this count is not part of that total.
		node.completeCount++;
		if(node.jAdListener != null) node.jAdListener.onCompleted();
	}
}
