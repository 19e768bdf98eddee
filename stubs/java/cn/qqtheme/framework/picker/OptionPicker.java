// Stand-in for the AndroidPicker option wheel, which no registry serves: the options are shown
// as a single-choice list dialog; picking one closes it and tells the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final String[] options;
    private CharSequence title;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options.clone();
    }

    public OptionPicker(Activity activity, List<String> options) {
        this(activity, options.toArray(new String[0]));
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    /** Wheel layout only; a list dialog has no use for it. */
    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Wheel layout only; the list dialog keeps its own text size. */
    public void setTextSize(int textSize) {
    }

    /** Wheel layout only; a list never wraps around. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int checked = selectedIndex >= 0 && selectedIndex < options.length ? selectedIndex : -1;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionPicked(which, options[which]);
                    }
                })
                .show();
    }

    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
