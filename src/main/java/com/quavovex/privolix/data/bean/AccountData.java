package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.json.GsonUtils;
import com.google.gson.JsonObject;

/**
 * Carries account data as a raw JSON object; across a Parcel it travels as a single JSON string
 * produced by the shared Gson instance.
 */
public final class AccountData implements MessagePayload {
    private JsonObject mJsonObject;

    public AccountData() {
    }

    public JsonObject getJsonObject() {
        return mJsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        mJsonObject = jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return "AccountData{" +
                "mJsonObject=" + mJsonObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one string, so the constructor below must read exactly
        // one string back in the same position.
        dest.writeString(GsonUtils.getGson().toJson(mJsonObject));
    }

    public AccountData(Parcel in) {
        // Parses the string written by writeToParcel; the field shape survives only as far as the
        // JSON text does.
        mJsonObject = GsonUtils.getGson().fromJson(in.readString(), JsonObject.class);
    }

    public static final Parcelable.Creator<AccountData> CREATOR = new Parcelable.Creator<AccountData>() {
        @Override
        public AccountData createFromParcel(Parcel in) {
            return new AccountData(in);
        }

        @Override
        public AccountData[] newArray(int size) {
            return new AccountData[size];
        }
    };
}
