package com.pelnenia.guanyuntrip;

import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiServer;

/**
 * The tests' Application: LYXApplication on a fresh stub API server for each test, with the
 * singletons that a test before left behind made anew. The app's calls run on the calling thread
 * and come back through the main looper, so a test runs them with AppTestBase.idle().
 */
public class TestApp extends LYXApplication {

    static ApiServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) server.stop();
            server = ApiServer.start();
            for (Class<?> type : new Class<?>[]{DataModel.class, ApiClient.class, LocationModel.class}) {
                java.lang.reflect.Field instance = type.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ApiClient.API_URL = server.url();
        AppParam.CUSTOMIZE_API_URL = server.url() + "gydzgj/";
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        super.onCreate();
    }
}
