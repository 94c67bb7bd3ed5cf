/*
 * Stand-in for the Android support library's ActivityCompat (not served by the reachable
 * registries): checkSelfPermission hands on to Context.checkPermission.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
