// Stand-in for the cloud SDK's social sign-in (no registry serves it): told when authorization ends.
package com.avos.sns;

public abstract class SNSCallback {

    public abstract void done(SNSBase base, SNSException e);
}
