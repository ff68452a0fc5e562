/*
 * Stands in for the POS device vendor's parcelable com.obtatec.cloudpos.aidl.magcard.TrackData
 * (one magnetic-stripe read, handed to MagCardListener / AidlCheckCardListener): only the members
 * the project calls.
 */
package com.obtatec.cloudpos.aidl.magcard;

public class TrackData {
    private final String cardno;
    private final String secondTrackData;

    public TrackData(String cardno, String secondTrackData) {
        this.cardno = cardno;
        this.secondTrackData = secondTrackData;
    }

    public String getCardno() {
        return cardno;
    }

    public String getSecondTrackData() {
        return secondTrackData;
    }
}
