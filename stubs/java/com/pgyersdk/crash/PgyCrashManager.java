// Stand-in for the crash-reporting SDK (com.pgyersdk): there is no crash service here, so register does
// nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }
}
