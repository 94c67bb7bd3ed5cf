package com.ixmedor.ads;

/**
 * Ad formats. The nodes here handle only Interstitial and RewardVideo.
 */
public enum JAdType {
    Interstitial,   // 插屏
    RewardVideo,    // 奖励视频
    Banner          // 横栏
}
