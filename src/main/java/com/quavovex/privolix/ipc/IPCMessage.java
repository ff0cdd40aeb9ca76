package com.quavovex.privolix.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.callback.BaseMessageCallback;
import com.quavovex.privolix.util.log.MyLog;

/**
 * IPC envelope sent between processes. Only the type, payload, key, timeout and creation time are
 * parcelled; the callback stays in the sending process.
 */
public final class IPCMessage implements Parcelable, Cloneable
{
    public static final Creator<IPCMessage> CREATOR = new Creator<IPCMessage>() {
        @Override
        public IPCMessage createFromParcel(Parcel in) {
            return new IPCMessage(in);
        }

        @Override
        public IPCMessage[] newArray(int size) {
            return new IPCMessage[size];
        }
    };

    @SuppressWarnings("unused")
    public static final String MESSAGE = "msg";

    /**
     * Shared counter for message keys. It starts at Long.MIN_VALUE so the whole long range can be
     * used before the key wraps, and it is not synchronized.
     */
    private static long sMessageKey = Long.MIN_VALUE;

    private MessageType mMessageType;
    private final long mMessageKey;
    private int mMessageProcessTimeout;
    private final long mMessageTime;

    private BaseMessageCallback mMessageCallback;
    private MessagePayload mMessagePayload;

    public IPCMessage()
    {
        this(null, null, null, 0);
    }

    public IPCMessage(MessageType messageType)
    {
        this(messageType, null, null, 0);
    }

    public IPCMessage(MessageType messageType, MessagePayload messagePayload, BaseMessageCallback messageCallback, int messageProcessTimeout)
    {
        mMessageType = messageType;
        mMessagePayload = messagePayload;
        mMessageCallback = messageCallback;
        mMessageProcessTimeout = messageProcessTimeout;
        // Each message created locally takes the next key. A message built from a Parcel keeps the
        // sender's key, so a reply can be matched to its request.
        mMessageKey = sMessageKey++;
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // timeouts stay correct.
        mMessageTime = SystemClock.elapsedRealtime();
    }

    public IPCMessage(Parcel in)
    {
        // The type is read back by ordinal, so both processes must declare MessageType in the same
        // order.
        mMessageType = MessageType.values()[in.readInt()];
        mMessagePayload = in.readParcelable(MessagePayload.class.getClassLoader());
        mMessageKey = in.readLong();
        mMessageProcessTimeout = in.readInt();
        mMessageTime = in.readLong();
    }

    public int geMessageProcessTimeout()
    {
        return mMessageProcessTimeout;
    }

    public BaseMessageCallback getMessageCallback()
    {
        return mMessageCallback;
    }

    public long getMessageKey()
    {
        return mMessageKey;
    }

    public MessagePayload getMessagePayload()
    {
        return mMessagePayload;
    }

    public long getMessageTime()
    {
        return mMessageTime;
    }

    public MessageType getMessageType()
    {
        return mMessageType;
    }

    public boolean isProcessTimeout()
    {
        // A timeout of 0 means the message never times out. For example, with a timeout of 5000
        // and a creation time of 1000, the message times out once elapsed realtime passes 6000.
        return mMessageProcessTimeout != 0 && SystemClock.elapsedRealtime() - mMessageTime > mMessageProcessTimeout;
    }

    public void setMessageCallback(BaseMessageCallback messageCallback)
    {
        mMessageCallback = messageCallback;
    }

    public void setMessagePayload(MessagePayload messagePayload)
    {
        mMessagePayload = messagePayload;
    }

    public void setMessageProcessTimeout(int messageProcessTimeout)
    {
        mMessageProcessTimeout = messageProcessTimeout;
    }

    public void setMessageType(MessageType messageType)
    {
        mMessageType = messageType;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "IPCMessage{" +
                "mMessageType=" + mMessageType +
                ", mMessageKey=" + mMessageKey +
                ", mMessageProcessTimeout=" + mMessageProcessTimeout +
                ", mMessageTime=" + mMessageTime +
                ", mMessageCallback=" + mMessageCallback +
                ", mMessagePayload=" + mMessagePayload +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the read order in the Parcel constructor. A null message type
        // throws here.
        dest.writeInt(mMessageType.ordinal());
        dest.writeParcelable(mMessagePayload, flags);
        dest.writeLong(mMessageKey);
        dest.writeInt(mMessageProcessTimeout);
        dest.writeLong(mMessageTime);
    }

    /**
     *  浅复制。
     */
    @NonNull
    @Override
    public IPCMessage clone()
    {
        try
        {
            // The copy shares the payload reference with the original.
            IPCMessage copy = (IPCMessage) super.clone();
            // 只有一份Callback。
            copy.mMessageCallback = null;

            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            MyLog.printStackTrace(e);
        }

        throw new RuntimeException("Clone IPCMessage failed.");
    }
}
