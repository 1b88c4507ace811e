package p0;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.beandata.base.BaseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Like ClassParser, for an item type given as the type argument of an anonymous subclass:
 * {@code new TypeParser<Response_400261>() {}}.
 */
public abstract class TypeParser<T> implements ResponseAnalyzer<BaseData<T>> {

    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    @Override
    public BaseData<T> analysis(byte[] data) {
        if (data == null) {
            return null;
        }
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8), new TypeReference<BaseData<T>>(type) {
        }.getType());
    }
}
