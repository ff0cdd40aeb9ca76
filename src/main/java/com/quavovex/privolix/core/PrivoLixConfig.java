package com.quavovex.privolix.core;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.ipc.data.MaintainKLineDataCoinList;
import com.quavovex.privolix.ipc.transfer.AccountInfo;
import com.quavovex.privolix.ipc.transfer.AppLifecycle;
import com.quavovex.privolix.ipc.transfer.RemoteUrls;

import java.util.HashSet;

/**
 * Startup settings, sent across processes as a parcel. The Application and the safe-callback flag
 * are never written to the parcel, so after unparcelling they are null and false.
 */
public final class PrivoLixConfig implements MessagePayload {
    private Application mApplication;
    private boolean mCanLog = false;
    private boolean mUseSafeCallback = false;
    private AccountInfo mAccountInfo = new AccountInfo();
    /**
     * Defaults to five coins whose K-line data is kept up to date.
     */
    private int mMaintainKLineDataCoinsMaxNumber = 5;
    private MaintainKLineDataCoinList mDefaultMaintainKLineDataCoinList = new MaintainKLineDataCoinList();
    private RemoteUrls mRemoteUrls = new RemoteUrls();
    private String mOkHttpDnsClassName;
    private AppLifecycle mAppLifecycle = new AppLifecycle();

    public PrivoLixConfig() {

    }

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    public AppLifecycle getAppLifecycle() {
        return mAppLifecycle;
    }

    public Application getApplication() {
        return mApplication;
    }

    public boolean getCanLog() {
        return mCanLog;
    }

    public MaintainKLineDataCoinList getDefaultMaintainKLineDataCoinList() {
        return mDefaultMaintainKLineDataCoinList;
    }

    public int getMaintainKLineDataCoinsMaxNumber() {
        return mMaintainKLineDataCoinsMaxNumber;
    }

    public String getOkHttpDnsClassName() {
        return mOkHttpDnsClassName;
    }

    public RemoteUrls getRemoteUrls() {
        return mRemoteUrls;
    }

    public boolean getUseSafeCallback() {
        return mUseSafeCallback;
    }

    public PrivoLixConfig setAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        return this;
    }

    public PrivoLixConfig setAppLifecycle(AppLifecycle appLifecycle) {
        mAppLifecycle = appLifecycle;
        return this;
    }

    public PrivoLixConfig setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public PrivoLixConfig setCanLog(boolean canLog) {
        mCanLog = canLog;
        return this;
    }

    public PrivoLixConfig setDefaultMaintainKLineDataCoinList(MaintainKLineDataCoinList maintainKLineDataCoinList) {
        mDefaultMaintainKLineDataCoinList = maintainKLineDataCoinList;
        return this;
    }

    public PrivoLixConfig setMaintainKLineDataCoinsMaxNumber(int maintainKLineDataCoinsMaxNumber) {
        mMaintainKLineDataCoinsMaxNumber = maintainKLineDataCoinsMaxNumber;
        return this;
    }

    public PrivoLixConfig setOkHttpDnsClassName(String okHttpDnsClassName) {
        mOkHttpDnsClassName = okHttpDnsClassName;
        return this;
    }

    /**
     * Merges instead of replacing: only non-null parts of the argument that differ from the
     * current ones are copied in, so a null URL or set leaves the old value. The held RemoteUrls
     * object is updated in place and the argument object is not kept.
     */
    public PrivoLixConfig setRemoteUrls(RemoteUrls remoteUrls) {
        String httpAPIUrl = remoteUrls.getHttpAPIUrl();
        HashSet<String> cbcWebSocketUrls = remoteUrls.getCBCWebSocketUrls();
        HashSet<String> cbuWebSocketUrls = remoteUrls.getCBUWebSocketUrls();
        HashSet<String> spotWebSocketUrls = remoteUrls.getSpotWebSocketUrls();

        if (httpAPIUrl != null) {
            if (!httpAPIUrl.equals(mRemoteUrls.getHttpAPIUrl())) {
                mRemoteUrls.setHttpAPIUrl(httpAPIUrl);
            }
        }
        if (cbcWebSocketUrls != null) {
            if (!cbcWebSocketUrls.equals(mRemoteUrls.getCBCWebSocketUrls())) {
                mRemoteUrls.setCBCWebSocketUrls(cbcWebSocketUrls);
            }
        }
        if (cbuWebSocketUrls != null) {
            if (!cbuWebSocketUrls.equals(mRemoteUrls.getCBUWebSocketUrls())) {
                mRemoteUrls.setCBUWebSocketUrls(cbuWebSocketUrls);
            }
        }
        if (spotWebSocketUrls != null) {
            if (!spotWebSocketUrls.equals(mRemoteUrls.getSpotWebSocketUrls())) {
                mRemoteUrls.setSpotWebSocketUrls(spotWebSocketUrls);
            }
        }
        return this;
    }

    public PrivoLixConfig setUseSafeCallback(boolean useSafeCallback) {
        mUseSafeCallback = useSafeCallback;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "PrivoLixConfig{" +
                "mApplication=" + mApplication +
                ", mCanLog=" + mCanLog +
                ", mUseSafeCallback=" + mUseSafeCallback +
                ", mAccountInfo=" + mAccountInfo +
                ", mMaintainKLineDataCoinsMaxNumber=" + mMaintainKLineDataCoinsMaxNumber +
                ", mDefaultMaintainKLineDataCoinList=" + mDefaultMaintainKLineDataCoinList +
                ", mRemoteUrls=" + mRemoteUrls +
                ", mOkHttpDnsClassName='" + mOkHttpDnsClassName + '\'' +
                ", mAppLifecycle=" + mAppLifecycle +
                '}';
    }

    /*****************************************************************
     * MessagePayload Begin
     *****************************************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; adding, removing or
        // reordering a field on one side only corrupts every read after it.
        dest.writeByte((byte) (mCanLog ? 1 : 0));
        mAccountInfo.writeToParcel(dest, flags);
        dest.writeInt(mMaintainKLineDataCoinsMaxNumber);
        mDefaultMaintainKLineDataCoinList.writeToParcel(dest, flags);
        mRemoteUrls.writeToParcel(dest, flags);
        dest.writeString(mOkHttpDnsClassName);
        mAppLifecycle.writeToParcel(dest, flags);
    }

    public PrivoLixConfig(Parcel in) {
        // Booleans travel as one byte; any value other than 0 reads back as true.
        mCanLog = in.readByte() != 0;
        mAccountInfo = new AccountInfo(in);
        mMaintainKLineDataCoinsMaxNumber = in.readInt();
        mDefaultMaintainKLineDataCoinList = new MaintainKLineDataCoinList(in);
        mRemoteUrls = new RemoteUrls(in);
        mOkHttpDnsClassName = in.readString();
        mAppLifecycle = new AppLifecycle(in);
    }

    public static final Parcelable.Creator<PrivoLixConfig> CREATOR = new Parcelable.Creator<PrivoLixConfig>() {
        @Override
        public PrivoLixConfig createFromParcel(Parcel in) {
            return new PrivoLixConfig(in);
        }

        @Override
        public PrivoLixConfig[] newArray(int size) {
            return new PrivoLixConfig[size];
        }
    };

    /*****************************************************************
     * MessagePayload End
     * ****************************************************************/
}
