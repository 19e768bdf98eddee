/*
 * Shows banner images by casting each path to a string, parsing it as a URI and setting it on the
 * view.
 */
package com.weltalor.sender.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setImageURI(Uri.parse((String) path));
    }
}
