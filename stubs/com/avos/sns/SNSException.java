// Stand-in for the cloud SDK's social sign-in (no registry serves it): an authorization error.
package com.avos.sns;

public class SNSException extends Exception {

    public SNSException(String message) {
        super(message);
    }
}
