/*
 * Shows a transparent, non-dimmed loading dialog with an animated GIF and closes it through a
 * delayed message on an inner TaskHandler subclass. show lazily creates the handler, queues the
 * timed message and shows the dialog. dismiss, whether called directly or from the handler's
 * onTaskOk, closes the dialog, nulls mLoadingDialog and drops pending messages. Because the
 * reference is nulled, a dismissed instance cannot be shown again, so a new LoadingDialog is
 * needed.
 */
package com.velbevo.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.util.gilde.GlideUtil;

public class LoadingDialog {
    /**
     * Created on the first show and reused by later ones.
     */
    LoadMoreHandler loadMoreHandler = null;
    public Dialog mLoadingDialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        try {
            View viewx = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            ImageView imgall = viewx.findViewById(R.id.loading);
            GlideUtil.loadGifCache(R.drawable.solvovex_loading, imgall);
            mLoadingDialog = new Dialog(context, R.style.TransparentDialog);
            mLoadingDialog.setContentView(viewx, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mLoadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (loadMoreHandler == null) {
                loadMoreHandler = new LoadMoreHandler(context);
            }
            // 10 秒后自动关闭
            loadMoreHandler.sendEmptyMessageDelayed(268435457, 10000);
            if (null != mLoadingDialog) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                // After this, show does nothing visible and isShowing reports false.
                mLoadingDialog = null;
            }
            if (loadMoreHandler != null) {
                // Drops pending timed messages so none fire after a manual dismiss.
                loadMoreHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            LogErrorUtils.e(e);
        }

    }

    public boolean isShowing() {
        try {
            if (mLoadingDialog == null) {
                return false;
            }
            return mLoadingDialog.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    class LoadMoreHandler extends TaskHandler<Context> {

        public LoadMoreHandler(Context context) {
            super(context);
        }

        @Override
        public void onTaskOk(Context context, Message msg) {
            // Calls the outer dismiss, which also clears this handler's remaining messages.
            super.onTaskOk(context, msg);
            try {
                LoadingDialog.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
