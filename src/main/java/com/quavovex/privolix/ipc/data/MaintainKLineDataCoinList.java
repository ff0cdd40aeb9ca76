package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

import java.util.ArrayList;

public final class MaintainKLineDataCoinList implements MessagePayload
{
    public static final Creator<MaintainKLineDataCoinList> CREATOR = new Creator<MaintainKLineDataCoinList>() {
        @Override
        public MaintainKLineDataCoinList createFromParcel(Parcel in) {
            return new MaintainKLineDataCoinList(in);
        }

        @Override
        public MaintainKLineDataCoinList[] newArray(int size) {
            return new MaintainKLineDataCoinList[size];
        }
    };

    private ArrayList<MaintainKLineDataCoin> mMaintainKLineDataCoinList;

    public MaintainKLineDataCoinList()
    {
        mMaintainKLineDataCoinList = new ArrayList<>();
    }

    public MaintainKLineDataCoinList(ArrayList<MaintainKLineDataCoin> list)
    {
        // The empty list made here is replaced at once by the argument, which may be null.
        mMaintainKLineDataCoinList = new ArrayList<>();
        mMaintainKLineDataCoinList = list;
    }

    /**
     * Always starts with a new list, so the result is never null even if the writer's list was
     * null.
     */
    public MaintainKLineDataCoinList(Parcel in)
    {
        mMaintainKLineDataCoinList = new ArrayList<>();
        in.readTypedList(mMaintainKLineDataCoinList, MaintainKLineDataCoin.CREATOR);
    }

    public void add(MaintainKLineDataCoin maintainKLineDataCoin)
    {
        mMaintainKLineDataCoinList.add(maintainKLineDataCoin);
    }

    public ArrayList<MaintainKLineDataCoin> get()
    {
        return mMaintainKLineDataCoinList;
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public void set(ArrayList<MaintainKLineDataCoin> list)
    {
        mMaintainKLineDataCoinList = list;
    }

    public int size()
    {
        // Returns 0 when the list has been set to null.
        return mMaintainKLineDataCoinList == null ? 0 : mMaintainKLineDataCoinList.size();
    }

    @NonNull
    @Override
    public String toString()
    {
        return "MaintainKLineDataCoinList{" +
                "size=" + size() +
                "list=" + mMaintainKLineDataCoinList +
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
        // Elements are written with writeTypedList, so each element must be non-null.
        dest.writeTypedList(mMaintainKLineDataCoinList);
    }
}
