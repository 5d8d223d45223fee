/*
 * Bundles four id strings into one new object per getInstance call, and the private constructor
 * stores them unchanged. All four share the String type, so swapped arguments still compile, and
 * callers must keep the parameter order.
 */
package com.example.bg.event_bus;

public class SpeakVideoEventBus {

    public String catId;
    public String fartherCatId;
    public String firstCatId;
    public String pvideoId;


    private SpeakVideoEventBus(String catId, String fartherCatId, String firstCatId, String pvideoId) {
        this.catId = catId;
        this.fartherCatId = fartherCatId;
        this.firstCatId = firstCatId;
        this.pvideoId = pvideoId;
    }

    public static SpeakVideoEventBus getInstance(String catId, String fartherCatId, String firstCatId, String pvideoId) {
        return new SpeakVideoEventBus(catId, fartherCatId, firstCatId, pvideoId);
    }


}
