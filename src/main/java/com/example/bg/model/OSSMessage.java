package com.example.bg.model;

/**
 * Answer of getOSSMessage, which nothing calls; no member is read.
 */
public class OSSMessage {

}
