// Stand-in for the Baidu map SDK's marker image factory, which no registry serves: it decodes
// an asset of the app through the context kept by SDKInitializer.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDescriptorFactory {

    /** The named asset as a bitmap, or null when the asset is missing or not an image. */
    public static BitmapDescriptor fromAssetWithDpi(String assetName) {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize has not been called");
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDescriptor(bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
