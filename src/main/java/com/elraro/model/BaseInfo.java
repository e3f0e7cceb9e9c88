/*
 * Base for records that write and read themselves as binary on Data streams, with shared helpers
 * that subclasses call from their own write and read. An array goes out as an int count followed
 * by each element's own encoding, and comes back as cells rebuilt from that count. Strings are
 * passed through wrapString before writing, because writeUTF cannot take null, so a null field is
 * stored as an empty string and read back as one.
 */
package com.elraro.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseInfo {

    private static final String EMPTY = "";

    public abstract void write(DataOutputStream stream) throws IOException;

    public abstract void read(DataInputStream stream) throws IOException;

    protected void writeInfoArray(DataOutputStream stream, BaseInfo[] infos) throws IOException {
        // A null array is written as a count of 0, so the reader gets back an empty array, not
        // null.
        int count = infos == null ? 0 : infos.length;
        stream.writeInt(count);
        for(int i=0;i<count;i++){
            infos[i].write(stream);
        }
    }
    
    protected GeziInfo[] readInfoArray(DataInputStream stream) throws IOException {
        int count = stream.readInt();
        GeziInfo[] infos = new GeziInfo[count];
        for(int i=0;i<count;i++){
            GeziInfo info = new GeziInfo();
            info.read(stream);
            // Each cell goes into the slot named by its own stored index, not by read order, so
            // stored indexes must be distinct and within 0 to count-1: a repeat leaves an earlier
            // slot null and an out-of-range one throws ArrayIndexOutOfBoundsException.
            infos[info.index] = info;
        }
        return infos;
    }
    
    protected String wrapString(String source) {
        return source == null ? EMPTY : source;
    }
}
