/*
 * Sets up process-wide services when the application starts. It first initializes the data, API
 * and location models, then Fresco's image pipeline with a disk cache on external storage, and
 * finally crash reporting.
 */
package com.pelnenia.guanyuntrip;

import android.app.Application;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.models.locations.LocationModel;
import com.tencent.bugly.crashreport.CrashReport;

public class LYXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initAppModels();
        initFresco();
        initBugly();
    }

    private void initAppModels() {
        // Each model gets the Application itself as its context, and they are initialized in this
        // order before Fresco and crash reporting.
        DataModel.initialize(this);
        ApiClient.initialize(this);
        LocationModel.initialize(this);
    }

    private void initFresco() {
        //fresco 缓存参数配置
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(getApplicationContext())
                .setBaseDirectoryName(".lyx_cache")//缓存文件夹名称
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory())//缓存路径
                .setMaxCacheSize(104857600L)//缓存上限 100MB
                .build();

        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(getApplicationContext());
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);
        // Fresco must be initialized before any drawee view is inflated or the pipeline is used,
        // so this runs in Application.onCreate.
        Fresco.initialize(getApplicationContext(), configBuilder.build());
    }

    private void initBugly() {
         // The final false turns off the crash reporter's debug mode.
         CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
