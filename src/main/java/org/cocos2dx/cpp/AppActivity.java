package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmedor.ads.JAd;
import com.priteria.sdk.SdkController;

import org.FlavorBridge;

/**
 * The game's launcher activity: joins the store flavor, analytics and ads to its lifecycle.
 * (The cocos2d-x engine activity it extends in the game is not part of this layer.)
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlavorBridge.initWithAppActivity(this);
        SdkController.initController(this);
        FlavorBridge.loadAfterOnCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAd.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlavorBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        JAd.onDestroy();
        FlavorBridge.onDestroy();
        SdkController.destroyInstance();
        super.onDestroy();
    }
}
