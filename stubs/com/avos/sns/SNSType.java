// Stand-in for the cloud SDK's social sign-in (no registry serves it): the platforms.
package com.avos.sns;

public enum SNSType {
    AVOSCloudSNSQQ
}
