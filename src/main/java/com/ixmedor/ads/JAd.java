/*
 * Keeps one static list of ad nodes and routes the game's calls to them. init or initMediationType
 * stores the activity and mediation type, and init also starts the AdMob or IronSource SDK. The
 * create methods then build a node of the matching subclass and append it to the list, so they
 * must follow init. The load, play and lifecycle methods walk the list in insertion order,
 * choosing nodes by type, key and loaded status.
 */
package com.ixmedor.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理类
 */
public class JAd {
	
	//调度计时器设定值 mSec
	private static int Schedule_Timer = 20 * 1000;
	//活动
	private static Activity activity = null;
	//广告网络类型
	private static JMediationType mediationType = JMediationType.None;
	//调度计时器
	private static Timer timer = null;
	//是否输出日志
	private static boolean Debug = false;
	/**
	 * Set once init finishes. After that setDebug ignores its argument, so debug logging must be
	 * chosen before init.
	 */
	private static boolean initCom = false;
	//是否为Unity
	private static boolean DebugForUnity = false;
	//日志标签
	private static String Log_Tag = "JAD";
	//节点列表
	private static List<JAdNode> adNodesList = new ArrayList<JAdNode>();
	
	/**
	 * 初始化广告网络类型及活动
	 * @param activity
	 * @param mediationType
	 */
	public static void initMediationType(Activity activity, JMediationType mediationType)
	{
		JAd.activity = activity;
		JAd.mediationType = mediationType;
	}
	
	/**
	 * 初始化广告网络类型及广告管理网络SDK
	 * @param mediationType
	 * @param activity
	 * @param managerID
	 */
	public static void init(JMediationType mediationType, Activity activity, String managerID)
	{
		// The activity and type are stored before the SDK call, so nodes created later receive
		// this activity.
		initMediationType(activity, mediationType);
		if(mediationType == JMediationType.Admob)
		{		
			MobileAds.initialize(activity, managerID);
		}
		else if(mediationType == JMediationType.IronSource)
		{
			if(Debug) Log.d(Log_Tag, "IronSource.init:" + managerID);
			IronSource.init(activity, managerID);
		}
		initCom = true;
	}
	
	/**
	 * 启动计时器
	 */
	public static void startTimer() {
		// Only one timer runs at a time; later calls do nothing while one exists.
		if (timer != null) return;
		
		timer = new Timer();
		TimerTask timerTask	= new TimerTask() { 
			public void run() 
			{
				timerUpdate();
			} 
		};
		// The first run comes after 1000 ms and then every Schedule_Timer ms (20 000), on the
		// Timer's own background thread rather than the UI thread.
		timer.schedule(timerTask, 1000, Schedule_Timer); 
	}
	
	/**
	 * 继续
	 */
	public static void onResume()
	{
		for(JAdNode adNode : adNodesList)
		{
			adNode.onResume();
    	}
	}
	
	/**
	 * 暂停
	 */
	public static void onPause() 
	{
		for(JAdNode adNode : adNodesList) 
		{
			adNode.onPause();
		}
	}

	/**
	 * 销毁
	 */
	public static void onDestroy()
	{
		for(JAdNode adNode : adNodesList) 
		{
			adNode.onDestroy();
		}	
		// Destroyed nodes hold the old activity: the game creates its nodes again.
		adNodesList.clear();
		// Nulling the timer lets a later startTimer create a new one, since startTimer returns
		// early while timer is non-null.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
			
	/**
	 * 查找广告节点
	 * @param gameAdKey
	 * @return
	 */
	public static JAdNode findAdNode(String gameAdKey)
	{
		for(JAdNode adNode : adNodesList)
		{
			// TextUtils.equals counts two nulls as equal. The first match in insertion order wins,
			// so a duplicate key hides later nodes.
			if (TextUtils.equals(adNode.key, gameAdKey)) return adNode;
		}
		return null;
	}
	
	/**
	 * 存在广告节点
	 * @param gameAdKey
	 * @return
	 */
	public static boolean existAdNode(String gameAdKey)
	{
		return findAdNode(gameAdKey) != null;
	}	
	
	/**
	 * 存在广告节点
	 * @param type
	 * @return
	 */
	public static boolean existAdNode(JAdType type)
	{
		// createRewardVideo uses this to allow at most one rewarded video node, whatever its key.
		for(JAdNode adNode : adNodesList)
		{
			if(adNode.adType == type) return true;
		}
		return false;
	}
	
	/**
	 * 创建奖赏视频
	 * @param placementID
	 * @param jAdListener
	 * @param appKey
	 * @return
	 */
	public static boolean createRewardVideo(String placementID, JAdListener jAdListener, String appKey)
	{
		// A second call returns false and ignores its arguments.
		if (existAdNode(JAdType.RewardVideo)) 
		{
			return false;
		}
		if(DebugForUnity)
		{
			JAdNodeUnity adNodeUnity = new JAdNodeUnity(activity, "rewardedVideo", JAdType.RewardVideo, jAdListener, appKey);			
			adNodeUnity.setDebug(Debug);
			adNodesList.add(adNodeUnity);			
			return true;
		}		
		
		if(mediationType == JMediationType.Admob)
		{
			// The node's key becomes placementID and its placementID field becomes appKey. The
			// AdMob node passes that field to loadAd as the ad unit.
			JAdNodeAdmob adNodeAdmob = new JAdNodeAdmob(activity, placementID, JAdType.RewardVideo, jAdListener, appKey);			
			adNodeAdmob.setDebug(Debug);
			adNodesList.add(adNodeAdmob);
			return true;
		}
		else if(mediationType == JMediationType.IronSource)
		{
			JAdNodeIronSource adNodeIronSource = new JAdNodeIronSource(activity, placementID, JAdType.RewardVideo, jAdListener, appKey);
			adNodeIronSource.setDebug(Debug);
			adNodesList.add(adNodeIronSource);			
			return true;
		}
		
		return false;
	}
	
	/**
	 * 创建插页式
	 * @param placementID
	 * @param jAdListener
	 * @param appKey
	 * @return
	 */
	public static boolean createInterstitial(String placementID, JAdListener jAdListener, String appKey)
	{
		// The duplicate check runs only for a non-empty key, so several nodes with an empty key
		// can exist together. appKey must not be null, or equals throws.
		if (!appKey.equals("") && existAdNode(appKey)) 
		{
			return false;
		}
		if(DebugForUnity) return true;
			
		if(mediationType == JMediationType.Admob)
		{
			// Here key is appKey and the node's placementID is placementID, which the AdMob
			// interstitial sets as its ad unit id.
			JAdNodeAdmob adNodeAdmob = new JAdNodeAdmob(activity, appKey, JAdType.Interstitial, jAdListener, placementID);
			adNodeAdmob.setDebug(Debug);
			adNodesList.add(adNodeAdmob);
			return true;
		}
		else if(mediationType == JMediationType.IronSource)
		{
			JAdNodeIronSource adNodeIronSource = new JAdNodeIronSource(activity, appKey, JAdType.Interstitial, jAdListener, placementID);
			adNodeIronSource.setDebug(Debug);
			adNodesList.add(adNodeIronSource);
			return true;
		}
			
		// Unlike createRewardVideo, an unmatched mediation type still returns true although no
		// node was added.
		return true;
	}
	
	/**
	 * 载入联合激励式
	 */
	public static void loadRewardVideo()
	{
		for(JAdNode adNode : adNodesList)
		{
			if (adNode.adType == JAdType.RewardVideo)
			{
				adNode.load();
			}
		}
	}
	
	/**
	 * 载入插页式
	 */
	public static void loadInterstitial()
	{
		for(JAdNode adNode : adNodesList)
		{
			if (adNode.adType == JAdType.Interstitial)
			{
				adNode.load();
			}
		}
	}
	
	/**
	 * 载入插页式
	 * @param appKey
	 */
	public static void loadInterstitial(String appKey)
	{
		for(JAdNode adNode : adNodesList)
		{
			// Loads every interstitial node with that key, which can be several when the key is
			// empty.
			if (TextUtils.equals(adNode.key, appKey) && adNode.adType == JAdType.Interstitial)
			{
				adNode.load();
			}
		}	
	}
	
	//---------------------------------播放广告------------------------------
	
	/**
	 * 是否存在已载入成功的联合激励式
	 * @return
	 */
	public static boolean existRewardVideoPlayEnable() 
	{
		for(JAdNode adNode : adNodesList) 
		{
			if ((adNode.adType == JAdType.RewardVideo) && adNode.loadSuccess()) 
			{
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * 是否存在已载入成功的插页式
	 * @return
	 */
	public static boolean existInterstitialPlayEnable()
	{
		for(JAdNode adNode : adNodesList)
		{
			if ((adNode.adType == JAdType.Interstitial) && adNode.loadSuccess()) return true ;
		}
		return false;
	}	
	
	/**
	 * 播放联合激励式
	 */
	public static void playRewardVideo()
	{
		for(JAdNode adNode : adNodesList)
		{
			// Plays only the first loaded rewarded node in list order; break keeps a second ad
			// from being started.
			if ((adNode.adType == JAdType.RewardVideo) && adNode.loadSuccess())
			{
				adNode.playAd();				
				break;
			}
		}	
	}
	
	/**
	 * 播放插页式
	 */
	public static void playInterstitial()
	{
		for(JAdNode adNode : adNodesList)
		{
			if ((adNode.adType == JAdType.Interstitial) && adNode.loadSuccess())
			{
				adNode.playAd();				
				break;
			}
		}
	}
	
	/**
	 * 播放插页式
	 * @param appKey
	 * @return
	 */
	public static boolean playInterstitial(String appKey)
	{
		for(JAdNode adNode : adNodesList)
		{
			// Returns true once playAd is called, before the ad appears, because playAd posts its
			// work to the UI thread.
			if ((adNode.adType == JAdType.Interstitial) && TextUtils.equals(adNode.key, appKey) && adNode.loadSuccess())
			{
				adNode.playAd();				
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 播放插页式
	 * @param appKeyList
	 */
	public static void playInterstitial(List<String> appKeyList)
	{
		// Keys are tried in list order, and the first one that plays ends the loop. For ["a", "b"]
		// with only "b" loaded, "a" returns false and "b" plays.
		for(String appKey : appKeyList)
		{
			if (playInterstitial(appKey)) break;
		}
	}
	
	/**
	 * 获取插页式次数
	 * @return
	 */
	public static int getCountInterstitialDisplay()
	{
		int count = 0;
		for(JAdNode adNode : adNodesList)
		{
			if (adNode.adType == JAdType.Interstitial)
			{
				// The AdMob interstitial listener raises completeCount once per impression, so two
				// nodes shown 3 and 2 times give 5.
				count += adNode.completeCount;
			}
		}
		return count;
	}
	
	/**
	 * 设置静音
	 * @param muted
	 */
	public static void setAudioMuted(boolean muted)
	{
		// Only AdMob receives the mute setting; with IronSource or None this does nothing.
		if(mediationType == JMediationType.Admob)
		{
			MobileAds.setAppMuted(muted);	
		}
	}
	
	/**
	 * 设置是否输出日志
	 * @param debug
	 */
	public static void setDebug(boolean debug)
	{
		if(initCom) return; 
		
		Debug = debug;
		// Nodes that already exist get the new value too. Nodes created later read Debug at
		// creation.
		for(JAdNode adNode : adNodesList)
		{
			adNode.setDebug(debug);
		}
	}
	
	/**
	 * 是否输出日志
	 * @return
	 */
	public static boolean isDebug()
	{
		return Debug;
	}
	
	/**
	 * 是否输出日志
	 * @return
	 */
	public static boolean getDebug()
	{
		return Debug;
	}
	
	/**
	 * 处理方法
	 */
	public static void timerUpdate()
	{

	}
}
