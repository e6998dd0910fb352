// Stand-in for the cloud SDK (no registry serves it): an error with the SDK's code.
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int OBJECT_NOT_FOUND = 101;
    public static final int USERNAME_MISSING = 200;
    public static final int USERNAME_TAKEN = 202;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }
}
