/*
 * Shows a grid of flower amounts for one book, lets the reader pick exactly one, and sends that
 * amount through HandselBookPresenter. initView builds the fixed list and wires the adapter. It
 * then either shows the counts from a passed-in BookPingJiaBean or asks the presenter for them,
 * and the presenter answers through the IHandselBookView callbacks. handseList is shared by the
 * adapter and the send button, and its single flagged entry is what gets sent. bookId and preTitle
 * must be set before the view and presenter are initialised, since both are read there.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.os.SystemClock;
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
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.HandselBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.GetFlowersActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.iview.IHandselBookView;

import java.util.ArrayList;
import java.util.List;

public class XianHuaFragment extends SolvovexBaseFragment<IHandselBookView, HandselBookPresenter> implements IHandselBookView{

    private static final int HANDSE_DASHUANG = 11;
    private static final int TYPE_DASHANG = 16;
    public static final int WITH_OUT_DASHANG = 12;
    private GridLayoutManager gridLayoutManager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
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
    private int leftNum;//剩余礼物数
    /**
     * Resolved through AppUtils' context when the fragment object is created, and passed as the
     * last argument of every presenter call.
     */
    private String title = AppUtils.getContext().getString(R.string.bt_flowrs);
    //5次点击
    final int ClICK_COUNTS = 5;
    //5次点击须在1秒内完成
    final long CLICK_DURATION = 1000L;
    //最近5次点击的时间，连续点击后跳转领取鲜花
    long[] mHits = new long[5];
    /**
     * Also read by the whole-amount send; while it is null there, that send is refused with a
     * toast.
     */
    private BookPingJiaBean bookPingJiaBean;//已传入时初始化不再请求
    @BindView(R.id.tv_line)
    TextView tv_line;
    public XianHuaFragment(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
    }

    public String getPreTitle() {
        return preTitle;
    }

    /**
     * Only the value held when initPresenter runs reaches the presenter; later changes are not
     * forwarded to it.
     */
    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public static XianHuaFragment newInstance(BookPingJiaBean bookPingJiaBean) {
        return new XianHuaFragment(bookPingJiaBean);
    }
    public String getBookId() {
        return bookId;
    }

    /**
     * Must be set before initView, which sends the first fetch with this id; the send and refresh
     * requests reuse it.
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
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the five tap times left by one, dropping the oldest, then stores now in
                // the last slot, so mHits[0] holds the time of the tap four taps back.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                //当前时间减去数组第0个元素时间，小于1000ms 说明当前点击事件在1秒内点击了5次
                if (SystemClock.uptimeMillis() - mHits[0] <= CLICK_DURATION) {
                    // Example: taps at 0, 200, 400, 600 and 900 ms leave mHits[0] at 0, and 900 ≤
                    // 1000 passes; had the first of them been at -200 ms the gap would be 1100 and
                    // nothing opens. When isDoubleTimeClickLone reports true, the handler returns
                    // before starting GetFlowersActivity.
                    if (ViewUtils.isDoubleTimeClickLone(CLICK_DURATION)) {
                        return;
                    }
                    startNewActivity(GetFlowersActivity.class);
                }
            }
        });
        //1,2,3,5,10,20,30,50,100,200,400 以及整笔赠送(101 表示送出剩余全部鲜花)
        handseList.add(new HandselBean(getString(R.string.text160), 1, true));
        handseList.add(new HandselBean(getString(R.string.text161), 2, false));
        handseList.add(new HandselBean(getString(R.string.text162), 3, false));
        handseList.add(new HandselBean(getString(R.string.text163), 5, false));
        handseList.add(new HandselBean(getString(R.string.text164), 10, false));
        handseList.add(new HandselBean(getString(R.string.text165), 20, false));
        handseList.add(new HandselBean(getString(R.string.text166), 30, false));
        handseList.add(new HandselBean(getString(R.string.text167), 50, false));
        handseList.add(new HandselBean(getString(R.string.text170), 100, false));
        handseList.add(new HandselBean(getString(R.string.text10334), 200, false));
        handseList.add(new HandselBean(getString(R.string.text10335), 400, false));
        // The 101 entry is never sent as 101: the send button replaces it with the remaining
        // count. Only the first entry starts flagged, so a choice exists before any tap.
        handseList.add(new HandselBean(getString(R.string.text171), 101, false)); 
        tvName.setText(R.string.text158);
        tvMessage.setText(R.string.text159);
        btnChongzhi.setText(R.string.text70);
        btnOk.setText(R.string.text172);

        // Three columns, so the twelve entries lay out as four rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<HandselBean, BaseViewHolder>(R.layout.item_chexkbox, getItemDatas()) {
            @Override
            protected void convert(BaseViewHolder holder, final HandselBean model) {
                TextView view = holder.getView(R.id.item_chbox);

                view.setText(model.name);

                // The selected cell gets white text on the red drawable in both modes; unselected
                // cells take day or night colours from the current nightMode.
                if (model.isChboxFlag()) {
                    view.setTextColor(getResources().getColor(R.color.white));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_btn_ff5151_radius_5));
                } else {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f9f9f9,
                            R.color.color_2d2d2d, view);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666,
                            R.color.color_cfcfcf, view);
                }

                // Captured at bind time and reported as position+1, so the first cell reports 1.
                final int position = holder.getLayoutPosition();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex(
                                "鲜花", model.name, model.name, 300, position+1, "", "", 0, 0, 0);
                        // Keeps the selection single: clears the first flagged entry, stopping
                        // there since at most one is flagged, then flags the tapped one and
                        // rebinds all cells so both change colour. Tapping the selected cell
                        // clears and re-sets it, so it stays selected.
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
        // With no bean passed in, a loading dialog is shown and the counts are fetched;
        // setBookPingJiaBean or an error callback later closes the dialog.
        if (bookPingJiaBean == null) {
            startLodingDialog();
            presenter.getHandselBook(false, bookId, "15", "", "", title);
        } else {
            setBookPingJiaBean(bookPingJiaBean);
        }
        initListener();
    }

    private void initListener() {
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(
                        "鲜花", "送花", "送花", 200, 2, "", "", 0, 0, 0);
                // If tvMessage contains the text10332 string, text10333 is toasted and nothing is
                // sent; an exception while reading the text is printed and the send goes on.
                try {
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
                // This check runs before the selection check, so with no connection the network
                // toast appears even when nothing is selected.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (mysendMsg == null) {
                    ToastUtils.showShort(getString(R.string.text10055));
                    return;
                }
                int select = mysendMsg.getValue();
                // Whole-amount send: with getLeft() at 37 the request carries "37". The bean is
                // the one from the constructor or the last setBookPingJiaBean.
                if (select == 101) {         //送整笔花
                    if (bookPingJiaBean==null){
                        ToastUtils.showShort(getString(R.string.text607));
                        return;
                    }
                    select=bookPingJiaBean.getLeft();
                }
                presenter.getHandselBook(true, bookId, "8", "", select + "", title);
            }
        }));


        btnChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex(
                        "鲜花", "充值", "充值", 200, 1, "", "", 0, 0, 0);
                RechargeMainActivity_new.start(getActivity(), true);
            }
        }));

    }

    public List<HandselBean> getItemDatas() {
        return handseList;
    }

    @Override
    public void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
        leftNum = bookPingJiaBean.getLeft();
        tvMessage.setText(getString(R.string.flowers_num, leftNum + "", bookPingJiaBean.getAll() + ""));
        stopLodingDialog();
    }

    @Override
    public void setResult(BaseResponse baseResponse) {
        startLodingDialog();
        if (baseResponse != null) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
        } else {
            ToastUtils.showShort(getString(R.string.send_flowers_fail));
        }
        if (baseResponse != null && baseResponse.getCode() == 200) {
            presenter.getHandselBook(false, bookId, "15", "", "", title);
        }
    }

    @Override
    public void setOnError(int resource, String message) {
        ToastUtils.showShort(message);
        stopLodingDialog();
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
