// Stand-in for the vendor's closed video SDK (com.baijiayun.constant.VideoDefinition); not the vendor code.
package com.baijiayun.constant;

/** Video definitions, lowest first. */
public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
