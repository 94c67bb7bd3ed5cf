package com.ixmedor.ads;

/**
 * 广告监听类
 */
public class JAdListener {
	
	/**
	 * Every callback is a no-op here; callers subclass and override only the events they need.
	 */
	public JAdListener()
	{
		
	}
	
	/**
	 * 广告关闭时
	 */
	public void onAdClosed()
	{
 
	}

	/**
	 * 广告点击时
	 */
	public void onAdClicked()
	{

	}

	/**
	 * 广告载入时
	 */
	public void onAdLoaded() 
	{

	}

	/**
	 * 广告开启时
	 */
	public void onAdOpened() 
	{

	}
	
	/**
	 * 广告离开应用程序时
	 */
	public void onAdLeftApplication() 
	{

	}
	
	/**
	 * 广告载入失败时
	 * @param errorCode
	 */
	public void onAdFailedToLoad(int errorCode)
	{

	}
	
	/**
	 * 广告开始播放时
	 */
	public void onAdStarted()
	{

	}
	
	/**
	 * 广告播放完成时
	 */
	public void onCompleted() 
	{

	}
	
	public void onReward() 
	{
    	
	}
	
	public void onAdImpression() {

	}
	
	/**
	 * 广告初始状态
	 * @param key
	 * @param adType
	 * @param status
	 */
	public void initStatus(String key, JAdType adType, JAdStatus status)
	{

	}

}
