/*
 * Single-method contract letting response objects report success as a boolean.
 */
package com.example.bg.model.base;

public interface IResponse {

    boolean isSuccess();

}
