package com.quavovex.www.quavovex_library.observer.observer.base;

import com.quavovex.www.quavovex_library.observer.observer.DepthDataSub;
import com.quavovex.www.quavovex_library.observer.observer.KLinePairChangeSub;
import com.quavovex.www.quavovex_library.observer.observer.LoginSub;
import com.quavovex.www.quavovex_library.observer.observer.RefreshTransSub;
import com.quavovex.www.quavovex_library.observer.observer.TransTypeChangeSub;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SubjectFactory {

    /**
     * Only the refresh and depth keys are mapped; any other value, including
     * SUBJECT_KLINE_PAIR_CHANGE, returns null.
     */
    public static Subject getSubject(int subjectCatalog){
        switch (subjectCatalog){
            case SubjectCatalog.SUBJECT_REFRESHTRANS:
                return initRefreshTrans();
            case SubjectCatalog.SUBJECT_DEPTH_DATA:
                return initDepthDatas();
        }
        return null;
    }

    private static volatile RefreshTransSub refreshTransSub;
    private static volatile DepthDataSub depthDataSub;

    /**
     * Each call creates a new lock, so concurrent first calls do not exclude one another and could
     * create two instances.
     */
    private static RefreshTransSub initRefreshTrans(){
        if (refreshTransSub==null){
            Lock lock = new ReentrantLock();
            lock.lock();
            if (refreshTransSub ==null){
                refreshTransSub=new RefreshTransSub();
            }
            lock.unlock();
        }
        return refreshTransSub;
    }

    private static volatile LoginSub loginSub;

    private static LoginSub initLoginSub(){
        if (loginSub==null){
            Lock lock = new ReentrantLock();
            lock.lock();
            if (loginSub ==null){
                loginSub=new LoginSub();
            }
            lock.unlock();
        }
        return loginSub;
    }

    /**
     * Not reachable through getSubject; use this getter instead.
     */
    public static LoginSub getLoginSub(){
        return initLoginSub();
    }

    private static volatile TransTypeChangeSub transTypeChangeSub;

    private static TransTypeChangeSub initTransTypeChangeSub(){
        if (transTypeChangeSub==null){
            Lock lock = new ReentrantLock();
            lock.lock();
            if (transTypeChangeSub ==null){
                transTypeChangeSub=new TransTypeChangeSub();
            }
            lock.unlock();
        }
        return transTypeChangeSub;
    }

    public static TransTypeChangeSub getTransTypeChangeSub(){
        return initTransTypeChangeSub();
    }

    private static DepthDataSub initDepthDatas(){
        if (depthDataSub==null){
            Lock lock = new ReentrantLock();
            lock.lock();
            if (depthDataSub ==null){
                depthDataSub=new DepthDataSub();
            }
            lock.unlock();
        }
        return depthDataSub;
    }


    private static volatile KLinePairChangeSub kLinePairChangeSub;

    private static KLinePairChangeSub initKLinePairChange(){
        if (kLinePairChangeSub==null){
            Lock lock = new ReentrantLock();
            lock.lock();
            if (kLinePairChangeSub==null){
                kLinePairChangeSub=new KLinePairChangeSub();
            }
            lock.unlock();
        }
        return kLinePairChangeSub;
    }

    public static RefreshTransSub getRefreshTransSub(){
        return initRefreshTrans();
    }

    /**
     * The k-line subject can only be got here, because getSubject returns null for its key.
     */
    public static KLinePairChangeSub getkLinePairChangeSub(){
        return initKLinePairChange();
    }

    public static DepthDataSub getDepthDataSub(){
        return initDepthDatas();
    }


}
