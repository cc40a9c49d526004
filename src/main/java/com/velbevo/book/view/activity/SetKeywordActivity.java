/*
 * Lets the reader pick up to ten book-title keywords, either liked or disliked depending on the
 * "isLike" extra, and hands the chosen list back to the caller as the "data" string-list extra.
 * The selection lives in mTempList, which starts from the "checkData" extra. Two views mirror it:
 * a four-column grid of suggested keywords from the presenter, where itemType 1 marks a selected
 * entry and 0 an unselected one, and a FlowLayout of chips built by createFlTabView and rebuilt by
 * editFlTabView. The header's right-hand text doubles as a mode flag: empty means nothing to edit,
 * text1488 means normal mode, and finished means edit mode with delete icons. A layout listener
 * and a scroll listener work together to keep the input box visible while the keyboard is open,
 * and to close the keyboard when the user scrolls.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookTypeBean;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.bean.SearchBean;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.presenter.SearchPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ISearchView;
import com.velbevo.book.widget.SolvovexScrollView;
import com.velbevo.book.widget.FlowLayout;
import com.velbevo.book.widget.StatusView;
import com.velbevo.book.widget.shape.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class SetKeywordActivity extends SolvovexBaseActivity<ISearchView, SearchPresenter> implements ISearchView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.tv_book_keywork)
    TextView tvBookKeywork;
    @BindView(R.id.et_like_name)
    EditText etLikeName;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_reset)
    com.hjq.shape.view.ShapeTextView btnReset;
    @BindView(R.id.btn_confirm)
    ShapeTextView btnConfirm;
    @BindView(R.id.tv_other_book_keywork)
    TextView tvOtherBookKeywork;
    @BindView(R.id.tv_my_like_book_keywork)
    TextView tvMyLikeBookKeywork;
    @BindView(R.id.scroll_view)
    SolvovexScrollView scrollView;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.nightLinearLayout)
    LinearLayout nightLinearLayout;
    /**
     * Chooses the liked or disliked variant of the titles and the sourceSub label; read once from
     * the extras.
     */
    private boolean isLike = false;
    /**
     * One LayoutParams instance shared by every chip added to the FlowLayout.
     */
    private LinearLayout.LayoutParams params;
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    String source = "";
    String sourceSub = "";
    //原有数据
    ArrayList<String> mTempList = new ArrayList<>();
    /**
     * Suggested keywords backing the grid adapter; the grid positions index straight into this
     * list.
     */
    List<BookTypeBean> bookTypeBeanList = new ArrayList<>();
    private KeyboardUtils keyboardPatchUti;
    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;

    @Override
    public void getExtrasData(Bundle bundle) {
        // This method sets text on bound views, so it relies on view binding having finished
        // before it is called.
        isLike = bundle.getBoolean("isLike", false);
        if (isLike) {
            headerTitleTv.setText(getString(R.string.text1971));
            tvBookKeywork.setText(getString(R.string.text1972));
            tvOtherBookKeywork.setText(getString(R.string.text1974));
            tvMyLikeBookKeywork.setText(getString(R.string.text21003));
            source = "设置书名关键字";
            sourceSub = "我喜欢的书名关键字";
        } else {
            headerTitleTv.setText(getString(R.string.text1971));
            tvBookKeywork.setText(getString(R.string.text1973));
            tvOtherBookKeywork.setText(getString(R.string.text1975));
            tvMyLikeBookKeywork.setText(getString(R.string.text21004));
            source = "设置书名关键字";
            sourceSub = "我讨厌的书名关键字";
        }
        // The bundle must carry "checkData", because the loop below iterates it without a null
        // check. Entries whose t is null contribute nothing.
        ArrayList<ParameterBean> checkData = (ArrayList<ParameterBean>) bundle.getSerializable("checkData");
        for (ParameterBean parameterBean : checkData) {
            if (parameterBean.t != null) {
                mTempList.add(parameterBean.t.getName());
            }
        }
        tvMyLikeBookKeywork.setVisibility(mTempList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public SearchPresenter initPresenter() {
        SearchPresenter searchPresenter = new SearchPresenter();
        searchPresenter.setPreTitle("定制我的专属书库/设置喜欢的关键字或者设置讨厌的关键字");
        return searchPresenter;
    }

    @Override
    public void setOnError(int heanderCode, String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {

    }

    @Override
    public void initView() {
        // Must run before finish(), which calls disable() on this object unconditionally.
        keyboardPatchUti = new KeyboardUtils(this, rlLayout);
        keyboardPatchUti.enable();
        getKeyboardHeight();
        // The first scroll after the keyboard appears is usually the programmatic scrollTo from
        // the layout listener, so it is ignored and isFirst is cleared 50 ms later. Any later
        // scroll while the keyboard shows hides it. A scroll with the keyboard closed re-arms
        // isFirst for the next time the keyboard opens.
        scrollView.setOnSolvovexScrollListener(new SolvovexScrollView.OnSolvovexScrollListener() {
            @Override
            public void onSolvovexScrollChanged(SolvovexScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isFirst) {
                    if (isKeyboardShowing) {
                        HandlerAction.HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFirst = false;
                            }
                        }, 50);

                    }
                } else {
                    if (isKeyboardShowing) {
                        hideKeyboard(getWindow().getDecorView());
                    } else {
                        isFirst = true;
                    }
                }
            }
        });
        //每一条实体类的间隔
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in LayoutParams are pixels, so the gap between chips is 15 px whatever the
        // screen density.
        params.rightMargin = 15;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(bookTypeBeanList);
        // Toggles a suggestion. For example, with 10 keywords already chosen, tapping an
        // unselected suggestion only shows the limit toast. Tapping a selected one removes it, and
        // then editFlTabView rebuilds the chips in the current mode. Tapping any other suggestion
        // appends it and adds a chip. In every case except the limit toast, the item's type is
        // flipped and only that row is redrawn.
        multipleItemQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookTypeBean bt = bookTypeBeanList.get(position);
                String data = bt.getName();
                //判断是不是存在
                boolean isSave = false;
                for (int i = 0; i < mTempList.size(); i++) {
                    if (mTempList.get(i).equals(data)) {
                        isSave = true;
                        break;
                    }
                }
                //1.首先判断是不是超过最大个数
                if (!isSave && mTempList.size() >= 10) {
                    ToastUtils.showShort(getString(R.string.text1977));
                } else {
                    boolean isCancel = false;
                    for (int i = 0; i < mTempList.size(); i++) {
                        if (mTempList.get(i).equals(data)) {
                            isCancel = true;
                            mTempList.remove(i);
                            break;
                        }
                    }
                    if (!isCancel) { //当没取消时候添加
                        SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, data, 200, position + 1, "", "", 0, 0, 0);
                        mTempList.add(data);
                        createFlTabView(data);
                    } else {
                        // Chips must be rebuilt after a removal, because each chip built by
                        // editFlTabView holds its list index.
                        if (getString(R.string.text1488).equals(headerRightTv.getText())) {
                            editFlTabView(false);
                        } else if (getString(R.string.finished).equals(headerRightTv.getText())) {
                            editFlTabView(true);
                        }
                    }
                    if (bt.getItemType() == 0) {
                        bt.setItemType(1);
                    } else {
                        bt.setItemType(0);
                    }
                    multipleItemQuickAdapter.notifyItemChanged(position);
                    tvMyLikeBookKeywork.setVisibility(mTempList.size() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        recyclerView.setAdapter(multipleItemQuickAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });
        headerRightTv.setVisibility(View.VISIBLE);
        headerRightTv.setText("");
        // Switches between normal and edit mode, and this click is ignored while the text is
        // empty. Entering edit mode rebuilds every chip with its delete icon visible, and leaving
        // it rebuilds them without.
        headerRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTempList == null || mTempList.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.text1978));
                    return;
                }
                if (TextUtils.isEmpty(headerRightTv.getText())) {
                    return;
                }
                if (getString(R.string.text1488).equals(headerRightTv.getText().toString())) {
                    headerRightTv.setText(getString(R.string.finished));
                    editFlTabView(true);
                    SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "编辑", 100, 2, "", "", 0, 0, 0);
                } else if (getString(R.string.finished).equals(headerRightTv.getText().toString())) {
                    headerRightTv.setText(getString(R.string.text1488));
                    editFlTabView(false);
                    SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "完成", 100, 2, "", "", 0, 0, 0);
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed keywords must be 2 to 5 characters after trimming, must not push the count
                // past 10, and must not duplicate an entry. So the truncation in the chip builders
                // only ever applies to names that come from suggestions or from the extras.
                String data = etLikeName.getText().toString().trim();
                if (!TextUtils.isEmpty(data)) {
                    if (data.length() < 2 || data.length() > 5) {
                        ToastUtils.showShort(getString(R.string.text1979));
                        return;
                    }
                    //判断是不是超过最大个数
                    if (mTempList.size() >= 10) {
                        ToastUtils.showShort(getString(R.string.text1977));
                    } else {
                        //判断是不是已经添加过
                        for (int i = 0; i < mTempList.size(); i++) {
                            if (mTempList.get(i).equals(data)) {
                                ToastUtils.showShort(getString(R.string.text1980));
                                return;
                            }
                        }
                        // If the typed word matches a suggestion, that suggestion is marked
                        // selected so the grid stays in step with the chips.
                        checkLikeKeywodClass(data);
                        SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "添加_" + data, 300, 1, "", "", 0, 0, 0);
                        multipleItemQuickAdapter.notifyDataSetChanged();
                        mTempList.add(data);
                        createFlTabView(data);
                        tvMyLikeBookKeywork.setVisibility(View.VISIBLE);
                        etLikeName.setText("");
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.please_enter_keywords));
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored search-record keyword before the result is returned, then
                // sends the whole selection back in the "data" extra.
                clearSearchRecordKeyword();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", mTempList);
                setResult(RESULT_OK, intent);
                SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "确认", 500, 2, "", "", 0, 0, 0);
                finish();
            }
        });
        // Empties the selection and the chip row, and marks every suggestion unselected. Clearing
        // the header text returns the page to the no-edit state, which createFlTabView uses to
        // restore text1488 when the next chip is added.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "重置", 500, 2, "", "", 0, 0, 0);
                mTempList.clear();
                flowLayout.removeAllViews();
                headerRightTv.setText("");
                tvMyLikeBookKeywork.setVisibility(View.GONE);
                setResetEnable(false);
                for (BookTypeBean bean : bookTypeBeanList) {
                    bean.setItemType(0);
                }
                multipleItemQuickAdapter.notifyDataSetChanged();
            }
        });
        // Asks the presenter for tags; setSearchBean fills the suggestion grid, marking entries
        // already in mTempList as selected.
        presenter.getSearchTag(0, false);
        // Chips for the keywords passed in are built here, and the header starts in normal mode
        // with reset enabled whenever at least one exists.
        if (mTempList != null && mTempList.size() > 0) {
            headerRightTv.setText(getString(R.string.text1488));
            setResetEnable(true);
            for (String name : mTempList) {
                createFlTabView(name);
            }
        } else {
            setResetEnable(false);
        }
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,null,headerLeftTv,headerTitleTv,headerRightTv);
    }

    /**
     * Both view types share one layout. Type 0 shows only the name in the grey night-aware color.
     * Type 1 also loads the red check image and colors the text red.
     */
    private class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<BookTypeBean, BaseViewHolder> {
        public MultipleItemQuickAdapter(List<BookTypeBean> data) {
            super(data);
            addItemType(0, R.layout.item_status_view);
            addItemType(1, R.layout.item_status_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, BookTypeBean item) {
            switch (holder.getItemViewType()) {
                case 0:
                    TextView tv_name = holder.getView(R.id.tv_name);
                    tv_name.setText(item.getName());
                    NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999, R.color.night_coloe_4,tv_name);
                    //普通状态
                    break;
                case 1:
                    //选中
                    TextView tv_name2 = holder.getView(R.id.tv_name);
                    ImageView iv_img = holder.getView(R.id.iv_img);
                    tv_name2.setText(item.getName());
                    GlideUtil.loadLocalImage(SetKeywordActivity.this,R.mipmap.icon_right_red,iv_img);
                    tv_name2.setTextColor(ContextCompat.getColor(tv_name2.getContext(),  R.color.color_ff5252));
                    break;
            }
        }
    }

    /**
     * 清除搜索记录关键字
     */
    private void clearSearchRecordKeyword() {
        // The DAO is fetched lazily from the session and cached. If no session exists, nothing is
        // deleted.
        if (searchRecordKeyWordModelDao == null) {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            if (daoSession != null) {
                searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
            }
        }
        if (searchRecordKeyWordModelDao != null) {
            searchRecordKeyWordModelDao.deleteAll();
        }
    }

    /**
     * 设置是不是选中状态
     */
    public boolean checkLikeKeywodClass(String data) {
        for (BookTypeBean bt : bookTypeBeanList) {
            if (data.equals(bt.getName())) {
                bt.setItemType(1);
                return true;
            }
        }
        return false;
    }

    /**
     * @param isDel 是不是编辑删除按钮
     */
    private void editFlTabView(boolean isDel) {
        if (flowLayout != null) {
            flowLayout.removeAllViews();
            if (mTempList.size() < 1) {
                headerRightTv.setText("");
                setResetEnable(false);
                tvMyLikeBookKeywork.setVisibility(View.GONE);
            }
            for (int i = 0; i < mTempList.size(); i++) {
                StatusView status = new StatusView(mContext);
                status.setTextColor(nightMode,R.color.night_coloe_4);
                if (!TextUtils.isEmpty(mTempList.get(i))) {
                    // Names longer than five characters are shortened to their first two and last
                    // two characters. For example, "abcdefg" is displayed as "ab...fg".
                    if (mTempList.get(i).length() > 5) {
                        status.setTextName(mTempList.get(i).substring(0, 2) + "..." + mTempList.get(i).substring(mTempList.get(i).length() - 2, mTempList.get(i).length()));
                    } else {
                        status.setTextName(mTempList.get(i));
                    }
                }
                if (isDel) {
                    status.showDelectIcon();
                }
                status.getTvName().setOnClickListener(v -> {
                    status.getIvImg().performClick();
                });
                // Captures the position for this pass; removing an entry calls editFlTabView
                // again, so every chip gets fresh indices.
                final int index = i;
                status.setImgOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status.getIvImg().getVisibility() != View.VISIBLE) {
                            return;
                        }
                        String data = mTempList.get(index);
                        // Unmarks the matching suggestion, so the grid reflects the removal.
                        for (int i = 0; i < bookTypeBeanList.size(); i++) {
                            String name = bookTypeBeanList.get(i).getName();
                            if (!TextUtils.isEmpty(name) && name.equals(data)) {
                                bookTypeBeanList.get(i).setItemType(0);
                                multipleItemQuickAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("设置书名关键字", sourceSub, "移除" + "_" + data, 400, index + 1, "", "", 0, 0, 0);
                        mTempList.remove(index);
                        editFlTabView(isDel);
                    }
                });
                status.setLayoutParams(params);
                // A long press posts a message whose handler switches from normal to edit mode.
                // Returning false lets the long click go on to other handling.
                status.getTvName().setOnLongClickListener(v -> {
                    Message message = Message.obtain();
                    handler.sendMessage(message);
                    return false;
                });
                flowLayout.addView(status);
            }
        }
    }

    /**
     * When enabled, the text uses the night or day dark color; when disabled, it uses grey 999999
     * in either mode.
     */
    private void setResetEnable(boolean enable) {
        btnReset.setEnabled(enable);
        btnReset.setTextColor(enable ? nightMode ? getResources().getColor(R.color.night_coloe_1) : getResources().getColor(R.color.color_444444) : getResources().getColor(R.color.color_999999));
    }

    /**
     * Appends one chip without rebuilding the others. When the first chip arrives while the header
     * is empty, normal mode starts. The chip's icon state follows the current header mode: cleared
     * in normal mode, delete icon in edit mode.
     */
    private void createFlTabView(String name) {
        if (mTempList.size() > 0 && TextUtils.isEmpty(headerRightTv.getText())) {
            headerRightTv.setText(getString(R.string.text1488));
            setResetEnable(true);
        }
        StatusView status = new StatusView(AppUtils.getContext());
        if (!TextUtils.isEmpty(headerRightTv.getText())) {
            if (getString(R.string.text1488).equals(headerRightTv.getText())) {
                status.clearImgIcon();
                status.setTextColor(nightMode,R.color.night_coloe_4);
            } else {
                status.showDelectIcon();
            }
        }
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 5) {
                status.setTextName(name.substring(0, 2) + "..." + name.substring(name.length() - 2, name.length()));
            } else {
                status.setTextName(name);
            }
        }
        status.setLayoutParams(params);
        status.getTvName().setOnClickListener(v -> {
            status.getIvImg().performClick();
        });
        // This handler finds what to remove by name rather than by index, because chips added here
        // are not rebuilt when earlier ones change. After the removal, it rebuilds the whole row
        // in the current mode.
        status.setImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.getIvImg().getVisibility() != View.VISIBLE) {
                    return;
                }
                for (int i = 0; i < bookTypeBeanList.size(); i++) {
                    String tempData = bookTypeBeanList.get(i).getName();
                    if (tempData.equals(name)) {
                        bookTypeBeanList.get(i).setItemType(0);
                        multipleItemQuickAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                for (int i = 0; i < mTempList.size(); i++) {
                    String tempData = mTempList.get(i);
                    if (name.equals(tempData)) {
                        mTempList.remove(i);
                        break;
                    }
                }
                //这里恢复图标
                if (!TextUtils.isEmpty(headerRightTv.getText())) {
                    if (getString(R.string.text1488).equals(headerRightTv.getText())) {
                        editFlTabView(false);
                    } else {
                        editFlTabView(true);
                    }
                }
            }
        });
        status.getTvName().setOnLongClickListener(v -> {
            Message message = Message.obtain();
            handler.sendMessage(message);
            return false;
        });
        flowLayout.addView(status);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_set_keyword;
    }

    @Override
    public void setSearchBean(List<SearchBean> searchList) {
        if (searchList.size() > 0) {
            for (int i = 0; i < searchList.size(); i++) {
                if (i == 0) {
                    List<String> keywordList = searchList.get(i).getKeys();
                    for (int x = 0; x < keywordList.size(); x++) {
                        BookTypeBean bookTypeBean = new BookTypeBean();
                        bookTypeBean.setName(Base64Utils.getFromBASE64(keywordList.get(x)));
                        if (isChecked(Base64Utils.getFromBASE64(keywordList.get(x)))) {
                            bookTypeBean.setItemType(1);
                        } else {
                            bookTypeBean.setItemType(0);
                        }
                        bookTypeBeanList.add(bookTypeBean);
                    }
                    // The adapter may still be null if results arrive before initView has created
                    // it; the list is filled either way.
                    if (multipleItemQuickAdapter != null) {
                        multipleItemQuickAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private boolean isChecked(String tempData) {
        if (mTempList != null || mTempList.size() >= 1) {
            for (String data : mTempList) {
                if (data.equals(tempData)) return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Handles the long-press message from a chip. It moves to edit mode only from normal mode, and
     * it ignores the message if the header is gone or empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (headerRightTv != null && !TextUtils.isEmpty(headerRightTv.getText())) {
                if (getString(R.string.text1488).equals(headerRightTv.getText())) {
                    headerRightTv.setText(getString(R.string.finished));
                    editFlTabView(true);
                }
            }
        }
    };
    /**
     * isFirst and isKeyboardShowing are shared between the layout listener, which writes
     * isKeyboardShowing, and the scroll listener, which reads both.
     */
    private boolean isFirst = true;
    boolean isKeyboardShowing = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                int screenHeight = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard counts as open when more than a third of the screen is hidden. For
                // example, with a screen of 2400 px and a visible frame of 1400 px, 1000 is
                // greater than 800, so it is open. While the input has focus, scrolling to y 5000
                // pushes the view to its bottom end so the field stays above the keyboard.
                int keypadHeight = screenHeight - (rect.bottom - rect.top);
                isKeyboardShowing = keypadHeight > screenHeight / 3;
                if (isKeyboardShowing) {
                    try {
                        if (etLikeName.isFocused()) {
                            scrollView.scrollTo(0, 5000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    @Override
    public void finish() {
        // The listener is removed here rather than in onDestroy, so it stops reacting during the
        // closing animation.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending long-press messages so they cannot touch views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode,null,headerLeftTv,headerTitleTv,headerRightTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white, R.color.color_0e0e0e,nightLinearLayout);
        NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode,R.color.color_f1f1f1, R.color.color_666666,btnReset);
        NightModeResource.getInstance().setTextColor(nightMode,btnReset.isEnabled() ? R.color.color_444444 : R.color.color_999999,btnReset.isEnabled() ? R.color.night_coloe_1 : R.color.color_999999,btnReset);

        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_ffffff_radius_1_stroke_eaeaea, R.drawable.shape_545454_1c1c1c_3,etLikeName);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666, R.color.night_coloe_1,etLikeName);
        NightModeResource.getInstance().setEditTextHintColor(nightMode,R.color.color_999999, R.color.night_coloe_1,etLikeName);
        NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_ff6060_radius_1, R.drawable.shape_ff5151_3,btnAdd);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_ff9691, R.color.night_coloe_4,tvDes);

        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666, R.color.night_coloe_1,tvBookKeywork);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666, R.color.night_coloe_1,tvOtherBookKeywork);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666, R.color.night_coloe_1,tvMyLikeBookKeywork);
    }
}
