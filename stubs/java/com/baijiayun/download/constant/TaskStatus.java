// Stand-in for the vendor's closed video-download SDK (com.baijiayun.download.constant.TaskStatus); not the vendor code.
package com.baijiayun.download.constant;

/** State of a download task. */
public enum TaskStatus {
    New, Downloading, Pause, Error, Finish
}
