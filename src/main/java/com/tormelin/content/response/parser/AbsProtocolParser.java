/*
 * Subclasses implement the field reading, and the one-argument parse creates the target and fills
 * it. ProtocolParserFactory must call setType first, or generateObject has no class to build.
 */
package com.tormelin.content.response.parser;

import com.tormelin.netprotocol.ProtocolReader;

/**
 * Reads one object of the binary protocol: generateObject makes it (by default through the
 * no-argument constructor of the parsed class), parse fills it field by field.
 */
public abstract class AbsProtocolParser<T> {

    private Class<T> type;

    void setType(Class<T> type) {
        this.type = type;
    }

    public T generateObject() {
        try {
            // Reflection failures, such as a missing no-argument constructor, surface as
            // IllegalStateException.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    public abstract void parse(ProtocolReader protocolReader, T t);

    public T parse(ProtocolReader protocolReader) {
        T t = generateObject();
        parse(protocolReader, t);
        return t;
    }
}
