/*
 * Reads a string from the application's manifest meta-data and falls back to "".
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MyUtils {

    /**
     * Reads a string of the manifest's application meta-data; "" when it is not there.
     */
    public static String getStringValueFromMetaData(Context context, String key) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo's metaData is null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Covers both a manifest with no meta-data at all and a missing key; a value of
            // another type also reads back as null from getString.
            if (metaData != null && metaData.getString(key) != null) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
