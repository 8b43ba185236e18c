/*
 * Checks by package name which of two map apps is on the device and hands a place to one of them
 * as a deep-link URI. isInstalled asks the package manager of BaseApplication.context. The chooser
 * builds one of two links. The first is an androidamap viewMap link with the GCJ-02 coordinates as
 * given. The second is a baidumap driving-direction link whose coordinates first go through
 * GCJ02ToBD09. showMapChooser does not check either package itself.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.dravevel.baselib.base.BaseApplication;

/** The map apps a map link can go to (Gaode, Baidu) and the coordinate change Baidu needs. */
public class MapNaviUtils {

    public static final String GAODE_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /**
     * Any package name not found gives false; getPackageInfo's NameNotFoundException is the only
     * signal used.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Both apps are installed: the person picks one, which shows the place (GCJ-02 lat, lon). */
    public static void showMapChooser(Context context, double lat, double lon, String poiname) {
        // Item index 0 opens the androidamap link and index 1 the baidumap link, so the order of
        // the two item labels must match the branches below.
        new AlertDialog.Builder(context)
                .setTitle("选择地图")
                .setItems(new String[]{"高德地图", "百度地图"}, (dialog, which) -> {
                    Uri uri;
                    if (which == 0) {
                        uri = Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + poiname
                                + "&lat=" + lat + "&lon=" + lon + "&dev=1");
                    } else {
                        // The Baidu link gets BD-09 coordinates, while the androidamap link above
                        // takes lat and lon unchanged.
                        LatLng bd = GCJ02ToBD09(new LatLng(lat, lon));
                        uri = Uri.parse("baidumap://map/direction?destination=latlng:" + bd.latitude + ","
                                + bd.longitude + "|name:" + poiname + "&mode=driving");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The given context need not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /** GCJ-02 (Gaode) to BD-09 (Baidu) coordinates. */
    public static LatLng GCJ02ToBD09(LatLng gcj) {
        // Treats (longitude, latitude) as a point in the plane. It takes its radius and angle,
        // nudges each by a small sine or cosine term, and shifts the result by fixed offsets back
        // into latitude and longitude.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gcj.longitude, y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
