// Stand-in for the Luban image compressor, which no registry serves: on a background thread an
// image over the ignoreBy size is scaled down by inSampleSize until its long side is at most
// 1280 px and saved as JPEG at quality 60 in a new file in the target folder; a smaller file is
// handed back itself, uncompressed. Callbacks run on the main looper, onStart first.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private File source;
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(File source) {
            this.source = source;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            handler.post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    File result = compress();
                    handler.post(() -> listener.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    handler.post(() -> listener.onError(e));
                }
            }, "Luban").start();
        }

        private File compress() throws IOException {
            if (source == null || !source.isFile()) {
                throw new IOException("no image file: " + source);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            File folder = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            File target = File.createTempFile("luban_", ".jpg", folder);
            try {
                writeScaled(target);
            } catch (IOException | RuntimeException e) {
                target.delete();
                throw e;
            }
            return target;
        }

        private void writeScaled(File target) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("not an image: " + source);
            }
            int sampleSize = 1;
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // Unlike Luban, which reads a JPEG's EXIF orientation and rotates the bitmap before
            // saving, this stub writes the pixels as decoded, so the orientation is not applied.
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("cannot encode " + target);
                }
            } finally {
                bitmap.recycle();
            }
        }
    }
}
