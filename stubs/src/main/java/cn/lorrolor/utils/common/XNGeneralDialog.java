// Stands in for the chat SDK's cn.lorrolor.utils.common.XNGeneralDialog: a message with a confirm
// button and, when its text is given, a cancel button.
package cn.lorrolor.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XNGeneralDialog extends Dialog {

    public interface OnCustomDialogListener {
        void confirm(String data);

        void back(String data);
    }

    public XNGeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public XNGeneralDialog builder(final XNGeneralDialog dialog, String message, String confirmText,
                                   String cancelText, final OnCustomDialogListener listener) {
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        if (cancelText != null) {
            Button cancel = new Button(context);
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.back(null);
                }
            });
            buttons.addView(cancel);
        }
        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm(null);
            }
        });
        buttons.addView(confirm);
        dialog.setContentView(root);
        return dialog;
    }
}
