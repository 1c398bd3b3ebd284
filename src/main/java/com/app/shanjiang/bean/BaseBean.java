/*
 * Base of the reply classes: it stores result and message, and success() tells whether result is
 * exactly "1".
 */
package com.app.shanjiang.bean;

import java.io.Serializable;

/**
 * Common part of every server reply: result ("1" ok) and message.
 */
public class BaseBean implements Serializable {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null result, or any other value such as "0", gives false.
     */
    public boolean success() {
        return "1".equals(result);
    }
}
