// Stand-in for the cloud SDK (no registry serves it): told when a log-in ends.
package com.avos.avoscloud;

public abstract class LogInCallback {

    public abstract void done(AVUser user, AVException e);
}
