// Stand-in for the NiceSpinner library widget: a text that shows the chosen entry and lets the
// user pick another from a dialog list, with only the members the app calls. Written for this project.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current entry as its text. A tap opens an AlertDialog list of the entries; picking
 * one shows it and tells the listener its position.
 */
public final class NiceSpinner extends TextView {

    private List<String> entries = new ArrayList<>();
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEntries();
            }
        });
    }

    /** Sets the entries and shows the first one, without a selection event. */
    public void attachDataSource(List<String> items) {
        entries = new ArrayList<>(items);
        setText(entries.get(0));
    }

    /** Told (parent null, view this spinner, id = position) when the user picks an entry. */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showEntries() {
        new AlertDialog.Builder(getContext())
                .setItems(entries.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(entries.get(which));
                        if (listener != null) {
                            listener.onItemSelected(null, NiceSpinner.this, which, which);
                        }
                    }
                })
                .show();
    }
}
