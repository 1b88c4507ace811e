/*
 * Decodes the response bytes as UTF-8 text and parses them with fastjson into a BaseData typed by
 * the stored item type.
 */
package p0;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.beandata.base.BaseData;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Parses a JSON BaseData envelope whose ResponseObject items are of the given class.
 */
public class ClassParser<T> implements ResponseAnalyzer<BaseData<T>> {

    protected Type type;

    public ClassParser(Class<T> type) {
        this.type = type;
    }

    /**
     * For subclasses, which must set type themselves before analysis runs.
     */
    protected ClassParser() {
    }

    @Override
    public BaseData<T> analysis(byte[] data) {
        if (data == null) {
            return null;
        }
        // The TypeReference built with type fills in T; for example, ClassParser(Book.class)
        // yields BaseData<Book>.
        return JSON.parseObject(new String(data, StandardCharsets.UTF_8), new TypeReference<BaseData<T>>(type) {
        }.getType());
    }
}
