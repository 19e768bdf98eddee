// Stand-in for the Luban image compressor's callback, which no registry serves. All three
// methods run on the main looper.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
