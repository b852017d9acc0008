/*
 * Maps the few status names the network layer checks to their numbers; code() gives the value to
 * compare with a response's code.
 */
package android.network.http;

/**
 * 网络层用到的 HTTP 状态码
 */
public enum HttpStatus {
    NOT_MODIFIED(304),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    INTERNAL_SERVER_ERROR(500);

    private final int code;

    HttpStatus(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
