/*
 * Shows a one-off dialog after a book recommendation succeeds, themed for day or night reading
 * mode, whose buttons either notify the caller or close the host activity. A lazily created
 * singleton holds no other state, so every call to show inflates and builds a fresh dialog. The
 * caller's listener is only invoked by the first button; the other button, the close icon and the
 * back key dismiss the dialog and finish the activity that was passed in.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.TopicSquareActivity;

/**
 * 推书成功弹窗
 */
public class TopicDialog {
    private static volatile TopicDialog instance;

    /**
     * Double-checked locking on the class, with instance declared volatile, so concurrent first
     * calls still create only one object.
     */
    public static TopicDialog getInstance() {
        if (instance == null) {
            synchronized (TopicDialog.class) {
                if (instance == null) {
                    instance = new TopicDialog();
                }
            }
        }
        return instance;
    }


    public void show(Activity mActivity, String topicTitle, String titleContent, String btnText,
                     ITopicDialogListener listener) {
        // The temporary FrameLayout lets the layout's root parameters be resolved without
        // attaching the view; the builder attaches it through setContentView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.xpop_topic_success, new FrameLayout(mActivity), false);
        LinearLayout linear07 = view.findViewById(R.id.linear07);
        LinearLayout linear08 = view.findViewById(R.id.linear08);
        RelativeLayout linear09 = view.findViewById(R.id.linear09);

        // Night mode is read once per show, and each pair of resources below is chosen by it, the
        // second of each pair being the night variant.
        boolean isModeMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundResource(isModeMode, R.mipmap.topic_list_07, R.mipmap.topic_list_07_night, linear07);
        NightModeResource.getInstance().setBackgroundResource(isModeMode, R.mipmap.topic_list_08, R.mipmap.topic_list_08_night, linear08);
        NightModeResource.getInstance().setBackgroundResource(isModeMode, R.mipmap.topic_list_09, R.mipmap.topic_list_09_night, linear09);
        ShapeTextView stv_02 = view.findViewById(R.id.stv_02);
        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(isModeMode, R.color.white, R.color.color_2d2d2d, stv_02);
        // Title, description and first-button text come straight from the caller, replacing
        // whatever the layout holds for those ids.
        new BaseDialog.Builder<>(mActivity)
                .setContentView(view)
                .setText(R.id.tv_title, topicTitle)
                .setText(R.id.tv_des, titleContent)
                .setText(R.id.stv_01, btnText)
                .setAnimStyle(0)
                .setOnClickListener(R.id.stv_01, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // The listener runs before dismissal, so it still sees the dialog as
                        // showing.
                        listener.onOneBtnClick();
                        dialog.dismiss();


                    }
                })
                .setOnClickListener(R.id.stv_02, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // Dismisses, closes the host activity, then opens the topic square with
                        // the application context and a source label.
                        dialog.dismiss();
                        mActivity.finish();
                        TopicSquareActivity.start(AppUtils.getContext(), "推书成功弹窗");
                    }
                })
                .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        // The close icon also ends the host activity, not just the dialog.
                        mActivity.finish();
                        dialog.dismiss();
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        // Returns true for every key, so no key falls through to default dialog
                        // handling; only back acts, dismissing and finishing the host.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                        return true;
                    }
                }).show();
    }

    /**
     * Implemented by callers to react to the first button.
     */
    public interface ITopicDialogListener {
        void onOneBtnClick();
    }

}
