/*
 * Small device helpers: checking whether WeChat is installed, opening a QQ group link, saving and
 * capturing bitmaps, and reading the build's brand and model. The methods share no state, and each
 * takes what it needs as arguments.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class DeviceUtil {
    /**
     * True when WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks QQ to join the group whose key is given; false when no app takes the request.
     */
    public static boolean joinQQGroup(Context context, String key) {
        // The key is appended unencoded after the already-encoded url parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // Needed because context may be one that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's pictures folder and returns the file, or null when
     * it cannot be written.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        // The timestamp keeps successive saves from overwriting each other, unless two fall in the
        // same millisecond.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "milusdk_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * What the view draws now, as a bitmap.
     */
    public static Bitmap getCacheBitmapFromView(Context context, View view) {
        // createBitmap rejects a zero width or height, so a view not yet laid out yields a 1×1
        // bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
