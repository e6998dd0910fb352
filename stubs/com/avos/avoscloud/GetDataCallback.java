// Stand-in for the cloud SDK (no registry serves it): handed a file's bytes.
package com.avos.avoscloud;

public abstract class GetDataCallback {

    public abstract void done(byte[] data, AVException e);
}
