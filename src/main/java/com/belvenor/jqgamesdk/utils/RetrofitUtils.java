/*
 * Lazily built singleton that sends the two SDK server requests through Retrofit with Gson and
 * RxJava. subscribe runs each request on the io scheduler and delivers results through a scheduler
 * that posts to the main looper. Observers therefore run on the main thread, and only once that
 * looper processes its queue. The first getInstance needs AppContextHolder set, because the base
 * URL comes from the sdk_server_url string resource.
 */
package com.belvenor.jqgamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;

import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * SDK 服务端请求：子线程请求，主线程回调
 */
public class RetrofitUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitUtils instance;

    interface SdkServerApi {
        @POST("fusion/login")
        Observable<ResultContent<ResultFusionLoginBody>> fusionLogin(@Body Map<String, String> request);

        @POST("order/add")
        Observable<ResultContent<ResultAddOrderBody>> addOrder(@Body Map<String, String> request);
    }

    private final SdkServerApi api;
    private final Scheduler mainThread;

    private RetrofitUtils() {
        // Retrofit requires the base URL to end with a slash; the relative paths fusion/login and
        // order/add are resolved against it.
        String baseUrl = ResourceUtils.getString(ResourceUtils.getResourceId("sdk_server_url", "string"));
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SdkServerApi.class);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Wraps a Handler on the main looper as an Executor, so every observer callback is queued
        // there in the order it was posted.
        mainThread = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    public void fusionLogin(Map<String, String> request, Observer<ResultContent<ResultFusionLoginBody>> observer) {
        subscribe(api.fusionLogin(request), observer);
    }

    public void addOrder(Map<String, String> request, Observer<ResultContent<ResultAddOrderBody>> observer) {
        subscribe(api.addOrder(request), observer);
    }

    private <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(observer);
    }
}
