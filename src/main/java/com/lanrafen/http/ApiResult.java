package com.lanrafen.http;

/**
 * The server's answer: code 0 is success, any other code comes with a message.
 */
public class ApiResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public T getData() { return data; }

    public boolean isSuccess() {
        return code == 0;
    }
}
