// Stand-in for the push SDK's core (not served by any registry; push services are not rebuilt
// here): no push registration is made, so the registration id is empty.
package com.brinomex.privates.core.api;

import android.content.Context;

public class MTCorePrivatesApi {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
