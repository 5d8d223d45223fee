// Stand-in for the vendor's closed video SDK (com.baijiayun.network.HttpException); not the vendor code.
package com.baijiayun.network;

/** A failed request of the SDK, with its code. */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
