/*
 * Hands two exceptions straight to the process's default uncaught-exception handler, then reads
 * the log named after today's date and finds both messages in it. Calling the handler directly
 * runs it on the test thread, so both entries go to the same file. Finding both shows that the
 * second write appends rather than overwrites.
 */
package com.pridano.edu.admin.crash;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.storage.StorageUtils;

import com.pridano.edu.admin.AppTestRunner;
import com.pridano.edu.admin.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 56: an uncaught exception is written to the day's crash log before the runtime's handler gets it. */
@RunWith(AppTestRunner.class)
public class CrashLogTest {

    @Test
    public void anUncaughtExceptionIsAppendedToTodaysLog() throws Exception {
        Context app = StandInApp.start();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash one"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash two"));

        // The name is the current date formatted yyyy_MM_dd plus .log, matching the day the
        // handler ran.
        File log = new File(StorageUtils.getCrashDir(app), new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Passing text as the message prints the whole log when the check fails.
        assertTrue(text, text.contains("Throwable: crash one") && text.contains("Throwable: crash two"));
    }
}
