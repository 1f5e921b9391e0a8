/*
 * Stand-in for the Android Support Library's ContextCompat, which no registry here serves:
 * only the member that the engine calls, done through the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
