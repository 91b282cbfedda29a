/*
 * Builds a dialog from a custom layout with a title, an optional message and up to two text
 * buttons. Callers set values through the chained Builder setters, or start from create, which
 * presets title and message. They then call build, which inflates the layout, wires the click
 * handlers and returns the dialog without showing it. Each button runs either the caller's
 * listener, which gets the dialog and the matching DialogInterface button constant, or a plain
 * dismiss.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;

public class CustomAlertDialog extends Dialog {

    /**
     * The theme resource id lets build apply R.style.Dialog.
     */
    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds settings until build runs; leaving a button text or the message null leaves that part
     * out.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * These listeners receive the built dialog and a DialogInterface button constant, so they
         * decide themselves whether to dismiss.
         */
        private OnClickListener
                positiveButtonListener,
                negativeButtonListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text,
                                         OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text,
                                         OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call inflates a new layout and makes a new dialog, so one Builder can produce
         * several dialogs; the title is set even when it is null.
         */
        public CustomAlertDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Final so that the anonymous click handlers can pass this dialog on or dismiss it.
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.Dialog);
            // Inflated without a parent because setContentView attaches the view below.
            View layout = inflater.inflate(R.layout.dialog_custom_alert_ccm, null, false);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                // With a listener, the click does not dismiss the dialog by itself; the listener
                // has to call dismiss.
                if (positiveButtonListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                } else {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        // Without a listener the button only closes the dialog.
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                }
            } else {
                // Hiding the shared divider when either button is absent leaves a single button
                // without a separator.
                layout.findViewById(R.id.positiveButtonContainer).setVisibility(View.GONE);
                layout.findViewById(R.id.buttonDivider).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
                if (negativeButtonListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeButton)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                } else {
                    ((TextView) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                }
            } else {
                layout.findViewById(R.id.negativeButtonContainer).setVisibility(View.GONE);
                layout.findViewById(R.id.buttonDivider).setVisibility(View.GONE);
            }
            // When message is null, the layout's own text for that view stays.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            // The back key can close the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

    /**
     * Shortcut that returns a Builder preset with title and message; the caller still adds buttons
     * and calls build.
     */
    public static Builder create(Context context, String title, String message) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        return builder;
    }


}
