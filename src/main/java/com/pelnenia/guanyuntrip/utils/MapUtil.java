package com.pelnenia.guanyuntrip.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class MapUtil {

    private static final String PACKAGE_GD_MAP = "com.autonavi.minimap";
    private static final String PACKAGE_BD_MAP = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled(Context context) {
        return isInstalled(context, PACKAGE_GD_MAP);
    }

    public static boolean isBdMapInstalled(Context context) {
        return isInstalled(context, PACKAGE_BD_MAP);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the route plan to the point in the AMap app.
     */
    public static void openGaoDePlan(Context context, double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0"));
        intent.setPackage(PACKAGE_GD_MAP);
        context.startActivity(intent);
    }

    /**
     * Opens driving directions to the point in the Baidu Map app.
     */
    public static void openBaiduNavi(Context context, double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&coord_type=bd09ll&mode=driving"));
        intent.setPackage(PACKAGE_BD_MAP);
        context.startActivity(intent);
    }
}
