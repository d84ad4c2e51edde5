/*
 * Converts a Retrofit response body into a Short by reading the whole body as text. Text that is
 * not a plain integer in -32768 to 32767, such as "40000" or " 5", throws NumberFormatException.
 */
package cc.ads;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final  class ShortBodyConverter implements Converter<ResponseBody, Short> {
    static final ShortBodyConverter INSTANCE = new ShortBodyConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        String strI = value.string();
        Short s = Short.valueOf(strI);
        return s;
    }
 
}
