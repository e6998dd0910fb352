// Stand-in for the cloud SDK (no registry serves it): why a request was refused.
package com.avos.avoscloud;

public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
