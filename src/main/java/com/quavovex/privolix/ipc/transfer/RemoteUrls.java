package com.quavovex.privolix.ipc.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Parcelable payload carrying one HTTP API url and three sets of WebSocket urls; sets drop
 * duplicate urls, and order is not kept across a parcel round trip.
 */
public final class RemoteUrls implements MessagePayload {

    public static final Parcelable.Creator<RemoteUrls> CREATOR = new Parcelable.Creator<RemoteUrls>() {
        @Override
        public RemoteUrls createFromParcel(Parcel in) {
            return new RemoteUrls(in);
        }

        @Override
        public RemoteUrls[] newArray(int size) {
            return new RemoteUrls[size];
        }
    };
    private HashSet<String> mCBCWebSocketUrls;
    private HashSet<String> mCBUWebSocketUrls;
    private String mHttpAPIUrl;
    private HashSet<String> mSpotWebSocketUrls;

    @SuppressWarnings("unused")
    public RemoteUrls() {

    }

    /**
     * The given sets are stored as passed, not copied, so later changes by the caller show
     * through.
     */
    public RemoteUrls(String httpAPIUrl, HashSet<String> CBCWebSocketUrls, HashSet<String> CBUWebSocketUrls, HashSet<String> spotWebSocketUrls) {
        mHttpAPIUrl = httpAPIUrl;
        mCBCWebSocketUrls = CBCWebSocketUrls;
        mCBUWebSocketUrls = CBUWebSocketUrls;
        mSpotWebSocketUrls = spotWebSocketUrls;
    }

    /**
     * Reads the url string, then three string lists in the order CBC, CBU, spot; this must match
     * writeToParcel exactly or sets land in the wrong fields.
     */
    public RemoteUrls(Parcel in) {
        mHttpAPIUrl = in.readString();

        // One list is reused for all three reads, so it is cleared after each copy into a new
        // HashSet; without clear, later sets would also hold earlier urls.
        ArrayList<String> list = new ArrayList<>();
        in.readStringList(list);
        mCBCWebSocketUrls = new HashSet<>(list);
        list.clear();

        in.readStringList(list);
        mCBUWebSocketUrls = new HashSet<>(list);
        list.clear();

        in.readStringList(list);
        mSpotWebSocketUrls = new HashSet<>(list);
    }

    @SuppressWarnings("unused")
    public HashSet<String> getCBCWebSocketUrls() {
        return mCBCWebSocketUrls;
    }

    @SuppressWarnings("unused")
    public HashSet<String> getCBUWebSocketUrls() {
        return mCBUWebSocketUrls;
    }

    @SuppressWarnings("unused")
    public String getHttpAPIUrl() {
        return mHttpAPIUrl;
    }

    @SuppressWarnings("unused")
    public HashSet<String> getSpotWebSocketUrls() {
        return mSpotWebSocketUrls;
    }

    @SuppressWarnings("unused")
    public void setCBCWebSocketUrls(HashSet<String> CBCWebSocketUrls) {
        mCBCWebSocketUrls = CBCWebSocketUrls;
    }

    /**
     * Duplicate urls among the arguments collapse into one entry.
     */
    @SuppressWarnings("unused")
    public void setCBCWebSocketUrls(String... CBCWebSocketUrls) {
        mCBCWebSocketUrls = new HashSet<>(Arrays.asList(CBCWebSocketUrls));
    }

    @SuppressWarnings("unused")
    public void setCBUWebSocketUrls(HashSet<String> CBUWebSocketUrls) {
        mCBUWebSocketUrls = CBUWebSocketUrls;
    }

    @SuppressWarnings("unused")
    public void setCBUWebSocketUrls(String... CBUWebSocketUrls) {
        mCBUWebSocketUrls = new HashSet<>(Arrays.asList(CBUWebSocketUrls));
    }

    @SuppressWarnings("unused")
    public void setHttpAPIUrl(String httpAPIUrl) {
        mHttpAPIUrl = httpAPIUrl;
    }

    @SuppressWarnings("unused")
    public void setSpotWebSocketUrls(HashSet<String> spotWebSocketUrls) {
        mSpotWebSocketUrls = spotWebSocketUrls;
    }

    @SuppressWarnings("unused")
    public void setSpotWebSocketUrls(String... spotWebSocketUrls) {
        mSpotWebSocketUrls = new HashSet<>(Arrays.asList(spotWebSocketUrls));
    }

    @NonNull
    @Override
    public String toString() {
        return "RemoteUrls{" +
                "mHttpAPIUrl='" + mHttpAPIUrl + '\'' +
                ", mCBCWebSocketUrls='" + mCBCWebSocketUrls + '\'' +
                ", mCBUWebSocketUrls='" + mCBUWebSocketUrls + '\'' +
                ", mSpotWebSocketUrls='" + mSpotWebSocketUrls + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each set is copied into an ArrayList because Parcel writes lists, not sets. A set still
        // null, as after the no-argument constructor, throws NullPointerException here.
        dest.writeString(mHttpAPIUrl);

        ArrayList<String> list = new ArrayList<>(mCBCWebSocketUrls);
        dest.writeStringList(list);

        list = new ArrayList<>(mCBUWebSocketUrls);
        dest.writeStringList(list);

        list = new ArrayList<>(mSpotWebSocketUrls);
        dest.writeStringList(list);
    }
}
