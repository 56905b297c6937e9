/*
 * A Retrofit converter factory that parses every non-String response body with fastjson. It passes
 * the call's full Type to parseObject, so generic arguments are kept.
 */
package jsonconverter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that parses response bodies with fastjson into the call's declared type,
 * generic arguments included (e.g. ApiResult&lt;List&lt;BannerModel&gt;&gt;). Plain String bodies are
 * left to StringConverterFactory.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Null tells Retrofit to try the next registered factory, so String bodies reach
        // StringConverterFactory whatever the order of registration.
        if (type == String.class) {
            return null;
        }
        return new JsonResponseBodyConverter<>(type);
    }

    private static final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        JsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // The whole body is read as text before parsing, and finally closes it even when
                // parsing throws.
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        }
    }
}
