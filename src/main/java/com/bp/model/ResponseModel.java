/*
 * A parsed response where only code 0 counts as success; -1 stays until set.
 */
package com.bp.model;

public class ResponseModel {
    public int code = -1;
    public String message;
    public String result;

    public boolean success() {
        return this.code == 0;
    }
}
