// Stand-in for the NiceSpinner drop-down, which no registry serves: a text view showing the
// selected entry (as a plain String); a click lists the entries in a dialog to pick from.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<String> entries = new ArrayList<>();
    private int selectedIndex = -1;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(view -> showEntries());
    }

    /** Replaces the entries and selects the first one. */
    public void attachDataSource(List<String> dataset) {
        entries.clear();
        entries.addAll(dataset);
        select(entries.isEmpty() ? -1 : 0);
    }

    private void select(int index) {
        selectedIndex = index;
        setText(index < 0 ? "" : entries.get(index));
    }

    private void showEntries() {
        if (entries.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(entries.toArray(new String[0]), selectedIndex, (dialog, which) -> {
                    select(which);
                    dialog.dismiss();
                })
                .show();
    }
}
