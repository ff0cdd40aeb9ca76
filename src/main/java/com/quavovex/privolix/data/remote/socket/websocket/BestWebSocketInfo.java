package com.quavovex.privolix.data.remote.socket.websocket;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Snapshot of a BestWebSocket's state that is passed across IPC as a Parcelable and handed to
 * listeners as a clone.
 */
public class BestWebSocketInfo implements MessagePayload, Cloneable {

  private PushType mPushType;
  private volatile WebSocketStatus mWebSocketStatus;
  private volatile String mWebSocketUrl;
  private ArrayList<RealWebSocketInfo> mRealWebSocketInfoList;

  public PushType getPushType() {
    return mPushType;
  }

  public ArrayList<RealWebSocketInfo> getRealWebSocketInfoList() {
    return mRealWebSocketInfoList;
  }

  public WebSocketStatus getWebSocketStatus() {
    return mWebSocketStatus;
  }

  public String getWebSocketUrl() {
    return mWebSocketUrl;
  }

  public void setPushType(PushType pushType) {
    this.mPushType = pushType;
  }

  public void setRealWebSocketInfoList(Collection<RealWebSocketInfo> bestWebSockets) {
    mRealWebSocketInfoList = new ArrayList<>(bestWebSockets);
  }

  public void setWebSocketStatus(WebSocketStatus webSocketStatus) {
    mWebSocketStatus = webSocketStatus;
  }

  public void setWebSocketUrl(String webSocketUrl) {
    mWebSocketUrl = webSocketUrl;
  }

  @NonNull
  @Override
  public String toString() {
    return "BestWebSocketInfo{" +
            "mPushType=" + mPushType +
            ", mWebSocketUrl='" + mWebSocketUrl + '\'' +
            ", mWebSocketStatus=" + mWebSocketStatus +
            ", mRealWebSocketInfoList=" + mRealWebSocketInfoList +
            '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enums are written as ordinals, so both sides of the parcel must share the same PushType and
    // WebSocketStatus declaration order. A null type or status throws here.
    dest.writeInt(mPushType.ordinal());
    dest.writeString(this.mWebSocketUrl);
    dest.writeInt(mWebSocketStatus.ordinal());
    dest.writeTypedList(this.mRealWebSocketInfoList);
  }

  public BestWebSocketInfo() {
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them.
   */
  public BestWebSocketInfo(Parcel in) {
    this.mPushType = PushType.values()[in.readInt()];
    this.mWebSocketUrl = in.readString();
    this.mWebSocketStatus = WebSocketStatus.values()[in.readInt()];
    this.mRealWebSocketInfoList = in.createTypedArrayList(RealWebSocketInfo.CREATOR);
  }

  public static final Parcelable.Creator<BestWebSocketInfo> CREATOR = new Parcelable.Creator<BestWebSocketInfo>() {
    @Override
    public BestWebSocketInfo createFromParcel(Parcel source) {
      return new BestWebSocketInfo(source);
    }

    @Override
    public BestWebSocketInfo[] newArray(int size) {
      return new BestWebSocketInfo[size];
    }
  };

  @NonNull
  @Override
  public BestWebSocketInfo clone() {
    BestWebSocketInfo clonedBestWebSocketInfo;

    try {
      clonedBestWebSocketInfo = (BestWebSocketInfo) super.clone();
      // The RealWebSocketInfo entries are cloned one by one so that the copy's entries are
      // separate objects. A null or empty list stays shared with the original.
      if (this.mRealWebSocketInfoList != null &&
              !this.mRealWebSocketInfoList.isEmpty()) {
        ArrayList<RealWebSocketInfo> clonedRealWebSocketInfoList = new ArrayList<>();

        for (RealWebSocketInfo realWebSocketInfo : this.mRealWebSocketInfoList) {
          clonedRealWebSocketInfoList.add(realWebSocketInfo.clone());
        }

        clonedBestWebSocketInfo.setRealWebSocketInfoList(clonedRealWebSocketInfoList);
      }
    } catch (CloneNotSupportedException e) {
      MyLog.printStackTrace(e);
      clonedBestWebSocketInfo = null;
    }

    // A failed clone is reported as an unchecked exception, so callers never receive null.
    if (clonedBestWebSocketInfo == null) {
      throw new RuntimeException("Clone BestWebSocketInfo failed.");
    }
    return clonedBestWebSocketInfo;
  }

}
