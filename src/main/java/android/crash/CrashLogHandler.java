/*
 * Records uncaught exceptions to disk before normal handling goes on. uncaughtException builds a
 * text report with CRLF line endings: a timestamp, the OS release and device model, the exception
 * message and the stack frames. It appends the report to a file named after the current date
 * inside logDir, and only then passes the thread and throwable to the wrapped handler through the
 * superclass. File errors are printed and swallowed, so the wrapped handler is still reached when
 * logging fails.
 */
package android.crash;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends a report of every uncaught exception to a daily log file in the given directory,
 * then hands the exception on to the wrapped handler.
 */
public class CrashLogHandler extends DelegatingExceptionHandler {

    /**
     * One formatter shared by all instances; the day-only pattern puts every report written on the
     * same day into the same file.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");

    /**
     * May be null, in which case writeLog writes nothing.
     */
    private File logDir;

    public CrashLogHandler(Thread.UncaughtExceptionHandler wrapped, File logDir) {
        super(wrapped);
        this.logDir = logDir;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String report = buildReport(throwable);
        writeLog(report);
        // Delegation comes last so the report is written before control passes to the wrapped
        // handler.
        super.uncaughtException(thread, throwable);
    }

    private String buildReport(final Throwable e) {
        StringBuilder builder = new StringBuilder();
        // A null throwable yields an empty string, which writeLog treats as nothing to write.
        if (e != null) {
            builder.append("------ " + new Date().toString() + " ------\r\n");
            builder.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\r\n");
            builder.append("\r\n");
            // Only the message and the frames are recorded; the exception's class name and any
            // cause are not part of the report.
            builder.append("Throwable: " + e.getMessage() + "\r\n");
            builder.append("\r\n");
            StackTraceElement[] elements = e.getStackTrace();
            for (int i = 0; i < elements.length; i++) {
                builder.append(elements[i].toString() + "\r\n");
            }
            builder.append("\r\n");
            builder.append("\r\n");
        }
        return builder.toString();
    }

    private void writeLog(String logReport) {
        if (TextUtils.isEmpty(logReport) || logDir == null) {
            return;
        }
        // The mkdirs result is ignored; the isDirectory check below catches both a failed creation
        // and a plain file sitting at that path.
        if (!logDir.exists()) {
            // 日志目录不存在，则新建日志目录
            logDir.mkdirs();
        }
        if (!logDir.isDirectory()) {
            return;
        }
        // 获取当前日志文件名
        String dateStr = dateFormat.format(new Date());
        String filename = dateStr + ".log";

        FileOutputStream os = null;
        try {
            // 保存最新日志
            File newFile = new File(logDir, filename);
            if (!newFile.exists() || !newFile.isFile()) {
                newFile.createNewFile();
            }
            // Passing true opens the file in append mode, so several crashes on the same day
            // accumulate in one file; getBytes encodes with the platform default charset.
            os = new FileOutputStream(newFile, true);
            os.write(logReport.getBytes());
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close runs even when the write failed, and a failing close is only printed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
