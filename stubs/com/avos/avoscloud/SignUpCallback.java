// Stand-in for the cloud SDK (no registry serves it): told when a sign-up ends.
package com.avos.avoscloud;

public abstract class SignUpCallback {

    public abstract void done(AVException e);
}
