/*
 * Sets up a Banner carousel that shows the given image URLs through Universal Image Loader with
 * disk caching. It also sets banner style 2 and a 5-second rotation, then starts the carousel.
 * start() must come last, after the loader, the images and the settings.
 */
package com.weltalor.sender.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerUtil {

    public static void displayImgs(Banner banner, final List<String> imgs) {

        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is cast to String, so imgs must hold addresses the image loader
                // accepts; all images share the disk-caching options.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView, options);
            }
        });
        //设置图片集合
        banner.setImages(imgs);
        //设置banner样式
        banner.setBannerStyle(2);
        //设置轮播时间
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
