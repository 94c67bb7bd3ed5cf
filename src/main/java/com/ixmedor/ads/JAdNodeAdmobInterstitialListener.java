/*
 * Turns AdMob interstitial callbacks into state changes on its node and forwards each one to the
 * node's JAdListener when one is set.
 */
package com.ixmedor.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Admob广告监听类
 */
class JAdNodeAdmobInterstitialListener extends AdListener {
	
	/**
	 * The node whose status and completeCount this listener writes.
	 */
	final JAdNodeAdmob node;
	
	JAdNodeAdmobInterstitialListener(JAdNodeAdmob node)
	{
		this.node = node;
	}
	
	/**
	 * 广告关闭时
	 */
	@Override
	public void onAdClosed() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdClosed, key = " + node.key);
		// Resetting to None lets load's guard accept the next request, so autoLoad can fetch a
		// fresh ad right after the close.
		node.status = JAdStatus.None;
		if(node.jAdListener != null) node.jAdListener.onAdClosed();
		if(node.autoLoad) node.load();
	}

	/**
	 * 广告载入失败时
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdFailedToLoad, key = " + node.key);
		// LoadFailed passes load's guard, so with autoLoad on each failure starts another load at
		// once, with no delay.
		node.status = JAdStatus.LoadFailed;
		if(node.jAdListener != null) node.jAdListener.onAdFailedToLoad(errorCode);
		if(node.autoLoad) node.load();
	}
	
	/**
	 * 广告离开应用程序时
	 */
	@Override
	public void onAdLeftApplication() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdLeftApplication, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdLeftApplication();
	}
	
	/**
	 * 广告开启时
	 */
	@Override
	public void onAdOpened() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdOpened, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdOpened();
	}

	/**
	 * 广告载入时
	 */
	@Override
	public void onAdLoaded() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdLoaded, key = " + node.key);
		// JAd's play and existence checks look for LoadSuccess through loadSuccess.
		node.status = JAdStatus.LoadSuccess;
		if(node.jAdListener != null) node.jAdListener.onAdLoaded();
	}

	/**
	 * 广告点击时
	 */
	@Override
	public void onAdClicked() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdClicked, key = " + node.key);
		if(node.jAdListener != null) node.jAdListener.onAdClicked();
	}

	/**
	 * Each impression is a shown interstitial: counted for JAd.getCountInterstitialDisplay.
	 */
	@Override
	public void onAdImpression() 
	{
		if(node.Debug) Log.d(node.Log_Tag, "interstitial onAdImpression, key = " + node.key);
		node.completeCount++;
		if(node.jAdListener != null) node.jAdListener.onAdImpression();
	}
}
