// Part of the push SDK stand-in (stubs/): a phone maker's push token, passed on in a Bundle.
package com.brinomex.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lacks the CREATOR field that Parcelable requires, so unlike the real class it cannot be
 * unparcelled once written.
 */
public class PlatformTokenMessage implements Parcelable {
    private byte platform;
    private String region;
    private String token;

    public PlatformTokenMessage setPlatform(byte platform) {
        this.platform = platform;
        return this;
    }

    public PlatformTokenMessage setRegion(String region) {
        this.region = region;
        return this;
    }

    public PlatformTokenMessage setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(platform);
        dest.writeString(region);
        dest.writeString(token);
    }

    @Override
    public String toString() {
        return "PlatformTokenMessage{platform=" + platform + ", region=" + region + ", token=" + token + "}";
    }
}
