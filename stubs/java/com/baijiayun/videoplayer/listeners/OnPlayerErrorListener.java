// Stand-in for the vendor's closed video-player SDK (com.baijiayun.videoplayer.listeners); not the vendor code.
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.livebase.context.LPError;

public interface OnPlayerErrorListener {
    void onError(LPError error);
}
