/*
 * Builds centered message dialogs on DialogPlus from the dialog_message layout and shows them at
 * once. Both methods use 40dp side margins and the bordered background, then fill in the message,
 * icon and single button. showDialogSucc fixes the success icon and hides the close view.
 * showDialog lets the caller show the close view, drop the icon and keep the dialog open after a
 * button press. In both, the button listener runs before any dismissal, and a null listener is
 * skipped.
 */
package com.pelnenia.guanyuntrip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.views.TntIconText;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class DialogUtils {

    /**
     * Callback for the dialog's single button, invoked before the dialog is dismissed.
     */
    public interface BtnListener {
        void onBtn();
    }

    public interface AutoDismissListener {
        void onAutoDismiss();
    }

    public static void showDialogSucc(Context context, boolean cancelable, String msg, String btn, final BtnListener btnListenner) {
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setMargin(SizeUtils.dp2px(40), 0, SizeUtils.dp2px(40), 0)
                .setContentHolder(new ViewHolder(R.layout.dialog_message))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .create();
        // INVISIBLE keeps the close view's space, so the layout matches the showDialog variant
        // with the close view shown.
        dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.INVISIBLE);
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg)).setText(msg);
        ((TntIconText)dialogPlus.getHolderView().findViewById(R.id.dialog_icon)).setIconText(context.getString(R.string.icon_succuss));
        Button btnBtn = dialogPlus.getHolderView().findViewById(R.id.dialog_btn);
        btnBtn.setText(btn);
        btnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnListenner != null) {
                    btnListenner.onBtn();
                }
                // The dialog dismisses on every click, after the listener runs, so the listener
                // cannot keep this dialog open.
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }

    /**
     * cancelable controls dismissal by back press or outside touch. showClose adds a close view
     * that only dismisses the dialog. When btnClose is false, the button never closes the dialog,
     * leaving the close view or cancel as the ways out.
     */
    public static void showDialog(Context context, boolean cancelable, boolean showClose, String msg, String iconText, String btn, final boolean btnClose, final BtnListener btnListenner) {
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setMargin(SizeUtils.dp2px(40), 0, SizeUtils.dp2px(40), 0)
                .setContentHolder(new ViewHolder(R.layout.dialog_message))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .create();
        if (showClose) {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPlus.dismiss();
                }
            });
        } else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_close).setVisibility(View.INVISIBLE);
        }
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg)).setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the icon with GONE and
        // frees its space.
        if (TextUtils.isEmpty(iconText)){
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        }else {
            dialogPlus.getHolderView().findViewById(R.id.dialog_icon).setVisibility(View.VISIBLE);
            ((TntIconText) dialogPlus.getHolderView().findViewById(R.id.dialog_icon)).setIconText(iconText);
        }
        Button btnBtn = dialogPlus.getHolderView().findViewById(R.id.dialog_btn);
        btnBtn.setText(btn);
        btnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnListenner != null) {
                    btnListenner.onBtn();
                }
                // For example, with btnClose false a tap runs the listener and leaves the dialog
                // showing.
                if (btnClose) {
                    dialogPlus.dismiss();
                }
            }
        });
        dialogPlus.show();
    }

}
