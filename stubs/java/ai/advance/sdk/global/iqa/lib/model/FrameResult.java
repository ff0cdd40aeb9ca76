// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.sdk.global.iqa.lib.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/** A preview frame's size and the part of it shown on screen. */
public class FrameResult extends ai.advance.sdk.global.iqa.lib.camera.FrameResult implements Parcelable {

    public FrameResult() {
    }

    protected FrameResult(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        cropRect = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(cropRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrameResult> CREATOR = new Creator<FrameResult>() {
        @Override
        public FrameResult createFromParcel(Parcel in) {
            return new FrameResult(in);
        }

        @Override
        public FrameResult[] newArray(int size) {
            return new FrameResult[size];
        }
    };
}
