/*
 * Builds a non-cancelable, undimmed progress dialog with a circular bar, a status label and a
 * percentage number, plus a night overlay shown when the reader's night mode is on at
 * construction. Callers set the bar's maximum with setCircleBarMaxNum before pushing values
 * through setCircleBarProgressNum. That method forwards each value to the bar and turns it into a
 * whole-number percent for the text.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.widget.progressbar.CircleBarView;

import java.text.DecimalFormat;

public class ProgressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public TextView tvProMsg;
        private CircleBarView circleBarView;
        private TextView tvText;
        private TextView tvProgress;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.item_sale_progress);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimEnabled(false);
            setCancelable(false);
            RelativeLayout night_view=findViewById(R.id.night_view);
            // Night mode is read once here, when the builder is constructed.
            if(ReadSettingManager.getInstance().isNightMode()){
                ViewUtils.visible(night_view);
            }else{
                ViewUtils.gone(night_view);
            }
            tvProMsg = (TextView) findViewById(R.id.tv_pro_msg);
            circleBarView = (CircleBarView) findViewById(R.id.circle_view);
            tvText= findViewById(R.id.tv_text);
            tvProgress= findViewById(R.id.tv_progress);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            tvProMsg.setText(text);
            // A null message hides the view; an empty string still leaves it visible.
            boolean has = text != null;
            tvProMsg.setVisibility(has ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The divisor for the percentage, kept in the builder, so setCircleBarMaxNum must run
         * before progress updates.
         */
        private int maxNum;
        String scale;
        DecimalFormat decimalFormat;
        public Builder setCircleBarMaxNum(int num) {
            this.maxNum=num;
            circleBarView.setMaxNum(num);
            return this;
        }

        public Builder setCircleBarProgressNum(float num, int t) {
            circleBarView.setProgressNum(num, t);
            // At or past the maximum, the finished label and "100" are shown instead of a computed
            // ratio.
            if(num>=maxNum){
                tvText.setText(getString(R.string.text10127));
                tvProgress.setText("100");
            }else{
                if(num==0f){
                    scale="0%";
                }else{
                    if(decimalFormat==null)
                        decimalFormat=new DecimalFormat("#%");
                    scale=decimalFormat.format(num/maxNum);
                }
               if(!TextUtils.isEmpty(scale))
                scale= scale.replaceAll("%","");
                tvText.setText("正在下载");
                tvProgress.setText(scale);
            }
            return this;
        }
    }
}
