// Stand-in for AppStartFaster (com.github.NoEndToLF:AppStartFaster, JitPack only): one start-up task; it says whether
// it must run on the main thread.
package com.wxy.appstartfaster.task;

public abstract class AppStartTask implements Runnable {

    @Override
    public abstract void run();

    public abstract boolean isRunOnMainThread();
}
