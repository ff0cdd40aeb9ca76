package com.quavovex.privolix.util.log;

/**
 * Summary tools collection for get thread, method name and line number, etc.
 */
public final class ThreadInfo {


    private final StackTraceElement mElement;



    public ThreadInfo() {
        // the frame four levels up from the stack walk in this constructor
        mElement = Thread.currentThread().getStackTrace()[4];
    }


    public static String getThreadName() {
        String threadName = Thread.currentThread().getName();
        return threadName;
    }

    public String getClassName() {
        String className = mElement.getClassName();
        return className;
    }

    public String getFileName() {
        String fileName = mElement.getFileName();
        return fileName;
    }

    public int getLineNumber() {
        int lineNumber = mElement.getLineNumber();
        return lineNumber;
    }

    public String getMethodName() {
        return mElement.getMethodName();
    }









}
