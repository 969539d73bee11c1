/*
 * Fetches an image from a URL on a new thread per call, decodes it into a Bitmap there, and posts
 * the result to the main thread through one shared Handler, because views may only be changed on
 * that thread. displayRound shows the placeholder at once and later swaps in a circular drawable.
 * displayCornersno sets the plain bitmap and shows no placeholder. Any failure leaves the view as
 * it was.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from a URL on a worker thread and shows it when it arrives.
 */
public class ImageLoaderUtils {
    /**
     * Bound to the main looper and shared by every load, so each post runs on the UI thread in the
     * order it was posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows the placeholder, then the image cut to a circle.
     */
    public static void displayRound(Context context, ImageView imageView, String url, int placeholder) {
        // Set before load so the placeholder shows even when load returns early on an empty url.
        imageView.setImageResource(placeholder);
        load(context, imageView, url, true);
    }

    /**
     * Shows the image as it is, without rounded corners.
     */
    public static void displayCornersno(Context context, ImageView imageView, String url) {
        load(context, imageView, url, false);
    }

    private static void load(final Context context, final ImageView imageView, final String url, final boolean round) {
        // A null or empty url starts no thread, so the view keeps what it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null when the bytes are not a decodable image, so
                    // nothing is posted.
                    if (bitmap == null) {
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (round) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                                // Circular clips the drawable to a circle as wide as the bitmap's
                                // shorter side.
                                drawable.setCircular(true);
                                imageView.setImageDrawable(drawable);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The placeholder, if any, stays.
                }
            }
        }).start();
    }
}
