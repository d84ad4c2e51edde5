/* Stand-in for the Coral error type (coral.error) shipped with the Tencent Shanhu ad SDK, which no registry serves: plain, no network. */
package coral.error;

public class AdErrorInfo {
    public final int code;
    public final String msg;

    public AdErrorInfo(int code) {
        this(code, "");
    }

    public AdErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AdErrorInfo{code=" + code + ", msg='" + msg + "'}";
    }
}
