/*
 * Reads T from the anonymous subclass's generic superclass at construction and stores it in the
 * inherited type field for ClassParser.
 */
package p0;

import java.lang.reflect.ParameterizedType;

/**
 * Like ClassParser, for an item type given as the type argument of an anonymous subclass:
 * {@code new TypeParser<Response_400261>() {}}.
 */
public abstract class TypeParser<T> extends ClassParser<T> {

    protected TypeParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
