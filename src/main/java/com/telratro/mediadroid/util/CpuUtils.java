/*
 * Reports whether the device's primary ABI string starts with "mips".
 */
package com.telratro.mediadroid.util;

import android.os.Build;

public class CpuUtils {

    public static boolean isMipsCpu(){
        return Build.CPU_ABI.startsWith("mips");
    }

}
