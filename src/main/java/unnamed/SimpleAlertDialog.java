package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with a positive and a negative button, set through {@link Builder#params}.
 */
public final class SimpleAlertDialog {

    private SimpleAlertDialog() {
    }

    public static final class Builder {
        public final Params params = new Params();
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Builds an AlertDialog from params and shows it. */
        public AlertDialog show() {
            return new AlertDialog.Builder(activity)
                    .setMessage(params.message)
                    .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                    .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                    .show();
        }
    }

    /** What the dialog shows. */
    public static final class Params {
        public CharSequence message;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
    }
}
