/*
 * Wraps an Android Dialog in a chained builder for alert boxes with an optional title, message,
 * input field, custom view and up to two buttons. Callers must invoke builder() first, since it
 * inflates the layout, hides every optional view and creates the Dialog that all setters
 * dereference. The setters fill views and raise show flags. show() then runs setLayout, which
 * turns those flags into visibility and button backgrounds, and finally displays the dialog. The
 * flags are the state shared between the setters and setLayout, so most setters have no visible
 * effect until show() runs.
 */
package com.velbevo.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.widget.text.view.AlignTextView;

public class IosAlertDialog {
    /**
     * Public so callers can read or change the input, title and second message views directly
     * after builder().
     */
    public EditText edittxt_result;
    public TextView txt_title, txt_msg2;
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private AlignTextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * Set by the setters and read only in setLayout; they decide which hidden views are revealed.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showEditText = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Applied after setLayout, so they override whatever the flags revealed.
     */
    private boolean goneTitle = false;
    private boolean goneBtnPos = false;
    private LinearLayout dialog_Group;// 动态添加布局
    private boolean showLayout = false;// 动态布局，默认false，不添加。
    /**
     * Hidden when a custom view is shown.
     */
    private ImageView dialog_marBottom;

    public IosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept to size the dialog width in builder(); taken from the display reported by the
        // context's WindowManager.
        display = windowManager.getDefaultDisplay();
    }

    public IosAlertDialog builder() {
        View view = null;
        // 0 表示横屏
        int changeti = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        try {
            if (context != null && context instanceof ReadActivity && changeti == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.ios_dialog_alertdialog_land, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.ios_dialog_alertdialog_port, null);
            }
        } catch (Exception e) {
            LogUtils.e("横竖屏切换 ： " + e);
            // Falls back to the portrait layout if the first inflate throws; a failure here is not
            // caught.
            view = LayoutInflater.from(context).inflate(R.layout.ios_dialog_alertdialog_port, null);
        }
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Every optional part starts GONE, so anything never configured stays hidden after
        // setLayout.
        txt_title.setVisibility(View.GONE);
        txt_msg = (AlignTextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        txt_msg2 = view.findViewById(R.id.txt_msg2);
        txt_msg2.setVisibility(View.GONE);
        edittxt_result = (EditText) view.findViewById(R.id.edittxt_result);
        edittxt_result.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        dialog_Group = (LinearLayout) view.findViewById(R.id.dialog_Group);
        dialog_marBottom = (ImageView) view.findViewById(R.id.dialog_marBottom);
        dialog_Group.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        if (context != null && context instanceof ReadActivity && changeti == 0) {
            // Landscape reader mode sizes the box from the display height, otherwise from the
            // width; a 1080-pixel-wide portrait display gives (int)(1080 * 0.8) = 864 pixels.
            lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getHeight() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        return this;
    }

    public IosAlertDialog setTitle(String title) {
        showTitle = true;
        // Null and empty titles both fall back to R.string.tips.
        if (TextUtils.isEmpty(title)) {
            txt_title.setText(AppUtils.getContext().getString(R.string.tips));
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public IosAlertDialog setEditText(String text) {
        showEditText = true;
        // Only the exact empty string swaps in the default hint; any other value becomes the
        // field's text, leaving the layout's own hint.
        if ("".equals(text)) {
            edittxt_result.setHint(AppUtils.getContext().getString(R.string.text523));
        } else {
            edittxt_result.setText(text);
        }
        return this;
    }

    public IosAlertDialog setEditHint(String text) {
        showEditText = true;
        // Same empty-string rule as setEditText, but the caller's text goes to the hint instead of
        // the content.
        if ("".equals(text)) {
            edittxt_result.setHint(AppUtils.getContext().getString(R.string.text523));
        } else {
            edittxt_result.setHint(text);
        }
        return this;
    }

    //获取EditText的值
    public String getResult() {
        // Leading and trailing whitespace is trimmed from what the user typed.
        return edittxt_result.getText().toString().trim();
    }


    public IosAlertDialog setMsg(String txtmsg) {
        showMsg = true;
        //如果设置了txt_msg布局，则隐藏txt_msg2
        txt_msg2.setVisibility(View.GONE);
        // The default text gets four leading tabs and caller text gets three, which indents the
        // first line inside the AlignTextView.
        if ("".equals(txtmsg)) {
            txt_msg.setText("\t\t\t\t" + AppUtils.getContext().getString(R.string.text523));
        } else {
            txt_msg.setText("\t\t\t" + txtmsg);
        }
        return this;
    }

    //设置txt_msg2布局，隐藏txt_msg布局
    public IosAlertDialog setMsg2(String msg2) {
        // txt_msg and txt_msg2 are mutually exclusive: whichever of setMsg or setMsg2 runs last
        // decides which one is shown. With only setMsg2 called, showMsg is false, so setLayout
        // also shows the app_tip title unless setTitle was called.
        showMsg = false;
        txt_msg2.setText(msg2);
        txt_msg2.setVisibility(View.VISIBLE);
        //如果设置了txt_msg2布局，则隐藏txt_msg布局
        txt_msg.setVisibility(View.GONE);
        return this;
    }

    //添加需要显示的动态内容View
    public IosAlertDialog setView(View view) {

        showLayout = true;

        // A null view clears the flag even after an earlier call added views; those views stay in
        // dialog_Group, but the group is not revealed. Non-null views are appended, so repeated
        // calls stack them.
        if (view == null) {
            showLayout = false;
        } else {
            dialog_Group.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        return this;
    }


    public IosAlertDialog setCancelable(boolean cancel) {
        // Requires builder() to have created the dialog.
        dialog.setCancelable(cancel);
        return this;
    }


    public IosAlertDialog setPositiveButton(String text,
                                            final OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText(AppUtils.getContext().getString(R.string.bt_yes));
        } else {
            btn_pos.setText(text);
        }
        // The listener runs before dismiss. If it throws, including when listener is null, the
        // error is logged and the dialog stays open.
        btn_pos.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    listener.onClick(v);
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e("IosAlertDialog  确认按钮 ： " + e);
                }
            }
        });
        return this;
    }

    /**
     * Same as the two-argument version, plus a text color.
     */
    public IosAlertDialog setPositiveButton(String text, int textColor,
                                            final OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText(AppUtils.getContext().getString(R.string.bt_yes));
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setTextColor(textColor);
        btn_pos.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    listener.onClick(v);
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtils.e("IosAlertDialog  确认按钮 ： " + e);
                }
            }
        });
        return this;
    }

    public IosAlertDialog setShelfPositiveButton(String text, int textColor,
                                                 final OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText(AppUtils.getContext().getString(R.string.bt_yes));
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setTextColor(textColor);
        // Unlike the other positive-button setters, this one never dismisses; the listener must
        // close the dialog itself.
        btn_pos.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    listener.onClick(v);
                } catch (Exception e) {
                    LogUtils.e("IosAlertDialog  确认按钮 ： " + e);
                }
            }
        });
        return this;
    }

    public IosAlertDialog setNegativeButton(String text,
                                            final OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText(AppUtils.getContext().getString(R.string.cancel));
        } else {
            btn_neg.setText(text);
        }
        // There is no try/catch here: an exception from the listener propagates out of onClick and
        // dismiss is skipped.
        btn_neg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }


    public IosAlertDialog setNegativeButton(String text, int textColor,
                                            final OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText(AppUtils.getContext().getString(R.string.cancel));
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setTextColor(textColor);
        btn_neg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }


    /**
     * Runs on every show that is not skipped; the button branches below are chosen by the two
     * button flags, so exactly one of them matches.
     */
    private void setLayout() {
        // With neither a title nor a message configured, the title shows R.string.app_tip so the
        // box is not empty.
        if (!showTitle && !showMsg) {
            txt_title.setText(AppUtils.getContext().getString(R.string.app_tip));
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showEditText) {
            edittxt_result.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        //如果有动态布局则显示
        if (showLayout) {
            dialog_Group.setVisibility(View.VISIBLE);
            // The bottom margin image is removed when a custom view takes its place.
            dialog_marBottom.setVisibility(View.GONE);
        }


        // With no button configured, a default positive button is shown that only dismisses, so
        // the dialog can still be closed unless goneBtnPos also applies.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText(AppUtils.getContext().getString(R.string.bt_yes));
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.ios_dialog_alertdialog_single_selector);
            btn_pos.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Two buttons use the left and right backgrounds and reveal the divider between them; a
        // single button uses the single-button background.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.ios_dialog_alertdialog_right_selector);


            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.ios_dialog_alertdialog_left_selector);

            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.ios_dialog_alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.ios_dialog_alertdialog_single_selector);
        }

        // Checked last, so it hides the positive button whichever branch above revealed it.
        if (goneBtnPos) {
            btn_pos.setVisibility(View.GONE);
        }

    }

    public void show() {
        try {
            if (dialog != null) {
                // An already visible dialog returns early without running setLayout again.
                if (dialog.isShowing()) {
                    return;
                }
            }
            setLayout();

            // Applied after setLayout because setLayout may have just made the title visible.
            if (goneTitle && txt_title != null) {
                txt_title.setVisibility(View.GONE);
            }
            // If builder() was never called, dialog is null and the exception is caught and
            // logged.
            dialog.show();
        } catch (Exception e) {
            LogUtils.e("打开弹窗异常 ： " + e);
            e.printStackTrace();
        }

    }

    public IosAlertDialog goneTitle() {
        goneTitle = true;
        return this;
    }

    public IosAlertDialog goneBtnPos() {
        goneBtnPos = true;
        return this;
    }

    public boolean isShowing() {
        // Delegates without a null check, so builder() must have run.
        return dialog.isShowing();
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            LogUtils.e("关闭弹窗异常 ： " + e);
            e.printStackTrace();
        }
    }


    public void showKeyboard() {
        try {
            // Assumes context is an Activity; a ClassCastException or other failure lands in the
            // catch. On the UI thread the field is made focusable and focused before the keyboard
            // is requested, so the keyboard targets this field.
            if (edittxt_result != null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        edittxt_result.setFocusable(true);
                        edittxt_result.setFocusableInTouchMode(true);
                        edittxt_result.requestFocus();
                        KeyboardUtils.showSoftInput(edittxt_result);
                    }
                });
            }
        }catch (Exception e){
            LogErrorUtils.e("","");
        }
    }


}
