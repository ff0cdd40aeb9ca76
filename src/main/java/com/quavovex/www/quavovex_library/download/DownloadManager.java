package com.quavovex.www.quavovex_library.download;

import android.os.Handler;
import android.os.Looper;

import com.quavovex.www.quavovex_library.network.HttpSafeUtil;
import com.quavovex.www.quavovex_library.network.domain.OkHttpDns;
import com.frank.www.base_library.utils.FileUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadManager implements DownloadProgressListener {
    private static final String TAG = "DownloadManager";

    private DownLoadService service;
    private DownloadInfo info ;

    public Disposable disposable;
    private Subscription subscribe;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    private ProgressListener progressObserver;

    private File outFile = new File(FileUtils.getExternalFilesDir(), "Quavovex" + ".apk");
    private long currentRead;

    private DownloadManager() {
        info = new DownloadInfo();
        info.setSavePath(outFile.getAbsolutePath());
    }

    public static DownloadManager getInstance() {
        return Holder.manager;
    }

    public static class Holder {
        private static DownloadManager manager = new DownloadManager();
    }

    public void cancelDownload() {
        disposable.dispose();
    }

    public void pause() {
        if (subscribe != null) {
            subscribe.cancel();
        }
    }


    public void setProgressListener(ProgressListener listener) {
        progressObserver = listener;
    }


    public void start(String url, LifecycleTransformer lifecycle, Consumer<DownloadInfo> consumer) {
        info.setUrl(url);
        DownloadInterceptor interceptor = new DownloadInterceptor(this);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(OkHttpDns.getInstance());
        builder.connectionSpecs(HttpSafeUtil.getConnectionSpec());
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        HttpSafeUtil.setSSLSocketFactory(builder);
        builder.retryOnConnectionFailure(true);
        // Always connect directly, bypassing any system proxy
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });


        String baseUrl = StringUtil.getHostName(url);
        Retrofit.Builder builder1 = new Retrofit.Builder();
        Retrofit retrofit = builder1.client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        if (service == null ) {
            service = retrofit.create(DownLoadService.class);
            info.setService(service);
        }else {
            service = info.getService();
        }

        download2( lifecycle, consumer);
    }

    private void download2(LifecycleTransformer lifecycle, Consumer<DownloadInfo> consumer) {
        disposable = service.download(info.getUrl())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .unsubscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(responseBody -> {
                    try {
                        FileUtil.writeFile(responseBody.byteStream(), new File(info.getSavePath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return info;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer,
                        throwable -> {
                            DownloadInfo info = new DownloadInfo();
                            info.setSuccess(false);
                            consumer.accept(info);
                        }, () -> {

                        });
    }

    @Override
    public void progress(long read, long total, boolean done) {
        if (info.getContentLength() > total) {
            read += info.getContentLength() - total;
        } else {
            info.setContentLength(total);
        }

        info.setReadLength(read);
        info.setSuccess(done);
        mHandler.post(() -> {
            if (null != progressObserver) {
                progressObserver.progressChanged(info.getReadLength(), info.getContentLength(), done);
            }
        });
    }

    public interface ProgressListener {
        void progressChanged(long read, long total, boolean done);
    }

}
