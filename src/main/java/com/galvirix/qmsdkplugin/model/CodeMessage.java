/*
 * Plain holder pairing an integer code with a message; the no-argument constructor leaves code at
 * 0 and message null until the setters are used.
 */
package com.galvirix.qmsdkplugin.model;

public class CodeMessage {
    private int code;
    private String message;

    public CodeMessage() {

    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
