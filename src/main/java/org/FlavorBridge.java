/*
 * Picks a store flavor at startup and forwards lifecycle and billing hooks to a store-specific
 * class found by reflection. checkFlavor reads a name from the app's metadata, matches it against
 * a table of known flavors, and loads the matching class into sCurFlavor. Each forwarder then
 * looks up a static method of the same name on that class and invokes it. Either init method must
 * run before the others, because every forwarder does nothing while sCurFlavor is null. Reflection
 * failures, including a hook the store class does not declare, are printed and swallowed.
 */
package org;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.cpp.MyUtils;

/**
 * Flavor-related JVM layer bridge definition
 */
public class FlavorBridge {
    /**
     * Metadata key whose value names the flavor, compared case-insensitively against
     * arrFlavorNames.
     */
    private static final String sFlavorKey = "flavor_key";

    public enum FlavorType {
        None, GooglePlay, ShareIt, Amazon, AriesAha, AriesPs;
    }

    /**
     * arrFlavorTypes, arrFlavorNames and arrFlavorClassNames are parallel: index i of each
     * describes one flavor, so a new flavor needs an entry at the same index in all three. Both
     * aries flavors load the same class.
     */
    private static final FlavorType[] arrFlavorTypes = {
            FlavorType.GooglePlay, FlavorType.ShareIt, FlavorType.Amazon, FlavorType.AriesAha, FlavorType.AriesPs
    };

    private static final String[] arrFlavorNames = {
            "googleplay", "shareit", "amazon", "aries_aha", "aries_ps"
    };

    private static final String[] arrFlavorClassNames = {
            "org.IapGooglePlay", "org.IapShareIt", "org.IapAmazon", "org.IapAries", "org.IapAries"
    };

    /**
     * Stays None until a metadata name matches; an unmatched name leaves this and sCurFlavor
     * unchanged.
     */
    private static FlavorType sFlavorType = FlavorType.None;

    private static Class sCurFlavor = null;

    private static void checkFlavor(Context inContext) {
        // For example, the value "GooglePlay" matches "googleplay" at index 0, giving
        // FlavorType.GooglePlay and the class name org.IapGooglePlay.
        String strFlavor = MyUtils.getStringValueFromMetaData(inContext, sFlavorKey);
        String strClassName = null;
        for (int i = 0; i < arrFlavorTypes.length; ++i) {
            if (strFlavor.equalsIgnoreCase(arrFlavorNames[i])) {
                sFlavorType = arrFlavorTypes[i];
                strClassName = arrFlavorClassNames[i];
                break;
            }
        }
        if (strClassName != null) {
            try {
                // If the class cannot be loaded, the error is printed and sCurFlavor keeps its
                // earlier value, which is null on the first call.
                sCurFlavor = Class.forName(strClassName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FlavorType getFlavor() {
        return sFlavorType;
    }

    public static void initWithMyApplication(MyApplication inMyApplication) {
        // Both init methods re-run checkFlavor, so the flavor is resolved from whichever context
        // arrives first.
        checkFlavor(inMyApplication);
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod(
                        "initWithMyApplication",
                        MyApplication.class
                );
                // The hooks are static, so Method.invoke ignores the receiver argument here.
                m.invoke(sCurFlavor, inMyApplication);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void initWithAppActivity(AppActivity inActivity) {
        checkFlavor(inActivity);
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod(
                        "initWithAppActivity",
                        AppActivity.class
                );
                m.invoke(sCurFlavor, inActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openQuitAlertWithAppActivity() {
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("openQuitAlertWithAppActivity");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the store class see results of activities it launched, such as a purchase screen.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onActivityResult",
                        int.class,
                        int.class,
                        Intent.class
                );
                m.invoke(sCurFlavor, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onDestroy() {
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("onDestroy");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadAfterOnCreate() {
        if (sCurFlavor != null) {
            try {
                Method m = sCurFlavor.getDeclaredMethod("loadAfterOnCreate");
                m.invoke(sCurFlavor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
