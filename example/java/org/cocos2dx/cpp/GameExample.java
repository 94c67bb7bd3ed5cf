/*
 * Drives the game's Java layer the way its C++ side would, and prints each answer with a "game: "
 * prefix. It launches AppActivity, asks the store for prices, then starts and cancels a purchase.
 * It then creates, loads and plays a reward video and an interstitial, sends an analytics event
 * and destroys the activity. Store and ad answers are posted to the paused main looper, so every
 * step that waits on one is followed by waitForAnswers before anything is read.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.ixmedor.ads.JAd;
import com.ixmedor.ads.JAdListener;
import com.ixmedor.ads.JMediationType;
import com.priteria.sdk.SdkController;

import org.FlavorBridge;
import org.IapGooglePlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The program's start: Robolectric (the Android host) creates MyApplication and launches
 * AppActivity; then this plays the game's C++ side, making the calls a game makes through JNI and
 * printing what comes back. Run it with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIapGooglePlay.class)
public class GameExample {

    /**
     * Advances the main looper's clock by 150 ms and runs every task due in that span, so delayed
     * store and ad answers arrive before the next step reads state.
     */
    private static void waitForAnswers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static void say(String line) {
        System.out.println("game: " + line);
    }

    @Test
    public void play() {
        // Sends Android Log output to the console, so the SDKs' log lines appear between the
        // game's lines.
        ShadowLog.stream = System.out;
        // AnalyticsTest shows that with this setting blank, a launch records no session, so a
        // non-empty device ID is set before the activity starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Runs AsyncTask background work in line on the calling thread, so the session report made
        // during launch completes without a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        Activity activity = app.get();
        waitForAnswers();
        say("flavor " + FlavorBridge.getFlavor());

        // In IapGooglePlayTest, RequestProductSuccess only comes back when the store knows every
        // id in the list.
        IapGooglePlay.RequestProducts(new ArrayList<>(Arrays.asList("coins_100", "vip_monthvip")));
        waitForAnswers();
        say("price of coins_100: " + IapGooglePlay.GetLocalizePrice("coins_100"));
        // The 1 is the flag IapGooglePlayTest uses for a consumable; the call opens the store's
        // screen for a result, which the cancel below answers.
        IapGooglePlay.Purchase("coins_100", 1);
        waitForAnswers();
        say("the player leaves the store's screen without paying");
        // Answers that screen with RESULT_CANCELED and no data; after the wait,
        // ShadowIapGooglePlay records PurchaseFailed for coins_100.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        waitForAnswers();

        // Only these four callbacks are overridden, so only loads, opens, rewards and closes are
        // printed.
        JAdListener listener = new JAdListener() {
            @Override public void onAdLoaded() { say("ad loaded"); }
            @Override public void onAdOpened() { say("ad opened"); }
            @Override public void onReward() { say("ad reward"); }
            @Override public void onAdClosed() { say("ad closed"); }
        };
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        JAd.createRewardVideo("reward", listener, "ca-app-pub-3940256099942544/5224354917");
        JAd.createInterstitial("ca-app-pub-3940256099942544/1033173712", listener, "ca-app-pub-3940256099942544/1033173712");
        JAd.loadRewardVideo();
        JAd.loadInterstitial();
        waitForAnswers();
        // True only after the wait above: before it, the load's answer is still queued on the
        // looper.
        say("reward video ready: " + JAd.existRewardVideoPlayEnable());
        JAd.playRewardVideo();
        waitForAnswers();
        JAd.playInterstitial();
        waitForAnswers();
        say("interstitials shown: " + JAd.getCountInterstitialDisplay());

        // The pair goes out with the next trackCustomEvent only; AnalyticsTest shows that a later
        // event carries none.
        SdkController.addEventToMap("level", "3");
        SdkController.trackCustomEvent("level_end");
        // AppActivity.onDestroy releases JAd, then FlavorBridge, then SdkController; AnalyticsTest
        // shows an "App Closed" event logged here.
        app.pause().stop().destroy();
        // The list is static and is not cleared in this run, so it holds every callback received
        // since the class was loaded.
        say("native callbacks received: " + ShadowIapGooglePlay.received);
    }
}
