/*
 * Loads a native library once in the static initializer and forwards initialisation, phone
 * validation and table reading to its native methods. Each public method throws
 * YXSecurityException if the library failed to load. getProcEntries opens a native handle for one
 * Proc table, reads it line by line into instances of a caller-supplied ProcEntry subclass, and
 * closes it.
 */
package com.telnelor.security;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class YXSecurity {

    public static final String LOG_CATEGORY = "sec";

    private static final String SECURITY_LIB = "yxsecurity";

    private static boolean loaded;

    static {
        // A missing library is only printed; loaded stays false and the public methods throw
        // instead.
        try {
            System.loadLibrary(SECURITY_LIB);
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void initialize(String channel)
            throws YXSecurityException {
        if (!loaded) {
            throw new YXSecurityException();
        }
        // A null or empty channel skips the native call without error.
        if (!TextUtils.isEmpty(channel)) {
            nativeInitialize(channel);
        }
    }

    public static String validate(Context context, String phone)
            throws YXSecurityException {
        if (!loaded) {
            throw new YXSecurityException();
        }
        return nativeValidate(context, phone);
    }

    public static final <T extends ProcEntry> List<T> getProcEntries(
            Proc proc, Class<T> cls) throws YXSecurityException {
        if (!loaded) {
            throw new YXSecurityException();
        }

        List<T> values = new ArrayList<T>();
        // The enum ordinal is what crosses to native code, so reordering Proc changes which table
        // opens. INVALID_PROC_ID means nothing opened, and an empty list is returned.
        int procId = nativeProcOpen(proc.ordinal());
        if (procId == INVALID_PROC_ID) {
            return values;
        }
        String line;
        int seq = 0;
        while (true) {
            line = nativeProcRead(procId);
            // A null or empty line ends the read.
            if (TextUtils.isEmpty(line)) {
                break;
            }
            T value;
            try {
                value = cls.newInstance();
                // seq is incremented before parse runs, so a line rejected with
                // ProcFormatException still uses up a number: if the second line fails, the third
                // gets 2. A failed instantiation does not use one. cls needs an accessible no-arg
                // constructor.
                value.parse(line, seq++);
                values.add(value);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ProcFormatException e) {
                continue;
            }
        }

        nativeProcClose(procId);
        return values;
    }

    public static final class YXSecurityException extends Exception {

        private static final long serialVersionUID = -5655073759190657854L;

    }

    public static final class ProcFormatException extends Exception {

        private static final long serialVersionUID = -2698308152198028278L;

        ProcFormatException() {
        }

    }

    public static abstract class ProcEntry {

        protected abstract void parse(String line, int seq)
                throws ProcFormatException;

        /**
         * A line with leading whitespace yields an empty first item, so " a b" gives "", "a", "b".
         */
        protected final String[] items(String line) {
            return line.split("\\s+");
        }

    }

    public enum Proc {

        NET_ROUTE,

        NET_ARP

    }

    /**
     * nativeProcOpen returns this value when it cannot open a table.
     */
    private static final int INVALID_PROC_ID = 0;

    private static native void nativeInitialize(String channel);

    private static native String nativeValidate(Context context, String phone);

    private static native int nativeProcOpen(int proc);

    private static native String nativeProcRead(int procId);

    private static native void nativeProcClose(int procId);

}
