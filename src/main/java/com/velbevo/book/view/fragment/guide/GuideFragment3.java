/*
 * A guide page where the user taps a boy or girl panel to choose reading-interest tags. Each tap
 * checks the network, starts the loading dialog and asks the presenter for tags with flag 1 (boy)
 * or 2 (girl). The presenter answers through getkindTagSuccess, setOnCodeError or setOnError, and
 * each of these stops the loading dialog. On success, a null or empty list is replaced by bundled
 * JSON for the chosen sex before SexKindBaseDialog is shown on the host activity. initView must
 * run before a callback, since it sets activity.
 */
package com.velbevo.book.view.fragment.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.BookReader4Android.dialog.SexKindBaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.presenter.GuidePagesPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.GuidePagesActivity_new;
import com.velbevo.book.view.iview.IGuiDePagesView;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment3 extends SolvovexBaseViewPagerFragment<IGuiDePagesView, GuidePagesPresenter> implements IGuiDePagesView {

    @BindView(R.id.linear_boy)
    LinearLayout linearBoy;
    @BindView(R.id.linear_girl)
    LinearLayout linearGirl;
    @BindView(R.id.tv_line)
    TextView tvLine;

    /**
     * Relative request paths for each sex. The setters let callers replace them, and a click reads
     * the value current at that moment.
     */
    String boyUrl = "xml/GetBoyLabel.htm";
    String girlUrl = "xml/GetGirlLabel.htm";
    /**
     * Set in initView by casting the host, so hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    private GuidePagesActivity_new activity;


    @Override
    public int getLayoutId() {
        return R.layout.choose_boys_girls_layout;
    }

    public String getBoyUrl() {
        return boyUrl;
    }

    public void setBoyUrl(String boyUrl) {
        this.boyUrl = boyUrl;
    }

    public String getGirlUrl() {
        return girlUrl;
    }

    public void setGirlUrl(String girlUrl) {
        this.girlUrl = girlUrl;
    }

    @Override
    protected GuidePagesPresenter initPresenter() {
        return new GuidePagesPresenter();
    }


    @Override
    protected void initView() {
        activity = (GuidePagesActivity_new) getActivity();
        // With no connection, the tap only shows a toast. Otherwise flag 1 tags the request as the
        // boy list, which getkindTagSuccess uses to pick the fallback data and the dialog title.
        linearBoy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                startLodingDialog();
                presenter.getkindTag(boyUrl, 1);
            }
        }));

        linearGirl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                startLodingDialog();
                // Flag 2 marks the girl list. getkindTagSuccess treats every flag other than 1 as
                // girl.
                presenter.getkindTag(girlUrl, 2);
            }
        }));
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void getkindTagSuccess(ArrayList<KindBean> kindBeans, int flag) {
        // Stopped first so the dialog closes on every path, including the failure toast below.
        stopLodingDialog();
        if (flag == 1) {
            if (kindBeans == null || kindBeans.isEmpty()) {
                // Example: with flag 1 and an empty server list, the list becomes
                // getSexJson(boy_choice text) parsed as a List of KindBean.
                String json = BookCityDatas.getSexJson(getString(R.string.boy_choice));
                // Created on the first fallback and reused after that.
                if (gson == null) {
                    gson = new Gson();
                }
                kindBeans = gson.fromJson(json, new TypeToken<List<KindBean>>() {
                }.getType());
            }
        } else {
            if (kindBeans == null || kindBeans.isEmpty()) {
                String json = BookCityDatas.getSexJson(AppUtils.getContext().getString(R.string.girl_choice));
                if (gson == null) {
                    gson = new Gson();
                }
                kindBeans = gson.fromJson(json, new TypeToken<List<KindBean>>() {
                }.getType());
            }
        }
        // The fallback may also give nothing. In that case a failure toast is shown and no dialog
        // opens.
        if (kindBeans == null || kindBeans.isEmpty()) {
            ToastUtils.showShort("获取标签失败！");
            return;
        }
        // The dialog title is chosen by flag in the same way as the fallback data.
        SexKindBaseDialog.getInstance().show(activity, flag == 1 ? getString(R.string.boy_choice) : AppUtils.getContext().getString(R.string.girl_choice), kindBeans);
    }

    /**
     * Used only to parse fallback JSON, and stays null until the first fallback.
     */
    private Gson gson;

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        // The server's code is prefixed to the failure message when a response object exists.
        // Otherwise the plain message is shown.
        if (baseResponse != null) {
            ToastUtils.showShort(baseResponse.getCode() + "获取男女标签失败。");
        } else {
            ToastUtils.showShort("获取男女标签失败。");
        }
    }

    @Override
    public void setOnError(int code, String s) {
        stopLodingDialog();
        ToastUtils.showShort("获取男女标签失败。");
        // The user sees only a generic toast, so the code and message are written to the log for
        // diagnosis.
        LogUtils.e("获取男女标签失败 code = " + code + " , message = " + s);
    }
}
