/*
 * Reads a process name from the proc filesystem for the given pid and returns null if the file
 * cannot be read.
 */
package com.bellelor.core.util;

import com.blankj.utilcode.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {

    public static String readProcessName(final int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is NUL-separated, so the first line can carry trailing NUL bytes. trim
            // removes characters at or below a space, so a name followed only by NULs is reduced
            // to just the name.
            String processName = cmdlineReader.readLine();
            // readLine returns null on an empty file, and isEmpty treats null as empty, so null is
            // returned without calling trim.
            if (!StringUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on every path, including the early return.
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
