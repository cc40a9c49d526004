// Stand-in for the Mob SDK (not served by any registry; sign-in services are not rebuilt here):
// init keeps nothing, as the only service the app uses from it, one-tap sign-in, is unavailable.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
