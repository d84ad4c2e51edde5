/*
 * Retrofit converter factory that turns request objects into UTF-8 JSON bodies and response bodies
 * back into objects, using one Gson instance for every converter it creates. Retrofit asks for a
 * converter per declared type, and each returned converter keeps that type for Gson.
 */
package cc.ads;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson Converter工厂
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * Rejecting null here makes a missing Gson fail at construction instead of on the first
     * conversion.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new converter is made on each call and bound to the declared Type, so generic types
        // such as List<User> are serialized with their full type.
        return new GsonRequestBodyConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }


    /**
     * This is an inner, non-static class, so each instance also holds a reference to its enclosing
     * factory.
     */
    final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // charStream decodes with the charset from the response content type and falls back to
            // UTF-8; the reader is closed in finally even when parsing throws, and a failure to
            // close is only printed.
            Reader reader = value.charStream();
            try {
                return gson.fromJson(reader, type);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body is tagged as JSON in UTF-8, which matches the writer's charset below.
         */
        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");

        private final Gson gson;
        private final Type type;

        GsonRequestBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            okio.Buffer buffer = new okio.Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
            gson.toJson(value, type, writer); //将Object类型转成byte(放进request body)
            // OutputStreamWriter buffers characters, so without this flush the ByteString read
            // next could miss the tail of the JSON.
            writer.flush();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

}
