// Stand-in for the youth banner (1.x) carousel, which no registry serves: one image view that
// shows the images through the given loader, moving to the next one every delay time.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showNext = this::showNext;
    private ImageLoader imageLoader;
    private List<Object> images = new ArrayList<>();
    private int delayTime = 2000;
    private int current;
    private boolean started;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A single ImageView takes the place of the library's paged view, so this stub cannot be
        // swiped and shows no title or indicator; only the timer changes the picture.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    /** Indicator style; this stand-in draws no indicator. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Shows the first image and starts the rotation. */
    public Banner start() {
        started = true;
        current = 0;
        handler.removeCallbacks(showNext);
        if (!images.isEmpty()) {
            display(current);
            scheduleNext();
        }
        return this;
    }

    private void showNext() {
        current = (current + 1) % images.size();
        display(current);
        scheduleNext();
    }

    private void display(int index) {
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(index), imageView);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(showNext);
        if (started && images.size() > 1) {
            handler.postDelayed(showNext, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(showNext);
        super.onDetachedFromWindow();
    }
}
