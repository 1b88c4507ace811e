/*
 * Finds parsers by naming convention and reflection. createParser loads the parser class, creates
 * an instance and sets its type, and ArrayParser uses that parser for each element.
 */
package com.tormelin.content.response.parser;

import com.tormelin.netprotocol.ProtocolReader;

import java.util.ArrayList;

/**
 * Finds the parser of a class: <SimpleName>_Parser in the elements package.
 */
public class ProtocolParserFactory {

    private static final String ELEMENTS = "com.tormelin.content.response.parser.elements.";

    /**
     * Reads an array: its element count, then each element. The element parser is looked up only
     * for a non-empty array, so an empty one needs none.
     */
    public static class ArrayParser<T> {
        private final Class<T> type;

        ArrayParser(Class<T> type) {
            this.type = type;
        }

        public ArrayList<T> parse(ProtocolReader protocolReader) {
            int count = protocolReader.readInt();
            // A negative count yields an empty list rather than a capacity error.
            ArrayList<T> list = new ArrayList<>(Math.max(count, 0));
            // One parser instance is reused for every element.
            AbsProtocolParser<T> elementParser = count > 0 ? createParser(type) : null;
            for (int i = 0; i < count; i++) {
                list.add(elementParser.parse(protocolReader));
            }
            return list;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> AbsProtocolParser<T> createParser(Class<T> type) {
        try {
            // A class named Book maps to the Book_Parser class in the elements package, which
            // needs a no-argument constructor.
            AbsProtocolParser<T> parser = (AbsProtocolParser<T>) Class.forName(ELEMENTS + type.getSimpleName() + "_Parser")
                    .getDeclaredConstructor().newInstance();
            parser.setType(type);
            return parser;
        } catch (ReflectiveOperationException e) {
            // Any failure to find or construct the parser is rethrown as IllegalArgumentException
            // naming the type.
            throw new IllegalArgumentException("no parser for " + type, e);
        }
    }

    public static <T> ArrayParser<T> createArrayParser(Class<T> type) {
        return new ArrayParser<>(type);
    }
}
