// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.event.BundlePool); not the vendor code.
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/** Bundles for player view events. */
public class BundlePool {

    /** Key of the boolean an event carries. */
    public static final String BOOL_DATA = "bool_data";

    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_DATA, value);
        return bundle;
    }
}
