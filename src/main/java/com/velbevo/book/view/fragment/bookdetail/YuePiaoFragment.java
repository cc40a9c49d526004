/*
 * Shows five monthly ticket amounts for one book, lets the reader pick one, and sends it through
 * HandselBookPresenter once it is checked against the remaining tickets. initView fills the fixed
 * list and binds it to a three-column grid. It then either shows the remaining count from a
 * passed-in bean or fetches it, and the presenter reports back through the IHandselBookView
 * callbacks. leftNum, set only in setBookPingJiaBean, is the limit the send button checks, and the
 * single flagged entry in handseList is the amount sent.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.HandselBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.HandselBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.iview.IHandselBookView;

import java.util.ArrayList;
import java.util.List;

public class YuePiaoFragment extends SolvovexBaseFragment<IHandselBookView, HandselBookPresenter> implements IHandselBookView {

    private static final int HANDSE_DASHUANG = 11;
    public static final int WITH_OUT_DASHANG = 12;
    private static final int TYPE_DASHANG = 16;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.btn_chongzhi)
    Button btnChongzhi;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    public
    Button btnOk;
    @BindView(R.id.bscroll)
    NestedScrollView scrollview;
    BaseQuickAdapter<HandselBean, BaseViewHolder> mAdapter;
    private List<HandselBean> handseList = new ArrayList<>();
    private String bookId;
    private String preTitle;
    /**
     * Starts at 0, so until setBookPingJiaBean runs every tier (1 to 5) exceeds it and the send is
     * refused.
     */
    private int leftNum;
    /**
     * Passed as the last argument of every presenter call.
     */
    private String title = "月票";
    /**
     * Only read in initView to decide whether to fetch; setBookPingJiaBean in this class does not
     * overwrite it.
     */
    private BookPingJiaBean bookPingJiaBean;

    public YuePiaoFragment(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
    }

    public String getPreTitle() {
        return preTitle;
    }

    /**
     * Only the value held when initPresenter runs reaches the presenter.
     */
    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public static YuePiaoFragment newInstance(BookPingJiaBean bookPingJiaBean) {
        return new YuePiaoFragment(bookPingJiaBean);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Must be set before initView, whose first fetch uses it; the send and refresh requests reuse
     * it.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    protected HandselBookPresenter initPresenter() {
        return new HandselBookPresenter(preTitle);
    }

    @Override
    protected void initView() {

        // 月票档位 1,2,3,4,5
        handseList.add(new HandselBean(getString(R.string.text174), 1, true));
        handseList.add(new HandselBean(getString(R.string.text175), 2, false));
        handseList.add(new HandselBean(getString(R.string.text176), 3, false));
        handseList.add(new HandselBean(getString(R.string.text177), 4, false));
        // Only the first tier starts flagged, so one amount is selected before any tap.
        handseList.add(new HandselBean(getString(R.string.text178), 5, false));

        tvName.setText(R.string.text173);
        tvMessage.setText(R.string.text65);
        btnChongzhi.setText(R.string.text70);
        btnOk.setText(R.string.text180);

        // Three columns put the five tiers on two rows, three then two.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<HandselBean, BaseViewHolder>(R.layout.item_chexkbox, getItemDatas()) {
            @Override
            protected void convert(BaseViewHolder holder, final HandselBean model) {
                TextView view = holder.getView(R.id.item_chbox);
                view.setText(model.name);
                // The selected cell uses white text on the red drawable in both modes; the others
                // follow the current nightMode.
                if (model.isChboxFlag()) {
                    view.setTextColor(getResources().getColor(R.color.white));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_btn_ff5151_radius_5));
                } else {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f9f9f9,
                            R.color.color_2d2d2d, view);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666,
                            R.color.color_cfcfcf, view);
                }

                // Captured at bind time and reported as position+1, so the first tier reports 1.
                final int position = holder.getLayoutPosition();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex(
                                "月票", model.name, model.name, 300, position+1, "", "", 0, 0, 0);
                        // Keeps the selection single: the first flagged entry is cleared, then the
                        // tapped one is flagged and every cell rebinds. Tapping the selected tier
                        // leaves it selected.
                        for (HandselBean handselBean : getItemDatas()) {
                            if (handselBean.isChboxFlag()) {
                                handselBean.setChboxFlag(false);
                                break;
                            }
                        }
                        model.setChboxFlag(true);
                        notifyDataSetChanged();
                    }
                });
            }

        };
        mRecyclerView.setAdapter(mAdapter);
        // With no bean passed in, a loading dialog is shown and the remaining count is fetched;
        // setBookPingJiaBean or an error callback closes it.
        if (this.bookPingJiaBean == null) {
            startLodingDialog();
            presenter.getHandselBook(false, bookId, "13", "", "", title);
        } else {
            setBookPingJiaBean(this.bookPingJiaBean);
        }
        initListener();
    }

    private void initListener() {
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported first. If tvMessage contains the text10332 string, text10333
                // is toasted and nothing is sent; an exception here is printed and the send goes
                // on.
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("月票", "投票", "投票", 200, 2,
                            "", "", 0, 0, 0);
                    String str = tvMessage.getText().toString().trim();

                    if (!TextUtils.isEmpty(str) && str.contains(AppUtils.getContext().getString(R.string.text10332))) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10333));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HandselBean mysendMsg = null;
                for (HandselBean handselBean : handseList) {
                    if (handselBean.chboxFlag) {
                        mysendMsg = handselBean;
                        break;
                    }
                }

                // Runs before the selection check, so with no connection the network toast wins
                // even when nothing is selected.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (null == mysendMsg) {
                    ToastUtils.showShort(getString(R.string.text10054));
                    return;
                }

                // Example: with leftNum at 3, choosing 4 shows text10479 and sends nothing, while
                // 3 passes. The limit is the count from the last setBookPingJiaBean, not a fresh
                // one.
                if (mysendMsg.getValue() > leftNum) {
                    ToastUtils.showShort(R.string.text10479);
                    return;
                }
                // The dialog shown here is closed by setBookPingJiaBean after the refetch that
                // setResult starts on success, or by an error callback.
                startLodingDialog();
                presenter.getHandselBook(true, bookId, "9", "", mysendMsg.getValue() + "", title);
            }
        }));

        btnChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("月票", "充值", "充值", 200, 1,
                        "", "", 0, 0, 0);
                RechargeMainActivity_new.start(getActivity(), true);
            }
        }));
    }

    public List<HandselBean> getItemDatas() {
        return handseList;
    }

    @Override
    public void setOnError(int resource, String message) {
        stopLodingDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handsel_book;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean) {
        stopLodingDialog();
        leftNum = bookPingJiaBean.getLeft();
        tvMessage.setText(getString(R.string.surpls_month_ticket, bookPingJiaBean.getLeft() + ""));
    }

    @Override
    public void setResult(BaseResponse baseResponse) {
        startLodingDialog();
        if (baseResponse != null) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        } else {
            ToastUtils.showShort(getString(R.string.send_ticket_fail));
        }
        if (baseResponse != null && baseResponse.getCode() == 200) {
            presenter.getHandselBook(false, bookId, "13", "", "", title);
        }
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                R.color.color_1c1c1c, scrollview,tv_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white,
                R.color.color_2d2d2d, btnChongzhi);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222,
                R.color.color_cfcfcf, tvName);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
