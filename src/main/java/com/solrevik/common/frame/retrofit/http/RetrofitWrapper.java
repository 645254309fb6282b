/*
 * Builds Retrofit service proxies over a common OkHttp setup and runs their Observables with work
 * on the io scheduler and results on the Android main thread. Every Retrofit built here uses the
 * same converter and RxJava call adapter, with its base URL passed through serverUrl so the
 * solrevik.server system property can redirect scheme, host and port. Each OkHttpClient created
 * shares one static disk cache, and when the offline interceptor is enabled, requests made with no
 * network are forced to read from that cache.
 */
package com.solrevik.common.frame.retrofit.http;

import android.util.Log;

import com.solrevik.common.config.AppPathConfig;
import com.solrevik.common.frame.retrofit.log.HttpLoggingInterceptor;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.doctor.SolrevikApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 封装OKhttp   Retrofit
 */
public class RetrofitWrapper {
    private static final String TAG = RetrofitWrapper.class.getSimpleName();
    //单例模式
    private static RetrofitWrapper instance;
    private Retrofit mRetrofit;
    //同一目录只用一个缓存，OkHttp 的缓存不支持两个 Cache 共用一个目录
    private static Cache sCache;

    //缓存大小
    private static final int DEFAULT_HTTP_CACHE_SIZE = 50 * 1024 * 1024;
    //超时时长
    private static final int DEFAULT_TIMEOUT = 10;

    //构造方法
    private RetrofitWrapper() {
        mRetrofit = getRetrofit();
    }

    public Retrofit getRetrofit() {

        // Default client: logging off, offline cache interceptor on.
        return new Retrofit.Builder().client(getOkHttpClient(false, true))
                .addConverterFactory(CustomConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serverUrl("http://api.example"))
                .build();
    }

    public Retrofit getRetrofit(boolean showLog) {

        // One flag drives both logging and the offline interceptor, so showLog false also means
        // offline requests are not redirected to the cache.
        return new Retrofit.Builder().client(getOkHttpClient(showLog, showLog))
                .addConverterFactory(CustomConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serverUrl("http://api.example"))
                .build();
    }

    /**
     * 系统属性 solrevik.server（如 http://127.0.0.1:8765）设置时，用它替换地址的 scheme、host 和 port
     */
    public static String serverUrl(String url) {
        HttpUrl server = HttpUrl.parse(System.getProperty("solrevik.server", ""));
        return server == null ? url : HttpUrl.parse(url).newBuilder().scheme(server.scheme())
                .host(server.host()).port(server.port()).build().toString();
    }

    //获取单例
    public static RetrofitWrapper getInstance() {
        // Double-checked locking: the outer check skips the lock once built, and the inner one
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RetrofitWrapper.class) {
                if (instance == null) {
                    instance = new RetrofitWrapper();
                }
            }
        }
        return instance;
    }


    /**
     * 使用指定的 baseUrl 创建接口服务
     *
     * @return 接口服务实例
     */

    public <T> T getRetrofitTemp(Class<T> paramClass, String baseUrl) {

        // A one-off Retrofit for another base URL; nothing is cached, so each call builds a new
        // Retrofit and OkHttpClient, all sharing sCache.
        return new Retrofit.Builder().client(getOkHttpClient(false, true))
                .addConverterFactory(CustomConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serverUrl(baseUrl))
                .build().create(paramClass);
    }

    public <T> T getRetrofit(Class<T> paramClass) {

        // Goes through the singleton but still builds a new Retrofit on each call via
        // getRetrofit().
        return getInstance().getRetrofit().create(paramClass);
    }

    public <T> T getRetrofit(Class<T> paramClass, boolean showlog) {

        return getInstance().getRetrofit(showlog).create(paramClass);
    }

    /**
     * 处理http请求
     *
     * @param observable 网络请求的被观察者
     * @param observer   网络请求的观察者
     */
    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> observer) {
        // Subscription and unsubscription run on io, keeping the network call off the main thread,
        // while every callback of observer arrives on the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * @param observable
     * @param observer
     * @param shouQuXiao
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> observer, rx.functions.Action0 shouQuXiao) {
        // With several subscribeOn calls the one nearest the source decides where the request runs
        // (the first io), the mainThread one makes shouQuXiao run on the main thread at subscribe
        // time, and the last io one only sets where that hop starts.
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(shouQuXiao)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 创建OKhttpClient
     *
     * @return OkHttpClient
     */
    private OkHttpClient getOkHttpClient(boolean isDebug, boolean isCache) {
        // Acts only when the device reports no connection; otherwise the request passes through
        // untouched and normal HTTP caching applies.
        Interceptor offlineCacheInterceptor = new Interceptor() { //自定义okhttp缓存Interceptor
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //没有网络请求直接使用缓存
                if (!NetworkState.isNetworkConnected((SolrevikApplication.getInstance()
                        .getApplicationContext()))) {
                    // onlyIfCached forbids any network attempt, and maxStale of 60*60*24*28 =
                    // 2,419,200 seconds lets entries up to 28 days past expiry be served; with no
                    // usable entry OkHttp answers 504 instead of calling the network.
                    CacheControl cacheControl = new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(60 * 60 * 24 * 28, TimeUnit.SECONDS)
                            .build();
                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                    Log.i(TAG, "intercept:no network ");
                }

                return chain.proceed(request);
            }
        };
        // Added as a network interceptor below, so it sees the request as actually sent and is not
        // invoked for responses served from the cache.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(isDebug);
        File file = new File(AppPathConfig.getRootDir(), "responses");
        synchronized (RetrofitWrapper.class) {
            // The lock keeps concurrent builders from creating two Cache objects on one directory;
            // a new Cache is made only when none exists or the root directory has changed.
            if (sCache == null || !sCache.directory().equals(file)) {
                sCache = new Cache(file, DEFAULT_HTTP_CACHE_SIZE);
            }
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(sCache);
        // Added as an application interceptor, so it runs before the cache and can rewrite the
        // Cache-Control the cache sees.
        if (isCache) {
            builder.addInterceptor(offlineCacheInterceptor);
        }
        builder.addNetworkInterceptor(interceptor);
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();

        return httpClient;
    }


}
