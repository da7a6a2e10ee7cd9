package com.belderix.ap25.openaui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belderix.ap25.openaui.R;

/**
 * A message dialog with up to two buttons, built with {@link Builder}. The builder either fills
 * R.layout.dialog_custom with a message and button texts, or takes a whole content view; in both
 * cases the buttons are the views with ids accountSetting_logout_dialog_positiveButton and
 * accountSetting_logout_dialog_negativeButton, and the message view is
 * accountSetting_logout_dialog_content.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A button without text is hidden, unless a content view brings its own buttons.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Replaces the default layout; its texts are the caller's, and the button listeners attach
         * to its views with the button ids.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButtonListener(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = contentView;
            if (layout == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
                ((TextView) layout.findViewById(R.id.accountSetting_logout_dialog_content)).setText(message);
                setUpText((TextView) layout.findViewById(R.id.accountSetting_logout_dialog_positiveButton), positiveButtonText);
                setUpText((TextView) layout.findViewById(R.id.accountSetting_logout_dialog_negativeButton), negativeButtonText);
            }
            setUpButton(dialog, layout.findViewById(R.id.accountSetting_logout_dialog_positiveButton),
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setUpButton(dialog, layout.findViewById(R.id.accountSetting_logout_dialog_negativeButton),
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void setUpText(TextView button, String text) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(text);
            }
        }

        /**
         * A button without a listener just closes the dialog.
         */
        private void setUpButton(final CustomDialog dialog, View button,
                                 final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
