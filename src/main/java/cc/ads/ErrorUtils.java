package cc.ads;

import retrofit2.HttpException;

/**
 * The HTTP status a failed request ended with, looked for along the error's causes (the screens'
 * errors wrap the HttpException); -1 when the request got no HTTP answer.
 */
public class ErrorUtils {

    public static int getErrorCode(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof HttpException) {
                return ((HttpException) t).code();
            }
        }
        // No HttpException anywhere in the chain, for example after a timeout.
        return -1;
    }
}
