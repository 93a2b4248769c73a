// Stands in for the crash reporter's com.a.a.a_2 (its obfuscated static a(Throwable) that reports
// a caught exception): the exception is logged.
package com.a.a;

import android.util.Log;

public class a_2 {

    public static void a(Throwable throwable) {
        Log.e("CrashReport", "Caught exception", throwable);
    }
}
