// Stand-in for the vendor's closed video-download SDK (com.baijiayun.download.DownloadModel); not the vendor code.
package com.baijiayun.download;

import java.io.Serializable;

/** What a download task fetches; passed between screens as a Serializable extra. */
public class DownloadModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Caller's JSON, stored with the task. */
    public String extraInfo;
    /** Name the caller gave the task. */
    public String targetName;
    public long videoId;
    public String coverUrl;
}
