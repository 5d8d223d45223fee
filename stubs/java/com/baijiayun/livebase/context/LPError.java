// Stand-in for the vendor's closed live/video SDK (com.baijiayun.livebase.context.LPError); not the vendor code.
package com.baijiayun.livebase.context;

/** An error the player reports to its error listeners. */
public class LPError {

    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LPError{code=" + code + ", message=" + message + "}";
    }
}
