// Stand-in for the cloud SDK (no registry serves it): told when a save ends.
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
