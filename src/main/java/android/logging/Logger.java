/*
 * Writes debug and error messages to the Android log, tagged with the caller's simple class name
 * and prefixed with its method and line number, which are found by walking the current stack. A
 * static bit mask gates each level. Arrays are summarised by type, length and first element, and
 * throwables by their stack trace.
 */
package android.logging;

import android.util.Log;

import java.lang.reflect.Array;

public final class Logger {

    private static final String CLASS_NAME = Logger.class.getName();
    /**
     * Bit mask of enabled levels; 0x1F has both the debug bit (0x02) and the error bit (0x10) set.
     */
    private static int ENABLED_LEVELS = 0x001F;

    private static final int LEVEL_DEBUG = 0x0002;
    private static final int LEVEL_ERROR = 0x0010;

    private Logger() {
    }

    public static void debug(Object value) {
        if((ENABLED_LEVELS & LEVEL_DEBUG) != 0) {
            log(Log.DEBUG, value);
        }
    }

    public static void error(Object value) {
        if((ENABLED_LEVELS & LEVEL_ERROR) != 0) {
            log(Log.ERROR, value);
        }
    }

    /**
     * Frames 0 to 2 are this method, log, and debug or error, so the search starts at 3 and still
     * skips any further Logger frames. For "com.x.Foo$1" the tag becomes "Foo". If every frame
     * belongs to Logger, three nulls come back and the tag reads "[null]".
     */
    private static String[] getCallerInfo() {
        StackTraceElement[] stackTraces = new Throwable().getStackTrace();
        // Skip the frames of this class to find the calling code.
        for(int i = 3; i < stackTraces.length; i++) {
            String clzName = stackTraces[i].getClassName();
            if(!CLASS_NAME.equals(clzName)) {
                String simpleClzName = clzName.substring(clzName.lastIndexOf('.') + 1);
                int anonymousClzNoIndex = simpleClzName.indexOf('$');
                if(anonymousClzNoIndex > 0)
                    simpleClzName = simpleClzName.substring(0, anonymousClzNoIndex);
                return new String[]{simpleClzName, stackTraces[i].getMethodName(), String.valueOf(stackTraces[i].getLineNumber())};
            }
        }
        return new String[]{null, null, null};
    }

    private static void log(int level, Object value) {
        String[] callerInfo = getCallerInfo();
        if(callerInfo != null && callerInfo.length == 3) {
            String tag = "[" + callerInfo[0] + "]";
            String msg = "[" + callerInfo[1] + "<" + callerInfo[2] + ">]";



            if(value != null && !(value instanceof Throwable)) {
                if(value.getClass().isArray()) {
                    int length = Array.getLength(value);
                    String cname = value.getClass().getSimpleName();
                    // getSimpleName gives, for example, "String[]"; dropping the final ']' and
                    // appending the length yields "String[3]", followed by ": " and the first
                    // element when that element is non-null.
                    cname = cname.substring(0, cname.length() - 1) + length + "]";
                    msg += cname;
                    if(length > 0) {
                        Object item = Array.get(value, 0);
                        if(item != null)
                            msg += ": " + item.toString();
                    }
                } else {
                    msg += String.valueOf(value);
                }
            } else {
                // A null value logs only the caller prefix; a throwable adds its full stack trace
                // on a new line.
                if(value != null)
                    msg += "\n" + Log.getStackTraceString((Throwable) value);
            }

            Log.println(level, tag, msg);
        }
    }
}
