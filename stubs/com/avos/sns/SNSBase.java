// Stand-in for the cloud SDK's social sign-in (no registry serves it): the platform's answer.
package com.avos.sns;

import org.json.JSONObject;

public class SNSBase {

    private final JSONObject authorizedData;

    SNSBase(JSONObject authorizedData) {
        this.authorizedData = authorizedData;
    }

    public JSONObject authorizedData() {
        return authorizedData;
    }
}
