/*
 * Reads ints, longs and length-prefixed strings one after another from a byte array, each read
 * moving past the bytes it used. A null array reads as empty.
 */
package com.tormelin.netprotocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the binary protocol: big-endian ints (4 bytes) and longs (8 bytes); a string is its
 * UTF-8 byte count as an int (-1 for null) and then the bytes; an array is its element count as
 * an int and then the elements. Reading past the end gives 0, 0L and null.
 */
public class ProtocolReader {

    private final DataInputStream in;

    public ProtocolReader(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
    }

    public int readInt() {
        try {
            // With only two bytes left, readInt consumes them and returns 0, so later reads also
            // return their defaults.
            return in.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            return 0L;
        }
    }

    public String readString() {
        int length = readInt();
        // Any negative length gives null, not only -1.
        if (length < 0) {
            return null;
        }
        // The array is sized from the length before the remaining bytes are checked; with fewer
        // bytes left, readFully consumes them and null is returned. Example: length 2 followed by
        // the UTF-8 bytes of "hi" reads as "hi".
        byte[] bytes = new byte[length];
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
