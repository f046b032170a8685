package com.altebex.pinke;

import android.app.Application;
import android.content.pm.PackageManager;

import com.altebex.pinke.view.LocalStorage;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalStorage.init(this);
        try {
            //保存当前版本号，首页用来判断是否需要更新
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            LocalStorage.set("versionCode_packInfo", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
