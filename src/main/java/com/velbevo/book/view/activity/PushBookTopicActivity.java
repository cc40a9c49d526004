/*
 * Runs a screen for composing a book-recommendation topic with a title, a tag line, a reason text
 * and up to ten chosen books, and submits it through the presenter. initView wires every widget,
 * then nightModeChange and initListener run in that order. Typing in the title field calls
 * getSearchIndex, and the presenter answers through setSearchTopicList, which fills a paged list
 * of similar topics in a panel that can be closed. sendTopic checks the form, sends the title, the
 * first book's cover and a JSON body, and setIvaluateBean handles the reply. mCheckedBookList is
 * shared between the book adapter, the book picker screen and the submit step.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.TopicDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.PushBookTopicPresenter;
import com.velbevo.book.util.AndroidBug5497Workaround;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.SearchTopicAdapter;
import com.velbevo.book.view.iview.IPushBookTopicView;
import com.velbevo.book.widget.KeyboardLayout;
import com.velbevo.book.widget.img.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 推书话题创建页面
 */
public class PushBookTopicActivity extends SolvovexBaseActivity<IPushBookTopicView, PushBookTopicPresenter> implements IPushBookTopicView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_tjtjsj)
    TextView tv_tjtjsj;
    @BindView(R.id.et_input_one)
    EditText etInputOne;
    @BindView(R.id.et_input_two)
    EditText etInputTwo;
    @BindView(R.id.et_input_three)
    EditText etInputThree;
    @BindView(R.id.sll_add_book)
    CardView sllAddBook;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_xshttj)
    TextView tv_xshttj;
    @BindView(R.id.stv_tag1)
    ShapeTextView stvTag1;
    @BindView(R.id.stv_tag2)
    ShapeTextView stvTag2;
    @BindView(R.id.stv_tag3)
    ShapeTextView stvTag3;
    @BindView(R.id.stv_tag4)
    ShapeTextView stvTag4;
    @BindView(R.id.ll_tag_parent)
    LinearLayout llTagParent;
    @BindView(R.id.tv_ktjybs)
    TextView tv_ktjybs;
    @BindView(R.id.tv_et_length1)
    TextView tvEtLength1;
    @BindView(R.id.tv_et_length2)
    TextView tvEtLength2;
    @BindView(R.id.tv_push_topic)
    TextView tvPushTopic;
    @BindView(R.id.night_tv_line)
    TextView night_tv_line;
    @BindView(R.id.night_tv_line1)
    View night_tv_line1;
    @BindView(R.id.night_tv_line2)
    View night_tv_line2;
    @BindView(R.id.night_tv_line3)
    View night_tv_line3;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.ll_bottom_view2)
    LinearLayout llBottomView2;
    @BindView(R.id.ll_root_view)
    KeyboardLayout llRootView;
    @BindView(R.id.stv_float_push_topic)
    ShapeTextView stvFloatPushTopic;

    /**
     * Tag prefixes with a leading newline, used when the reason field already holds text so that
     * each tag starts on its own line.
     */
    private final String strTag1 = "\n故事简介：";
    private final String strTag2 = "\n角色特点：";
    private final String strTag3 = "\n主角关系：";
    private final String strTag4 = "\n推荐星级：";
    /**
     * The same prefixes without the newline, used when the reason field is empty so the text does
     * not open with a blank line.
     */
    private final String strTagNo1 = "故事简介：";
    private final String strTagNo2 = "角色特点：";
    private final String strTagNo3 = "主角关系：";
    private final String strTagNo4 = "推荐星级：";

    @BindView(R.id.stv_other_tag1)
    ShapeTextView stvOtherTag1;
    @BindView(R.id.stv_other_tag2)
    ShapeTextView stvOtherTag2;
    @BindView(R.id.stv_other_tag3)
    ShapeTextView stvOtherTag3;
    @BindView(R.id.stv_other_tag4)
    ShapeTextView stvOtherTag4;
    @BindView(R.id.ll_right_parent)
    LinearLayout llRightParent;

    /**
     * Created in initView with pattern "0.0" and used to show large word counts with one decimal,
     * for example 12345 / 10000 = 1.2345 shown as "1.2".
     */
    private DecimalFormat df = null;
    /**
     * The same list instance is the adapter's data, so changing it and calling
     * notifyDataSetChanged redraws the book list. It also goes to the picker screen and supplies
     * the ids and cover at submit.
     */
    private ArrayList<BookBean> mCheckedBookList;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;

    @BindView(R.id.linear_layout)
    LinearLayoutCompat rlInputDelete;
    @BindView(R.id.recyclerView_topic)
    RecyclerView recyclerViewTopic;
    @BindView(R.id.lx_topic_img)
    ImageView lxTopicImg;

    private SearchTopicAdapter searchTopicAdapter;

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    private RecyclerView.OnScrollListener onScrollListener;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Last text passed to getSearchIndex. It is stored even when no request goes out, so
     * pull-to-refresh and load-more query the latest title text.
     */
    private String searchKey;
    private String preTitle;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-activity context. Any
     * failure to start is caught and logged, not thrown.
     */
    public static void start(Context context, String preTitle) {
        try {
            Intent starter = new Intent(context, PushBookTopicActivity.class);
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            starter.putExtra("preTitle", preTitle);
            context.startActivity(starter);
        } catch (Exception e) {
            LogUtils.e("TopicSquareActivity start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // The "preTitle" extra written by start.
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public PushBookTopicPresenter initPresenter() {
        return new PushBookTopicPresenter("话题/推书话题");
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        if (df == null) {
            df = new DecimalFormat("0.0");
        }
        mCheckedBookList = new ArrayList<>();
        headerTitleTv.setText(getString(R.string.text20077));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerRightTv.setText(getString(R.string.text20078));

        // Closes this screen before opening the request-topic screen, so the two screens do not
        // stack.
        llRightParent.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startNewActivity(RequestBookTopicActivity.class);
            }
        }));
        // Before the picker opens it needs a network connection and a non-empty user name. Without
        // a user name it opens the login screen and stops.
        sllAddBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("推书话题",
                        "添加推荐书籍", "添加书籍", 200,
                        1, "", "", 0, 0, 0);
                Intent intent = new Intent(mContext, TopicAddBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("preTitle", "推书话题");
                // Passes the current selection so the picker starts from the books already chosen.
                bundle.putSerializable("checkedBookData", mCheckedBookList);
                intent.putExtras(bundle);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            // On RESULT_OK the returned "bookDataList" replaces the whole
                            // selection instead of being added to it, so the picker's result is
                            // the complete list.
                            ArrayList<BookBean> data_two = (ArrayList<BookBean>) data.getSerializableExtra("bookDataList");
                            mCheckedBookList.clear();
                            mCheckedBookList.addAll(data_two);
                            mAdapter.notifyDataSetChanged();

                            // The add card is shown only while fewer than 10 books are chosen. At
                            // exactly 10 or more it is hidden.
                            if (mCheckedBookList.size() < 10) {
                                sllAddBook.setVisibility(View.VISIBLE);
                            } else {
                                sllAddBook.setVisibility(View.GONE);
                            }

                        }
                    }
                });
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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_recomment_book, mCheckedBookList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                RoundImageView iv_bookpic = (RoundImageView) helper.getView(R.id.iv_bookpic);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                TextView tv_des = (TextView) helper.getView(R.id.tv_des);

                // Colours are set again on every bind because rows are recycled and nightMode can
                // change. nightModeChange calls notifyDataSetChanged so this code runs again.
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_des);

                // Registers the delete icon as a child click target. Taps on it reach the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.iv_delete);
                String name = Base64Utils.getFromBASE64(item.getName());
                GlideUtil.loadRoundImage(item.getCover(), iv_bookpic);
                tv_name.setText(name);
                CardView night_card_view = (CardView) helper.getView(R.id.night_card_view);
                NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, night_card_view);

                // With no pc_name the line shows sc_name as it is, not Base64-decoded. Otherwise
                // it builds "name·count·clicks·status" from decoded pc_name.
                if (TextUtils.isEmpty(item.getPc_name())) {
                    tv_des.setText(item.getSc_name());
                } else {

                    String totalWords = "";//总字数
                    String chapterCount = item.getCount() + mContext.getString(R.string.word);
                    // Counts up to 9999 show in plain words, for example "9999" plus the word
                    // unit. From 10000 they show in units of ten thousand, for example 25000 /
                    // 10000 = 2.5 gives "2.5" plus the larger unit.
                    if (item.getCount() > 9999) {
                        double a = (double) item.getCount() / 10000;
                        chapterCount = df.format(a) + mContext.getString(R.string.myriad_word);
                    }
                    totalWords = "·" + chapterCount;

                    // A finish value of exactly 1 picks one status string. Any other value picks
                    // the other.
                    String loadType = item.getFinish() == 1 ? "·" + getString(R.string.text10302) : "·" + getString(R.string.text10303);
                    String point = "·" + AppUtils.getContext().getString(R.string.week_click) + StringUtils.sortnumNum2(item.getSortnum());
                    String show = Base64Utils.getFromBASE64(item.getPc_name()) + totalWords + point + loadType;
                    tv_des.setText(show);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Removes the tapped book from the shared list. The add card shows again once the
                // count drops below 10, so the 10-book cap frees a slot after a delete.
                mCheckedBookList.remove(position);
                mAdapter.notifyDataSetChanged();
                if (mCheckedBookList.size() < 10) {
                    sllAddBook.setVisibility(View.VISIBLE);
                }
            }
        });


        etInputOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the title field hides the tag bar, shows its own count against
                // 40 and hides the suggestion panel when empty. Otherwise it searches again with
                // the current text.
                if (hasFocus) {
                    llTagParent.setVisibility(View.GONE);
                    String text = etInputOne.getText().toString();
                    tvEtLength1.setText("" + text.length());
                    tvEtLength2.setText("/40");
                    if (text.length() < 1) {
                        rlInputDelete.setVisibility(View.GONE);
                    } else {
                        getSearchIndex("" + text);
                    }
                }
            }
        });

        etInputOne.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter key events are consumed so they have no effect here. Other editor
                // actions, and calls with a null event, return false and get default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        etInputTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the tag field also closes the suggestion panel. On losing focus,
                // newlines are stripped and the text written back. That write runs this field's
                // TextWatcher again.
                if (hasFocus) {
                    gone(rlInputDelete);
                    llTagParent.setVisibility(View.GONE);
                    tvEtLength1.setText("" + etInputTwo.getText().toString().length());
                    tvEtLength2.setText("/40");
                } else {
                    String text = etInputTwo.getText().toString();
                    text = text.replace("\n", "");
                    etInputTwo.setText(text);
                }

            }
        });

        etInputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // etInputThreeIsFocus tracks this field's focus so the second row of tag buttons
                // appends only when the field really holds focus.
                if (hasFocus) {
                    etInputThreeIsFocus = true;
                    llTagParent.setVisibility(View.VISIBLE);
                    tvEtLength1.setText("" + etInputThree.getText().toString().length());
                    tvEtLength2.setText("/200");
                } else {
                    etInputThreeIsFocus = false;
                }

            }
        });
        etInputOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the title updates the counter and starts a new search.
                // getSearchIndex throttles these requests. Clearing the text hides the suggestion
                // panel and sends no request.
                tvEtLength1.setText("" + s.length());
                tvEtLength2.setText("/40");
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
                tvEtLength2.setText("/40");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isResetInput is raised by sendTopic after it paints invalid tags red. The next
                // edit repaints the whole text in the normal grey and lowers the flag, so the red
                // marks last only until the user changes the text.
                if (isResetInput) {
                    isResetInput = false;
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppUtils.getContext(), R.color.color_666666)),
                            0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                tvEtLength2.setText("/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first row of tag buttons appends to the reason field whatever the focus state is.
        // setTagText picks the prefix with or without a newline.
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


        stvOtherTag1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested first. The focus listener sets etInputThreeIsFocus, and the
                // tag is appended only if that flag is true afterwards.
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
        // Returning true consumes every touch on this bottom bar, so touches do not pass to views
        // beneath it.
        llBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Keyboard state -2 shows llBottomView2 and hides llBottomView. State -3 swaps them back.
        // Any other state leaves both unchanged.
        llRootView.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                if (state == -2) {
                    visible(llBottomView2);
                    gone(llBottomView);
                } else if (state == -3) {
                    visible(llBottomView);
                    gone(llBottomView2);
                }
            }
        });
        // Colours are applied before initListener builds the topic adapter, and after mAdapter
        // exists, so the notifyDataSetChanged in nightModeChange reaches the book list.
        nightModeChange();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears title focus on pause. When focus comes back, the title focus listener runs again
        // and may search again.
        if (etInputOne != null) {
            etInputOne.clearFocus();
        }
    }

    /**
     * Sets up the similar-topic list, its scroll-to-top button, pull-to-refresh, load-more and the
     * panel close icon.
     */
    private void initListener() {

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewTopic.setLayoutManager(linearLayoutManager);
        recyclerViewTopic.setHasFixedSize(true);
        // The adapter gets the same allBookList instance that setSearchTopicList later fills.
        // searchKey is still null at this point, and the key is given to the adapter again on each
        // result.
        searchTopicAdapter = new SearchTopicAdapter(allBookList, searchKey, "推书话题", "相似话题推荐", 800, getActivity());
        recyclerViewTopic.setAdapter(searchTopicAdapter);

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The button shows once the first visible row is position 5 or later, and
                    // hides at 4 or earlier. Any change in scroll state also hides the keyboard
                    // over the title field.
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstPosition <= 4) {
                        if (btnScrollToTop != null) {
                            btnScrollToTop.setVisibility(View.GONE);
                        }
                    } else {
                        if (firstPosition >= 5) {
                            if (btnScrollToTop != null) {
                                btnScrollToTop.setVisibility(View.VISIBLE);
                            }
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
                // Jumps to the first row and hides the button, because it is no longer needed at
                // the top.
                recyclerViewTopic.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("推书话题", "相似话题推荐", "顶部", 100300, 1, "", "", 0, 0, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no connection the refresh spinner is stopped at once, so the layout does
                // not stay in the refreshing state.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    return;
                }
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
                // Refresh always asks for page 1. The page counter is reset only when
                // setSearchTopicList receives the reply.
                presenter.getSearchKeysPage(searchKey, 1);
                SolvovexBookApplication.getInstance().fluxSolvovex("推书话题", "相似话题推荐", "刷新", 100100,
                        1, "", "", 0, 0, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // page is increased before the request. setSearchTopicList then overwrites it with
                // the page number echoed back, so the counter follows the last reply.
                page++;
                presenter.getSearchKeysPage(searchKey, page);
                SolvovexBookApplication.getInstance().fluxSolvovex("推书话题", "相似话题推荐", "加载", 100200,
                        1, "", "", 0, 0, 0);
            }
        });

        lxTopicImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the suggestion panel. The list data and search key are kept, so a
                // later result or refresh can show it again.
                gone(rlInputDelete);
                SolvovexBookApplication.getInstance().fluxSolvovex("推书话题", "相似话题推荐", "关闭", 800, 1, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Starts at 0. Each reply sets it to the page returned, and load-more asks for the next page.
     */
    private int page = 0;

    /**
     * The key is stored before any early return. The method returns quietly with no connection or
     * a blank key, and skips the request whenever ViewUtils.isDoubleTimeClickLone(1000) reports
     * true.
     */
    private void getSearchIndex(String searchKey) {
        PushBookTopicActivity.this.searchKey = searchKey;
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        if (TextUtils.isEmpty(searchKey.trim())) {
            return;
        }
        if (ViewUtils.isDoubleTimeClickLone(1000)) {
            return;
        }

        try {
            // A new search always starts at page 1 and hides the scroll-to-top button, since the
            // list will return to its top.
            presenter.getSearchKeysPage(searchKey, 1);
            btnScrollToTop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written only by the reason field's focus listener and read by the second row of tag buttons.
     */
    private boolean etInputThreeIsFocus = false;
    /**
     * Set by sendTopic when it paints invalid tags red. Cleared by the tag field's TextWatcher on
     * the next edit.
     */
    private boolean isResetInput = false;

    /**
     * Checks run in order and the first failure shows a toast and returns. The title must be
     * non-blank and free of emoji. The tags and reason may be empty, but if present they must be
     * non-blank and free of emoji. At least one book is required, then the tag rules, network and
     * login are checked.
     */
    public void sendTopic() {
        // Moving focus to the root makes the input fields lose focus, so their focus listeners
        // run, including the tag field's newline stripping, before the text is read.
        llRootView.requestFocus();
        KeyboardUtils.hideSoftInput(this);
        String title = etInputOne.getText().toString();
        String subTitle = etInputTwo.getText().toString();
        String content = etInputThree.getText().toString();
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        if (StringUtils.isEmoji(title)) {
            ToastUtils.showShort("暂不支持表情输入");
            return;
        }
        if (!TextUtils.isEmpty(subTitle)) {
            if (TextUtils.isEmpty(subTitle.trim())) {
                ToastUtils.showShort("请输入话题标签，每个标签建议2~5个字,用顿号隔开");
                return;
            }
            if (StringUtils.isEmoji(subTitle)) {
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
        if (mCheckedBookList.size() < 1) {
            ToastUtils.showShort("请添加书籍");
            return;
        }
        // Lowered before the tag field is written back. setText runs the TextWatcher, and it must
        // not repaint grey during this write.
        isResetInput = false;
        if (!TextUtils.isEmpty(subTitle)) {

            SpannableStringBuilder spannable = new SpannableStringBuilder(subTitle);
            // Splitting "ab、c、defghij" gives "ab", "c" and "defghij". startIndex goes 0, 3, 5, so
            // "c" is painted red over [3,4) and "defghij" over [5,12), and result becomes false.
            // String.split drops trailing empty pieces, so a trailing separator adds no piece.
            String[] strings = subTitle.split("、");
            int size = strings.length;
            boolean result = true;
            int startIndex = 0;
            for (String string : strings) {
                if (string.length() < 2 || string.length() > 5) {
                    // The piece's own range is painted red in the copy that is written back to
                    // the field.
                    int endIndex = string.length() + startIndex;
                    spannable.setSpan(new ForegroundColorSpan(Color.RED)
                            , startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    result = false;
                }
                // The +1 steps over the one-character separator, so the next piece's range lines
                // up with its place in the full text.
                startIndex += string.length() + 1;
            }
            // Written back even when every piece is valid. This removes red spans left from a
            // previous failed submit.
            etInputTwo.setText(spannable);
            if (!result) {
                // The flag is raised only after setText, so the grey repaint happens on the user's
                // next edit and not on this write.
                isResetInput = true;
                ToastUtils.showShort("每个标签建议2~5个字,用顿号隔开");
                return;
            }
            // The count is checked only after every piece has passed the length check. With 11
            // valid tags the whole text turns red.
            if (size > 10) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED)
                        , 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                etInputTwo.setText(spannable);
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
        // The body carries the book ids in the current list order, with the tags and reason text.
        // The title and cover travel as separate arguments.
        List<String> bookIdList = new ArrayList<>();
        for (BookBean bookBean : mCheckedBookList) {
            bookIdList.add(bookBean.getId());
        }
        TopicPushData topicPushData = new TopicPushData();
        topicPushData.setSubTitle(subTitle);
        topicPushData.setContent(content);
        topicPushData.setBookList(bookIdList);
        String json = gson.toJson(topicPushData);
        String cover = "";
        if (mCheckedBookList != null && mCheckedBookList.size() > 0) {
            // The first chosen book gives the cover. The earlier size check means the list is not
            // empty here.
            cover = mCheckedBookList.get(0).getCover();
        }
        presenter.sendTopicPushBook(title, cover, json);
    }

    List<CommentBean> allBookList = new ArrayList<>();

    /**
     * Adds strTagNo when the field is empty and strTag otherwise, then moves the cursor to the end
     * so typing continues after the new prefix.
     */
    private void setTagText(EditText editText, String strTag, String strTagNo) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText(editText.getText().toString() + strTagNo);
        } else {
            editText.setText(editText.getText().toString() + strTag);
        }
        editText.setSelection(editText.length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Created once on the first submit and reused by later submits.
     */
    private Gson gson = null;

    @Override
    public void setIvaluateBean(IvaluateBean ivaluateBean) {
        // The loading dialog is closed before the reply is examined, so it closes on every
        // outcome, including one that throws.
        stopLodingDialog();
        try {
            // Return code "1" is success. An empty message is replaced by a string resource, and
            // "书评" is replaced by "话题" before the toast.
            if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("1")) {
                String returnString = ivaluateBean.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    returnString = getString(R.string.text1810);
                }
                returnString = returnString.replaceAll("书评", "话题");
                ToastUtils.showShort("" + returnString);
                // The dialog button clears the three fields and the book selection and shows the
                // add card again, so a new topic can be started on this screen.
                TopicDialog.getInstance().show(PushBookTopicActivity.this, "您创建的推书话题", "待审核通过后将展示在话题列表中", "继续推书", new TopicDialog.ITopicDialogListener() {
                    @Override
                    public void onOneBtnClick() {
                        etInputOne.setText("");
                        etInputTwo.setText("");
                        etInputThree.setText("");
                        mCheckedBookList.clear();
                        mAdapter.notifyDataSetChanged();

                        sllAddBook.setVisibility(View.VISIBLE);

                    }
                });
            } else if (ivaluateBean != null && ivaluateBean.getReturnCode().equals("2")) {
                String num = ivaluateBean.getObjectNum();
                String returnString = ivaluateBean.getReturnString();
                if (TextUtils.isEmpty(returnString)) {
                    ToastUtils.showShort(num + " " + getString(R.string.text10138));
                } else {
                    if (returnString.contains("绑定手机号")) {
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setCode(309);
                        baseResponse.setMsg(Base64Utils.getBASE64(returnString));
                        setOnCodeError(baseResponse);
                    } else {
                        ToastUtils.showShort("" + returnString);
                    }

                }
            } else {
                // Any other code, or a null reply, shows the server message if there is one, or
                // else a string resource.
                ToastUtils.showShort(ivaluateBean != null && !TextUtils.isEmpty(ivaluateBean.getReturnString()) ?
                        ivaluateBean.getReturnString() : getString(R.string.text1811));
            }
        } catch (Exception e) {
            // Any exception while handling the reply, for example a null return code, ends here
            // with a general toast and a log entry.
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    @Override
    public void setSearchTopicList(TopicListModel model, int page, String searchKey) {
        // Both the refresh and load-more indicators are stopped, since the same callback serves
        // both actions.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        this.page = page;
        List<CommentBean> comments = model.getComments();
        // On page 1 the old results are cleared and the list scrolls to the top. The scroll runs
        // only when there was something to clear.
        if (page == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerViewTopic.scrollToPosition(0);
            }

        }

        // An empty or null page marks the end of data, so load-more stops asking for more.
        if (comments == null || comments.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (comments != null && comments.size() > 0) {

            // The highlight key comes from the field, which holds the latest title text, not from
            // the searchKey argument of this reply.
            searchTopicAdapter.setSearchName(this.searchKey);
            // New rows are added to the shared list and the same list is set again on the adapter,
            // so later pages add to earlier ones.
            allBookList.addAll(comments);
            searchTopicAdapter.setNewData(allBookList);
            visible(rlInputDelete);
        } else {
            // An empty first page hides the panel. An empty later page keeps the rows already
            // shown.
            if (page == 1) {
                gone(rlInputDelete);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void nightModeChange() {
        try {
            // Reads the current night setting into nightMode, which the book adapter also reads on
            // each bind.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackground_skin(nightMode, "add_icon", R.mipmap.add_icon, headerRightImg);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, llBottomView2, llRootView, llBottomView);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, rlInputDelete);
            NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, sllAddBook);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_292929
                    , night_tv_line, night_tv_line1, night_tv_line2, night_tv_line3);
            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(nightMode, R.color.color_f1f1f1, R.color.color_2d2d2d
                    , stvOtherTag1, stvOtherTag2, stvOtherTag3, stvOtherTag4, stvTag1, stvTag2, stvTag3, stvTag4);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_3, etInputOne);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_3, etInputOne);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, etInputThree, etInputTwo);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_3, etInputThree, etInputTwo);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_1, tv_xshttj);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_3, tv_tjtjsj, tv_ktjybs);
            // mAdapter is null if this runs before the adapter exists. After that, rows are
            // rebound so their colours follow the new mode.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        // The layout that supplies every @BindView id in this class.
        return R.layout.activity_push_book_topic;
    }
}
