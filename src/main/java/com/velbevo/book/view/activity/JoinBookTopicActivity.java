/*
 * Screen for recommending books into an existing topic: the user picks books through a separate
 * picker activity, writes a reason in a text box helped by tag buttons, and submits through the
 * presenter. The presenter's answer comes back in setIvaluateBean. That method shows a toast,
 * posts a refresh event, and on success offers a dialog that resets the form. mCheckedBookList is
 * the shared state: it backs the list adapter, decides whether the add-book card shows, and
 * supplies the ids and cover that are sent. getExtrasData has to fill title, commentID, commenText
 * and preTitle before initView runs, because initView reads them. The keyboard listener switches
 * between two bottom bars, and nightModeChange recolors the views.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.TopicDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.bean.TopicPushData;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.JoinBookTopicEvent;
import com.velbevo.book.presenter.PushBookTopicPresenter;
import com.velbevo.book.util.AndroidBug5497Workaround;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IPushBookTopicView;
import com.velbevo.book.widget.KeyboardLayout;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the screen and the view callback target of PushBookTopicPresenter, so submit
 * results arrive on this instance.
 */
public class JoinBookTopicActivity extends SolvovexBaseActivity<IPushBookTopicView, PushBookTopicPresenter> implements IPushBookTopicView {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.ll_right_parent)
    LinearLayout llRightParent;
    @BindView(R.id.night_tv_line1)
    View night_tv_line1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom_view2)
    LinearLayout llBottomView2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sll_add_book)
    CardView sllAddBook;
    @BindView(R.id.night_tv_line3)
    View night_tv_line3;
    @BindView(R.id.tv_tjtjsj)
    TextView tv_tjtjsj;
    @BindView(R.id.tv_push_topic)
    TextView tvPushTopic;

    @BindView(R.id.et_input_three)
    EditText etInputThree;
    @BindView(R.id.tv_et_length1)
    TextView tvEtLength1;
    @BindView(R.id.tv_et_length2)
    TextView tvEtLength2;
    @BindView(R.id.tv_ktjybs)
    TextView tv_ktjybs;

    @BindView(R.id.stv_tag1)
    ShapeTextView stvTag1;
    @BindView(R.id.stv_tag2)
    ShapeTextView stvTag2;
    @BindView(R.id.stv_tag3)
    ShapeTextView stvTag3;
    @BindView(R.id.stv_tag4)
    ShapeTextView stvTag4;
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
    @BindView(R.id.ll_root_view)
    KeyboardLayout llRootView;
    @BindView(R.id.stv_float_push_topic)
    ShapeTextView stvFloatPushTopic;
    @BindView(R.id.ll_tag_parent)
    LinearLayout llTagParent;

    /**
     * Formats word counts in units of ten thousand with one decimal place. It is created in
     * initView and read by the adapter's convert.
     */
    private DecimalFormat df = null;
    /**
     * Name of the topic being joined. sendTopic does nothing at all while this or commentID is
     * empty.
     */
    private String title = "";
    private String preTitle;
    /**
     * Kept as Strings because start() turns the int id into text. commenText prefills the reason
     * box when it is non-empty.
     */
    private String commentID = "", commenText = "";
    /**
     * Adapter built directly on mCheckedBookList, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;
    /**
     * Books currently selected, in display order. When it is empty the add-book card is visible,
     * and otherwise the card is hidden. Its first entry's cover becomes the submission cover.
     */
    private ArrayList<BookBean> mCheckedBookList;
    /**
     * Created lazily on the first submit and reused after that.
     */
    private Gson gson;

    /**
     * Puts commentID in as a String ("42" for 42) because getExtrasData reads it back with
     * getString. FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch the screen. Any launch
     * failure is logged and not rethrown.
     */
    public static void start(Context context, String title, int commentID, String commentText, String preTitle) {
        try {
            Intent intent = new Intent(context, JoinBookTopicActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("commentID", commentID + "");
            intent.putExtra("commenText", commentText + "");
            intent.putExtra("preTitle", preTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("JoinBookTopicActivity start error ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        title = bundle.getString("title");
        commentID = bundle.getString("commentID");
        commenText = bundle.getString("commenText");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public PushBookTopicPresenter initPresenter() {
        return new PushBookTopicPresenter("话题/好书推荐");
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        // The null check creates the formatter only once, even if initView runs again.
        if (df == null) {
            df = new DecimalFormat("0.0");
        }
        mCheckedBookList = new ArrayList<>();
        headerTitleTv.setText(getString(R.string.text20081));

        // The try block keeps a failure in this presenter call from stopping the rest of the view
        // setup below.
        try {
            presenter.fluxSolvovex(preTitle + "/" + getString(R.string.text20081), "", "", "", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerRightTv.setText(getString(R.string.text20076));

        if (!TextUtils.isEmpty(commenText)) {//如果是 书评进来自带内容
            etInputThree.setText(commenText);
        }

        // Login comes first: a user with no name is sent to login. CommonUtils.tipBandPhone
        // returning true also stops the action before the publish page opens.
        llRightParent.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    //如果未登录，直接跳转登陆页面
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                if (CommonUtils.tipBandPhone(new MessageDialog.Builder(JoinBookTopicActivity.this))) {
                    return;
                }
                // 跳转到发布话题页面
                PushBookTopicActivity.start(JoinBookTopicActivity.this, "好书推荐");
            }
        }));

        tvTitle.setText(title);
        // Checks network, then login, before opening the picker. The picker receives the current
        // selection so it can start from those books.
        sllAddBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    //如果未登录，直接跳转登陆页面
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }
                Intent intent = new Intent(mContext, TopicAddBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("preTitle", "好书推荐");
                bundle.putSerializable("checkedBookData", mCheckedBookList);
                intent.putExtras(bundle);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // A successful result replaces the whole selection rather than adding to
                        // it. The card is then shown only if nothing was picked.
                        if (resultCode == RESULT_OK) {
                            ArrayList<BookBean> bookBeanList = (ArrayList<BookBean>) data.getSerializableExtra("bookDataList");
                            mCheckedBookList.clear();
                            mCheckedBookList.addAll(bookBeanList);
                            mAdapter.notifyDataSetChanged();
                            if (mCheckedBookList.size() < 1) {
                                sllAddBook.setVisibility(View.VISIBLE);
                            } else {
                                sllAddBook.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }));


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each row shows the cover, the Base64-decoded name, and a description line built from
        // category and stats.
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_recomment_book, mCheckedBookList) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                RoundImageView iv_bookpic = helper.getView(R.id.iv_bookpic);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_des = helper.getView(R.id.tv_des);

                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tv_des);


                helper.addOnClickListener(R.id.iv_delete);
                String strSpace = "·";
                String str_bookName = Base64Utils.getFromBASE64(item.getName());
                String str_book_desc = "";
                GlideUtil.loadRoundImage(item.getCover(), iv_bookpic);
                tv_name.setText(str_bookName);
                CardView night_card_view = helper.getView(R.id.night_card_view);
                NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, night_card_view);
                // Without a primary category only the secondary category is shown. Otherwise the
                // line reads category·count·weekly-click label plus sortnum·finish label, with "·"
                // between the parts.
                if (TextUtils.isEmpty(item.getPc_name())) {//分类为空则用二级分类
                    tv_des.setText(item.getSc_name());
                } else {
                    String sum = "";
                    // Counts above 9999 are shown in ten-thousands. For example, 123456 becomes
                    // 12.3456, df formats it as "12.3", and the ten-thousand suffix is added. A
                    // count of 5000 stays "5000" followed by the word suffix.
                    if (item.getCount() > 9999) {
                        double zhangjieshu = (double) item.getCount() / 10000;
                        sum += df.format(zhangjieshu) + mContext.getString(R.string.myriad_word);
                    } else {
                        sum += (item.getCount() + mContext.getString(R.string.word));
                    }
                    String strFinish = "";
                    // A value of exactly 1 picks the first finish label, and any other value picks
                    // the second.
                    if (item.getFinish() == 1) {
                        strFinish = strSpace + getString(R.string.text10302);
                    } else {
                        strFinish = strSpace + getString(R.string.text10303);
                    }

                    str_book_desc += Base64Utils.getFromBASE64(item.getPc_name()) + strSpace + sum + strSpace + AppUtils.getContext().getString(R.string.week_click) + StringUtils.sortnumNum2(item.getSortnum()) + strFinish;
                    tv_des.setText(str_book_desc);
                }
            }
        };
        // iv_delete is the only child view with a click registered, so any child click removes the
        // book at that position and then updates the card's visibility.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                mCheckedBookList.remove(i);
                mAdapter.notifyDataSetChanged();
                if (mCheckedBookList.size() < 1) {
                    sllAddBook.setVisibility(View.VISIBLE);
                } else {
                    sllAddBook.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Both publish buttons go through the same sendTopic path.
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

        // Keeps etInputThreeIsFocus in step with the editor's focus. The first time the editor
        // gains focus, the tag row appears and the counter is filled in. Losing focus does not
        // hide the tag row again.
        etInputThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInputThreeIsFocus = true;
                    llTagParent.setVisibility(View.VISIBLE);
                    tvEtLength1.setText("" + etInputThree.getText().toString().length());
                    tvEtLength2.setText("/" + 100);
                } else {
                    etInputThreeIsFocus = false;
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
                // The first label shows the length and the second shows the limit of 100. For
                // example, 30 characters show "30" and "/100".
                tvEtLength2.setText("/" + 100);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These four tag buttons append their text to the editor directly, without first asking
        // for focus.
        stvTag1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTagText(etInputThree, strTag1, strTagNo1);
            }
        }));

        stvTag2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTagText(etInputThree, strTag2, strTagNo2);
            }
        }));

        stvTag3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTagText(etInputThree, strTag3, strTagNo3);
            }
        }));

        stvTag4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTagText(etInputThree, strTag4, strTagNo4);
            }
        }));

        stvOtherTag1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is requested first, and the tag is appended only if the focus listener has
                // set the flag. If the editor cannot take focus, nothing is added.
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag1, strTagNo1);
                }
            }
        }));

        stvOtherTag2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag2, strTagNo2);
                }
            }
        }));

        stvOtherTag3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag3, strTagNo3);
                }
            }
        }));

        stvOtherTag4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etInputThree.requestFocus();
                if (etInputThreeIsFocus) {
                    setTagText(etInputThree, strTag4, strTagNo4);
                }
            }
        }));

        // Returning true consumes every touch on this bar, so touches do not reach the views
        // underneath it.
        llBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Shows one bottom bar while the keyboard is up and the other while it is down. Any other
        // state value leaves both bars as they are.
        llRootView.setOnkbdStateListener(new KeyboardLayout.onKeyboaddsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                if (state == -2) {//软键盘显示
                    visible(llBottomView2);
                    gone(llBottomView);
                } else if (state == -3) {//软键盘隐藏
                    visible(llBottomView);
                    gone(llBottomView2);
                }
            }
        });
        // Applies the current day or night colors once all views are bound and set up.
        nightModeChange();
    }

    /**
     * First moves focus to the root and hides the keyboard, which also lets the keyboard listener
     * swap the bottom bars back. The checks then run in order: at least one book, non-blank
     * reason, no emoji, network available, logged in. The first check that fails shows its message
     * and stops the submit.
     */
    private void sendTopic() {
        llRootView.requestFocus();
        KeyboardUtils.hideSoftInput(this);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(commentID)) {
            // The text is sent untrimmed; trim() is only used for the blank check.
            String text = etInputThree.getText().toString();
            if (mCheckedBookList.size() < 1) {
                ToastUtils.showShort("请添加书籍");
                return;
            }

            if (TextUtils.isEmpty(text.trim())) {
                ToastUtils.showShort("请输入推荐理由");
                return;
            }

            if (StringUtils.isEmoji(text)) {
                ToastUtils.showShort("暂不支持表情输入");
                return;
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                //如果未登录，直接跳转登陆页面
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }

            if (gson == null) {
                gson = new Gson();
            }
            // Book ids are collected in selection order. Together with the reason text and an
            // empty subtitle, they are serialized to JSON as a single request field.
            List<String> idList = new ArrayList<>();
            for (BookBean bookBean : mCheckedBookList) {
                idList.add(bookBean.getId());
            }
            TopicPushData topicPushData = new TopicPushData();
            topicPushData.setSubTitle("");
            topicPushData.setContent(text);
            topicPushData.setBookList(idList);
            String textbooklist = gson.toJson(topicPushData);
            String cover = "";
            // The first selected book's cover represents the submission. The size check above
            // already guarantees that this book exists.
            if (mCheckedBookList != null && mCheckedBookList.size() > 0) {
                cover = mCheckedBookList.get(0).getCover();
            }
            presenter.sendTopicJoinBook(title, cover, textbooklist, commentID);
        }
    }

    /**
     * Updated only by the editor's focus listener and read by the stvOtherTag buttons.
     */
    private boolean etInputThreeIsFocus = false;
    /**
     * These variants start with a line break so they go on a new line when the editor already has
     * text.
     */
    private final String strTag1 = "\n故事简介：", strTag2 = "\n角色特点：",
            strTag3 = "\n主角关系：", strTag4 = "\n推荐星级：";//带回车
    /**
     * These variants have no line break and are used when the editor is empty, so the text does
     * not start with a blank line.
     */
    private final String strTagNo1 = "故事简介：", strTagNo2 = "角色特点：",
            strTagNo3 = "主角关系：", strTagNo4 = "推荐星级：";//不带有回车

    /**
     * Appends a tag prefix and moves the cursor to the end. With an empty editor, the result is
     * just strNo. If the editor holds "abc", the result is "abc", a newline, then the prefix.
     * Because setText replaces the whole text, the TextWatcher also updates the length counter.
     */
    private void setTagText(EditText editText, String str, String strNo) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText(editText.getText().toString() + strNo);
        } else {
            editText.setText(editText.getText().toString() + str);
        }
        editText.setSelection(editText.length());
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_join_book_topic;
    }


    @Override
    public void setOnCodeError(BaseResponse msg) {
        super.setOnCodeError(msg);
    }

    @Override
    public void setOnError(int i, String s) {
        super.setOnError(i, s);
    }

    /**
     * Left empty, so any search-list result delivered to this screen is ignored.
     */
    @Override
    public void setSearchTopicList(TopicListModel topicListModel, int type, String searchKey) {
    }

    /**
     * Stops the loading dialog before it looks at the result. Return code "1" is success, "2" is a
     * failure with details, and every other case, including a null bean, gets a generic toast. Any
     * exception while handling the result ends in a generic failure toast and a log entry.
     */
    @Override
    public void setIvaluateBean(IvaluateBean bean) {
        stopLodingDialog();
        try {
            if (bean != null && bean.getReturnCode().equals("1")) {// 网文返回值1为发表成功，其他数字均为失败
                String message = bean.getReturnString();
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.text1810);
                }
                // The server message has one term replaced with another before the toast is shown.
                // An empty message falls back to a string resource.
                ToastUtils.showShort("" + message.replaceAll("书评", "话题"));
                JoinBookTopicEvent refreshEvent = new JoinBookTopicEvent();
                // Other screens listening for JoinBookTopicEvent get told to refresh after a
                // successful submit.
                EventBus.getDefault().post(refreshEvent);
                TopicDialog.getInstance().show(this, "您为书友推荐的好书", "待审核通过后将展示在本话题列表中", "继续推荐好书", new TopicDialog.ITopicDialogListener() {
                    @Override
                    public void onOneBtnClick() {
                        // The dialog button resets the form for another recommendation: reason
                        // cleared, selection emptied, add-book card shown again.
                        etInputThree.setText("");
                        mCheckedBookList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (mCheckedBookList.size() < 1) {
                            sllAddBook.setVisibility(View.VISIBLE);
                        } else {
                            sllAddBook.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (bean != null && bean.getReturnCode().equals("2")) {// 网文返回值1为发表成功，其他数字均为失败
                // objectNum is shown in front of the generic failure text only when the server
                // sent no message.
                String errCode = bean.getObjectNum();
                String errStr = bean.getReturnString();

                if (TextUtils.isEmpty(errStr)) {
                    ToastUtils.showShort(errCode + " " + getString(R.string.text10138));
                } else if (errStr.contains("绑定手机号")) {
                    BaseResponse response = new BaseResponse();
                    response.setCode(309);
                    response.setMsg(Base64Utils.getBASE64(errStr));
                    setOnCodeError(response);
                } else {
                    ToastUtils.showShort("" + errStr);
                }
            } else {
                // The server's own text is shown when there is one; otherwise the toast falls back
                // to a string resource.
                String errStr = "";
                if (bean != null && !TextUtils.isEmpty(bean.getReturnString())) {
                    errStr = bean.getReturnString();
                    ToastUtils.showShort(errStr);
                } else {
                    ToastUtils.showShort(getString(R.string.text1811));
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.text10138));
            LogUtils.e("发帖失败 ： " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void nightModeChange() {
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null,
                    headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackground_skin(nightMode, "add_icon", R.mipmap.add_icon, headerRightImg);


            NightModeResource.getInstance().setBackgroundColor(this.nightMode, R.color.white, R.color.color_0e0e0e,
                    llBottomView2, llRootView, llBottomView);
            NightModeResource.getInstance().setCardBackgroundColor(this.nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, sllAddBook);
            NightModeResource.getInstance().setBackgroundColor(this.nightMode, R.color.color_f0f0f0, R.color.color_292929,
                    night_tv_line1, night_tv_line3);
            NightModeResource.getInstance().setTextColor(this.nightMode, R.color.color_333333, R.color.night_coloe_1, tvTitle);
            NightModeResource.getInstance().setTextColor(this.nightMode, R.color.color_666666, R.color.night_coloe_3, etInputThree);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999, R.color.night_coloe_3, etInputThree);


            NightModeResource.getInstance().setShapeSolidColor_ShapeTextView(this.nightMode, R.color.color_f1f1f1, R.color.color_2d2d2d,
                    stvOtherTag1, stvOtherTag2, stvOtherTag3, stvOtherTag4, stvTag1, stvTag2, stvTag3, stvTag4);

            NightModeResource.getInstance().setTextColor(this.nightMode, R.color.color_999999, R.color.night_coloe_3,
                    tv_tjtjsj, tv_ktjybs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
