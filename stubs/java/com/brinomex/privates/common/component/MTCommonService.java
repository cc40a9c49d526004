// Stand-in for the push SDK's service (not served by any registry; push services are not rebuilt
// here): the app declares a subclass of it; it runs no push connection and allows no binding.
package com.brinomex.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MTCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
