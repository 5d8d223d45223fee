/*
 * Integer result codes: zero means success, and values in the 4000 range mean failures.
 */
package com.example.bg.net;

public class StatusCode {

    public static final int SUCCESS = 0;//请求成功
    public static final int ERROR_NONETWORK = SUCCESS + 4000;//没有网络
    public static final int ERROR_TIMEOUT = SUCCESS + 4001;//请求超时
    public static final int ERROR_EXCEPTION = SUCCESS + 4004;//异常
}
