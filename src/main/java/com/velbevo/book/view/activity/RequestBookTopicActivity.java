/*
 * Lets the user write a book-request topic with a title (etInputOne), a tag line (etInputTwo) and
 * a body (etInputThree), while showing a paged list of similar topics that follows the title as it
 * is typed. Title edits go through getSearchIndex to the presenter, whose results come back in
 * setSearchTopicList and are gathered in allBookList, the list behind the adapter; pull-to-refresh
 * and load-more reuse the same presenter call with searchKey and page. Both publish buttons run
 * sendTopic, which checks all three fields, marks bad tags in red, packs tags and body into JSON
 * and sends them with the title. setIvaluateBean then reports the result, and one shared pair of
 * counters shows the length of whichever field has focus.
 */
package com.velbevo.book.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.TopicDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.PushBookTopicPresenter;
import com.velbevo.book.util.AndroidBug5497Workaround;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.SearchTopicAdapter;
import com.velbevo.book.view.iview.IPushBookTopicView;
import com.velbevo.book.widget.KeyboardLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 求书话题
 */
public class RequestBookTopicActivity extends SolvovexBaseActivity<IPushBookTopicView, PushBookTopicPresenter>
    implements IPushBookTopicView {

    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.night_tv_line)
    TextView night_tv_line;
    @BindView(R.id.tv_xshttj)
    TextView tv_xshttj;
    @BindView(R.id.ll_right_parent)
    LinearLayout llRightParent;
    @BindView(R.id.tv_push_topic)
    TextView tvPushTopic;
    @BindView(R.id.et_input_one)
    EditText etInputOne;
    @BindView(R.id.et_input_two)
    EditText etInputTwo;
    @BindView(R.id.et_input_three)
    EditText etInputThree;
    @BindView(R.id.tv_et_length1)
    TextView tvEtLength1;
    @BindView(R.id.tv_et_length2)
    TextView tvEtLength2;
    @BindView(R.id.stv_tag1)
    ShapeTextView stvTag1;
    @BindView(R.id.stv_tag2)
    ShapeTextView stvTag2;
    @BindView(R.id.stv_tag3)
    ShapeTextView stvTag3;
    @BindView(R.id.stv_tag4)
    ShapeTextView stvTag4;
    @BindView(R.id.stv_float_push_topic)
    ShapeTextView stvFloatPushTopic;
    @BindView(R.id.stv_other_tag1)
    ShapeTextView stvOtherTag1;
    @BindView(R.id.stv_other_tag2)
    ShapeTextView stvOtherTag2;
    @BindView(R.id.stv_other_tag3)
    ShapeTextView stvOtherTag3;
    @BindView(R.id.stv_other_tag4)
    ShapeTextView stvOtherTag4;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.ll_bottom_view2)
    LinearLayout llBottomView2;
    @BindView(R.id.night_tv_line1)
    View night_tv_line1;
    @BindView(R.id.night_tv_line2)
    View night_tv_line2;
    @BindView(R.id.night_tv_line3)
    View night_tv_line3;
    @BindView(R.id.ll_root_view)
    KeyboardLayout llRootView;
    @BindView(R.id.ll_tag_parent)
    LinearLayout llTagParent;

    /**
     * Created on the first sendTopic call that passes every check, then reused for later sends.
     */
    private Gson gson = null;
    /**
     * Set and cleared only by etInputThree's focus listener. The lower tag buttons read it right
     * after requestFocus, so a label is added only if the body field really took focus.
     */
    private boolean etInputThreeIsFocus = false; // 输入框3是否获取焦点

    /**
     * 标签文本，追加在已有内容之后（带换行）
     */
    private final String strTag1 = "\n故事简介：";
    private final String strTag2 = "\n角色特点：";
    private final String strTag3 = "\n主角关系：";
    private final String strTag4 = "\n推荐星级：";

    /**
     * 标签文本，输入框为空时使用（不带换行）
     */
    private final String strTagNo1 = "故事简介：";
    private final String strTagNo2 = "角色特点：";
    private final String strTagNo3 = "主角关系：";
    private final String strTagNo4 = "推荐星级：";

    @BindView(R.id.recyclerView_topic)
    RecyclerView recyclerViewTopic;
    /**
     * Also read by the scroll listener to find the first visible row, so it must be the manager
     * set on recyclerViewTopic.
     */
    private LinearLayoutManager linearLayoutManager;
    private SearchTopicAdapter searchTopicAdapter;

    /**
     * Last keyword passed to getSearchIndex, stored even when that call then sends no request.
     * Refresh and load-more search with it, and setSearchTopicList hands it to the adapter.
     */
    private String searchKey;

    private RecyclerView.OnScrollListener onScrollListener;

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    @BindView(R.id.linear_layout)
    LinearLayoutCompat rlInputDelete;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.lx_topic_img)
    ImageView lxTopicImg;
    /**
     * Page number last confirmed by setSearchTopicList. Load-more requests page + 1, so after page
     * 1 arrives the next load asks for 2.
     */
    private int page = 0;

    /**
     * Set by sendTopic after it has painted bad tags red and before its warning toast. The next
     * afterTextChanged on etInputTwo clears it and adds a grey span over the whole text.
     */
    private boolean isResetInput = false;


    @Override
    public PushBookTopicPresenter initPresenter() {
        return new PushBookTopicPresenter("话题/求书话题");
    }

    @Override
    public void getExtrasData(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_request_book_topic;
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        headerTitleTv.setText(getString(R.string.text20078));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerRightTv.setText(getString(R.string.text20077));
        // Publishing through the header needs a user name. Without one the login screen opens and
        // nothing else runs; tipBandPhone returning true also stops here. Otherwise the push
        // screen opens and this activity finishes, so Back does not come back to it.
        llRightParent.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                MessageDialog.Builder builder = new MessageDialog.Builder(RequestBookTopicActivity.this);
                if (CommonUtils.tipBandPhone(builder)) {
                    return;
                }
                PushBookTopicActivity.start(RequestBookTopicActivity.this, "求书话题");
                finish();
            }
        }));
        tvPushTopic.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTopic();
            }
        }));
        stvFloatPushTopic.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTopic();
            }
        }));
        // When the title gains focus, the tag row is hidden and the counter shows the title length
        // against 40. An empty title hides the similar-topic panel; any other title runs the
        // search again so the panel matches the current text.
        etInputOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llTagParent.setVisibility(View.GONE);
                    String text = etInputOne.getText().toString();
                    tvEtLength1.setText("" + text.length());
                    tvEtLength2.setText("/" + 40);
                    if (text.length() < 1) {
                        rlInputDelete.setVisibility(View.GONE);
                    } else {
                        getSearchIndex("" + text);
                    }
                }
            }
        });
        // When the tag field gains focus, the panel and tag row are hidden. When it loses focus,
        // line breaks are stripped by setting a plain String, which also drops any red marks left
        // by sendTopic.
        etInputTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    gone(rlInputDelete);
                    llTagParent.setVisibility(View.GONE);
                    tvEtLength1.setText("" + etInputTwo.getText().toString().length());
                    tvEtLength2.setText("/" + 40);
                } else {
                    String text = etInputTwo.getText().toString().replace("\n", "");
                    etInputTwo.setText(text);
                }
            }
        });
        // Only the body field shows the tag row and counts against 200. The flag written here is
        // what the lower tag buttons check.
        etInputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInputThreeIsFocus = true;
                    llTagParent.setVisibility(View.VISIBLE);
                    tvEtLength1.setText("" + etInputThree.getText().toString().length());
                    tvEtLength2.setText("/" + 200);
                } else {
                    etInputThreeIsFocus = false;
                }
            }
        });
        // Only an Enter key event is swallowed. Editor actions that come without a KeyEvent return
        // false and get default handling.
        etInputOne.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 屏蔽回车键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Every title change refreshes the counter and either hides the panel (empty text) or
        // calls getSearchIndex, which may skip the request for the reasons listed there.
        etInputOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEtLength1.setText("" + s.length());
                // The two counters show characters typed and the limit. For example, 12
                // characters show "12" and "/40", as the focus handlers do.
                tvEtLength2.setText("/" + 40);
                if (s.length() < 1) {
                    rlInputDelete.setVisibility(View.GONE);
                } else {
                    getSearchIndex("" + s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInputTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEtLength1.setText("" + s.length());
                tvEtLength2.setText("/" + 40);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This flag was set by a rejected send. It is consumed on the first text change
                // after that, so the grey span is added only once per rejection.
                if (isResetInput) {
                    isResetInput = false;
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666)),
                        0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
        etInputThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEtLength1.setText("" + s.length());
                // Same scheme with a limit of 200. For example, 150 characters show "150" and
                // "/200".
                tvEtLength2.setText("/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The upper tag buttons append straight to the body field, whatever field has focus.
        stvTag1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTagText(etInputThree, strTag1, strTagNo1);
            }
        }));
        stvTag2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTagText(etInputThree, strTag2, strTagNo2);
            }
        }));
        stvTag3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTagText(etInputThree, strTag3, strTagNo3);
            }
        }));
        stvTag4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTagText(etInputThree, strTag4, strTagNo4);
            }
        }));
        // The lower tag buttons first move focus to the body field, and append only if that focus
        // change went through and set etInputThreeIsFocus.
        stvOtherTag1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag1, strTagNo1);
                }
            }
        }));
        stvOtherTag2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag2, strTagNo2);
                }
            }
        }));
        stvOtherTag3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag3, strTagNo3);
                }
            }
        }));
        stvOtherTag4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag4, strTagNo4);
                }
            }
        }));
        llBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on llBottomView, so taps on its empty area
                // do not reach the views behind it.
                return true;
            }
        });
        // 监听键盘弹起隐藏
        llRootView.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // State -2 shows llBottomView2 in place of llBottomView, and -3 swaps them back.
                // Any other state leaves both as they are.
                if (state == -2) {
                    visible(llBottomView2);
                    gone(llBottomView);
                } else if (state == -3) {
                    visible(llBottomView);
                    gone(llBottomView2);
                }
            }
        });
        nightModeChange();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears focus from the title when the screen pauses. The null check guards the case where
        // the view is not bound.
        if (etInputOne != null) {
            etInputOne.clearFocus();
        }
    }


    private void initListener() {
        // The adapter gets the allBookList instance that setSearchTopicList later fills. searchKey
        // is still null here, so the keyword is supplied later through setSearchName.
        this.linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewTopic.setLayoutManager(linearLayoutManager);
        recyclerViewTopic.setHasFixedSize(true);
        this.searchTopicAdapter = new SearchTopicAdapter(allBookList, searchKey,
            "求书话题", "相似话题推荐", 800, this);
        recyclerViewTopic.setAdapter(searchTopicAdapter);
        this.onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The jump-to-top button shows from row 5 on and hides for rows 0 to 4, and
                    // also for -1 when no row is visible. Each scroll state change also hides the
                    // keyboard of the title field. Errors are only printed, so a failure here
                    // cannot break scrolling.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition <= 4) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.GONE);
                        }
                    } else if (firstVisibleItemPosition >= 5) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.VISIBLE);
                        }
                    }
                    hideKeyboard(etInputOne);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerViewTopic.addOnScrollListener(onScrollListener);
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row and hides the button at once, without waiting
                // for the next scroll state change.
                recyclerViewTopic.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("求书话题", "相似话题推荐", "顶部", 100300, 1, "", "", 0, 0, 0);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, finishRefresh is still called so the refresh indicator stops. A
                // refresh always asks for page 1 with the current searchKey, and page itself is
                // reset only when that response arrives.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                presenter.getSearchKeysPage(searchKey, 1);
                SolvovexBookApplication.getInstance().fluxSolvovex("求书话题", "相似话题推荐", "刷新", 100100, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request goes out. For example, with page 2 loaded,
                // this asks for 3.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                page = page + 1;
                presenter.getSearchKeysPage(searchKey, page);
                SolvovexBookApplication.getInstance().fluxSolvovex("求书话题", "相似话题推荐", "加载", 100200, 1, "", "", 0, 0, 0);
            }
        });


        lxTopicImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the similar-topic panel. allBookList and the adapter keep their rows
                // until the next page-1 result.
                gone(rlInputDelete);
                SolvovexBookApplication.getInstance().fluxSolvovex("求书话题", "相似话题推荐", "关闭", 800, 1, "", "", 0, 0, 0);

            }
        }));

    }


    /**
     * searchKey is saved before any early return, so a later pull-to-refresh uses the newest text
     * even if this call sends nothing. It returns early when offline, when the keyword is blank
     * after trim (for example "   "), or when ViewUtils.isDoubleTimeClickLone(1000) is true.
     * Otherwise it always asks for page 1.
     */
    private void getSearchIndex(String keyword) {
        this.searchKey = keyword;
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        if (ViewUtils.isDoubleTimeClickLone(1000)) {
            return;
        }
        try {
            presenter.getSearchKeysPage(keyword, 1);
            btnScrollToTop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: the title must be non-blank and emoji-free. Tags and body are optional;
     * an empty value passes, but whitespace only is rejected, so a body of "" is sent while a body
     * of " " gets a toast. Network and login are checked only after these field checks.
     */
    private void sendTopic() {
        String title = etInputOne.getText().toString();
        String subTtitle = etInputTwo.getText().toString();
        String content = etInputThree.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        if (StringUtils.isEmoji(title)) {
            ToastUtils.showShort("暂不支持表情输入");
            return;
        }
        if (!TextUtils.isEmpty(subTtitle)) {
            if (TextUtils.isEmpty(subTtitle.trim())) {
                ToastUtils.showShort("请输入话题标签，每个标签建议2~5个字,用顿号隔开");
                return;
            }
            if (StringUtils.isEmoji(subTtitle)) {
                ToastUtils.showShort("暂不支持表情输入");
                return;
            }
        }
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtils.showShort("请输入推荐理由");
                return;
            }
            if (StringUtils.isEmoji(content)) {
                ToastUtils.showShort("暂不支持表情输入");
                return;
            }
        }
        // Clears any leftover flag so the setText calls below do not trigger the grey recolouring.
        isResetInput = false;
        if (!TextUtils.isEmpty(subTtitle)) {
            // Built from a plain String, so it starts with no spans, and the old red marks
            // disappear when it is set back.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(subTtitle);
            String[] split = subTtitle.split("、");
            boolean isCanSend = true;
            int pos = 0;
            for (String s : split) {
                // Each tag must be 2 to 5 characters long. A bad piece is painted red at its own
                // position in subTtitle. For example, "ab、c、defghi" marks "c" at 3..4 and
                // "defghi" at 5..11. String.split drops trailing empty pieces, so "ab、" passes. An
                // empty middle piece, as in "ab、、cd", fails with an empty span at 3.
                if (s.length() < 2 || s.length() > 5) {
                    isCanSend = false;
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                        pos, s.length() + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                pos += s.length() + 1;
            }
            // The field is rewritten even when every tag is valid, which removes red marks left by
            // an earlier rejected send.
            etInputTwo.setText(spannableString);
            if (!isCanSend) {
                isResetInput = true;
                ToastUtils.showShort("每个标签建议2~5个字,用顿号隔开");
                return;
            }
            // The count is checked only after every tag length passes. Eleven two-letter tags such
            // as "ab" pass the length loop, then fail here with the whole line painted red.
            if (split.length > 10) {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                    0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                etInputTwo.setText(spannableString);
                isResetInput = true;
                ToastUtils.showShort("最多可添加10个标签");
                return;
            }
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        // The book list is always empty, and the second argument to the presenter is always an
        // empty string. The title travels separately from the JSON, which holds only tags, body
        // and the list.
        ArrayList<String> list = new ArrayList<>();
        TopicPushData topicPushData = new TopicPushData();
        topicPushData.setSubTitle(subTtitle);
        topicPushData.setContent(content);
        topicPushData.setBookList(list);
        String s = gson.toJson(topicPushData);
        presenter.sendTopicRequestBook(title, "", s);
    }

    /**
     * An empty field gets the label with no line break. Otherwise the label with a leading newline
     * is appended, so "abc" becomes "abc", a newline, then the label. setText replaces the whole
     * text, so the cursor is moved back to the end afterwards.
     */
    private void setTagText(EditText editText, String tag, String tagNo) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText(editText.getText().toString() + tagNo);
        } else {
            editText.setText(editText.getText().toString() + tag);
        }
        editText.setSelection(editText.length());
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void setOnError(int type, String msg) {
        super.setOnError(type, msg);
    }

    @Override
    public void setIvaluateBean(IvaluateBean bean) {
        // Return code "1" shows the server message, or a fallback string, with one word replaced,
        // then opens the dialog whose button clears all three fields. Code "2" with no message
        // shows the object number plus a string resource. A message containing the phone-binding
        // phrase is Base64-encoded and passed to setOnCodeError with code 309. A null bean or any
        // other code shows the server message or a fallback. A null return code throws in equals
        // and is handled by the catch block.
        stopLodingDialog();
        try {
            if (bean != null && bean.getReturnCode().equals("1")) {
                String msg = bean.getReturnString();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.text1810);
                }
                ToastUtils.showShort("" + msg.replaceAll("书评", "话题"));
                TopicDialog.getInstance().show(this,
                    "您创建的求书话题",
                    "待审核通过后将展示在话题列表中",
                    "继续求书", new TopicDialog.ITopicDialogListener() {
                        @Override
                        public void onOneBtnClick() {
                            // Clearing the fields also runs their TextWatchers. The empty title
                            // hides the similar-topic panel.
                            etInputOne.setText("");
                            etInputTwo.setText("");
                            etInputThree.setText("");
                        }
                    });
            } else if (bean != null && bean.getReturnCode().equals("2")) {
                String objenum = bean.getObjectNum();
                String value = bean.getReturnString();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showShort(objenum + " " + getString(R.string.text10138));
                } else {
                    if (value.contains("绑定手机号")) {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(309);
                        baseResponse.setMsg(Base64Utils.getBASE64(value));
                        setOnCodeError(baseResponse);
                    } else {
                        ToastUtils.showShort("" + value);
                    }
                }
            } else {
                String value = "";
                if (bean != null) {
                    value = bean.getReturnString();
                }
                if (bean != null && !TextUtils.isEmpty(value)) {
                    ToastUtils.showShort("" + value);
                } else {
                    ToastUtils.showShort(getString(R.string.text1811));
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    /**
     * The same instance is held by searchTopicAdapter and passed back through setNewData. On page
     * 1 it is cleared in place rather than replaced.
     */
    List<CommentBean> allBookList = new ArrayList<>();

    @Override
    public void setSearchTopicList(TopicListModel topicListModel, int page, String searchKey) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        this.page = page;
        List<CommentBean> comments = topicListModel.getComments();
        if (page == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerViewTopic.scrollToPosition(0);
            }
        }
        if (comments == null || comments.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (comments != null && comments.size() > 0) {
            // Uses the activity's searchKey field, the last keyword typed, not the method
            // parameter of the same name.
            searchTopicAdapter.setSearchName(this.searchKey);
            allBookList.addAll(comments);
            searchTopicAdapter.setNewData(allBookList);
            visible(rlInputDelete);
        } else {
            if (page == 1) {
                gone(rlInputDelete);
            }
        }

    }

    @Override
    protected void nightModeChange() {
        try {
            // Reads the night-mode setting and applies a day or night resource pair to each group
            // of views. Any failure is printed and the views keep their previous colours.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackground_skin(nightMode, "add_icon", R.mipmap.add_icon, headerRightImg);

            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, llBottomView2, llRootView, llBottomView);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, rlInputDelete);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929, night_tv_line, night_tv_line1, night_tv_line2, night_tv_line3);

            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f1f1f1, R.color.color_2d2d2d, stvOtherTag1, stvOtherTag2, stvOtherTag3, stvOtherTag4, stvTag1, stvTag2, stvTag3, stvTag4);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_3, etInputOne);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_3, etInputOne);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, etInputThree, etInputTwo);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_3, etInputThree, etInputTwo);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tv_xshttj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
