/*
 * Screen for reporting either a book chapter or a comment. One of two start methods packs the
 * target into Intent extras, getExtrasData reads them back, and initView picks the mode by
 * comparing the title with the default chapter-report title. The user picks one of six report
 * types and types a description capped at 100 characters. The submit handler checks network,
 * login, type, text and emoji, then either sends a chapter report through the presenter or goes
 * straight to the success dialog for comments. A global layout listener scrolls the submit button
 * above the soft keyboard, and finish() detaches that listener and the keyboard helper.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.ChapterReportPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IChapterReportView;
import com.velbevo.book.widget.SolvovexScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IChapterReportView, so the presenter built in initPresenter reports back through
 * showLoading, dimissLoding, addSuccess and the two error methods below.
 */
public class ChapterReportActivity extends SolvovexBaseActivity<IChapterReportView, ChapterReportPresenter> implements IChapterReportView {
    private String bookId = "";
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.report_chek1)
    AppCompatCheckBox reportChek1;
    @BindView(R.id.report_chek2)
    AppCompatCheckBox reportChek2;
    @BindView(R.id.report_chek3)
    AppCompatCheckBox reportChek3;
    @BindView(R.id.report_chek4)
    AppCompatCheckBox reportChek4;
    @BindView(R.id.report_chek5)
    AppCompatCheckBox reportChek5;
    @BindView(R.id.report_chek6)
    AppCompatCheckBox reportChek6;
    @BindView(R.id.report_content)
    EditText reportContent;
    @BindView(R.id.report_textsize)
    TextView reportTextsize;
    @BindView(R.id.report_submit)
    TextView reportSubmit;
    /**
     * Not bound by annotation: initView looks it up by id before attaching the scroll listener, so
     * it stays null until initView has run, and onPause uses it without a null check.
     */
    SolvovexScrollView scrollview;
    @BindView(R.id.linearview)
    LinearLayout linearview;
    /**
     * Created and enabled in initView over linearview; finish() disables it, so finish() relies on
     * initView having run first.
     */
    private KeyboardUtils keyboardPatchUti;
    /**
     * Kept in a field so finish() can remove the very same listener instance from the decor view's
     * tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private String chapterName = "";
    @BindView(R.id.report_chaptername)
    TextView reportChapterName;
    private String bookName = "";
    private int chapterId = 0;
    private int reportType = 0;//举报类型：1~6 对应六个复选框
    /**
     * Set to this in initView; the success dialog's dismiss callback finishes the activity through
     * it.
     */
    private ChapterReportActivity INSTANCE;
    /**
     * Last offset applied by changeScrollView; the layout listener compares it with scrollOldY on
     * each pass.
     */
    private int scrollY;
    /**
     * Latest vertical offset reported by the scroll view's own listener, including user scrolls.
     */
    private int scrollOldY;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    @BindView(R.id.tv_report_nname)
    TextView tvReportNname;
    @BindView(R.id.tv_jblx)
    TextView tvJblx;
    @BindView(R.id.tv_jbms)
    TextView tvJbms;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_line_1)
    TextView tvLine_1;

    private String title;//举报标题
    private String commUserId;//被举报用户ID
    private String nName;//被举报用户昵称
    private String preTitle;//上一个标题

    /**
     * Text of the reported comment, shown in place of the book and chapter name in comment mode.
     */
    private String commentText;

    @BindView(R.id.linear_edit)
    LinearLayout linear_edit;

    /**
     * 章节举报
     *
     * @param mContext        上下文
     * @param title           标题
     * @param bookId          书ID
     * @param bookName        书名
     * @param chapterId       章节id
     * @param chapterName     章节名称
     * @param userId          用户ID
     * @param preTitle        上一个标题
     */
    public static void start(Context mContext, String title, String bookId, String bookName, int chapterId, String chapterName,
                             String userId, String preTitle) {
        // Any exception while building or starting the Intent is caught and only logged, so the
        // caller never sees a failure.
        try {
            final Intent intent = new Intent(mContext, ChapterReportActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("bookId", bookId);
            intent.putExtra("bookName", bookName);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("userId", userId);
            intent.putExtra("preTitle", preTitle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    /**
     * 评论举报
     *
     * @param mContext        上下文
     * @param commentid       评论id
     * @param replyid         回复评论ID
     * @param replysid        要举报评论的父级ID
     * @param title           标题
     * @param commentText     举报的评论的内容
     * @param userId          用户ID
     * @param nName           昵称
     * @param preTitle        上一个标题
     */
    public static void start(Context mContext, String objectType, String objectSN, String commentid, String replyid, String replysid, String title,
                             String commentText, String userId, String nName, String preTitle) {
        // Sends no bookId or chapterId, so getExtrasData falls back to "" and 0. The mode comes
        // only from the title, so comment mode needs a title other than report_000.
        try {
            final Intent intent = new Intent(mContext, ChapterReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("objectType", objectType);
            intent.putExtra("objectSN", objectSN);
            intent.putExtra("commentid", commentid);
            intent.putExtra("replyid", replyid);
            intent.putExtra("replysid", replysid);
            intent.putExtra("title", title);
            intent.putExtra("commentText", commentText);  //评论举报
            intent.putExtra("userId", userId);
            intent.putExtra("nName", nName);
            intent.putExtra("preTitle", preTitle);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("登录 start error ： " + e);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_chapter_report;
    }

    @Override
    public void getExtrasData(Bundle mExtras) {
        // A missing or null title falls back to report_000, which initView treats as chapter mode.
        title = mExtras.getString("title", getString(R.string.report_000)); //标题
        commUserId = mExtras.getString("userId"); //在Google渠道下用户时 举报完成dialog添加不再提示复选框
        bookId = mExtras.getString("bookId", ""); //书ID
        bookName = mExtras.getString("bookName", "");//书籍名称
        chapterId = mExtras.getInt("chapterId", 0);//章节ID
        chapterName = mExtras.getString("chapterName", "");//章节名字

        String objectType = mExtras.getString("objectType", "");
        String objectSN = mExtras.getString("objectSN", "");
        String commentid = mExtras.getString("commentid", "");
        String replyid = mExtras.getString("replyid", "");
        String replysid = mExtras.getString("replysid", "");
        commentText = mExtras.getString("commentText", "");
        nName = mExtras.getString("nName", "");
        // Read without a default, so it is null when the extra is absent.
        preTitle = mExtras.getString("preTitle");
    }

    @Override
    public ChapterReportPresenter initPresenter() {
        return new ChapterReportPresenter();
    }

    @Override
    public void initView() {
        INSTANCE = this;

        headerTitleTv.setText(title);
        // The counter starts at 0 characters; the watcher below rewrites it on every edit.
        reportTextsize.setText(String.format(getString(R.string.report_012), 0));

        // The mode is chosen by string equality with report_000. For example, the chapter start()
        // with a null title gets report_000 and shows 《bookName》chapterName. Any other title sets
        // isCommentType and shows the comment text plus the reported user's nickname.
        if (getString(R.string.report_000).equals(title))
            reportChapterName.setText("《" + bookName + "》" + chapterName);
        else {
            isCommentType = true;
            reportChapterName.setText(commentText);
            tvReportNname.setText(getString(R.string.report_001) + nName);
        }

        reportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole text length, not the size of the edit, so the counter always
                // shows the total.
                int num = s.length();
                reportTextsize.setText(String.format(getString(R.string.report_012), num));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once the text reaches 101 characters: the text is cut to its first 100 and
                // the cursor is moved to the end. That setText re-enters this watcher, but 100
                // characters no longer pass the check, so the recursion stops after one round.
                if (isMaxContent(s.toString())) {
                    ToastUtils.showShort(String.format(getString(R.string.text1809), "100"));
                    String newStr = s.toString().substring(0, 100);
                    reportContent.setText(newStr);
                    reportContent.setSelection(newStr.length());
                }
            }
        });

        scrollview = findViewById(R.id.bscroll);
        // Records the new top offset of every scroll into scrollOldY, which the layout listener
        // compares with scrollY.
        scrollview.setOnSolvovexScrollListener((view, l, t, oldl, oldt) -> scrollOldY = t);


        keyboardPatchUti = new KeyboardUtils(this, linearview);
        keyboardPatchUti.enable();
        // Registers the global layout listener that keeps the submit button visible above the soft
        // keyboard.
        getKeyboardHeight();

        initListener();
        // Applies the current night-mode colors to the header icon and title.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    public void showLoading() {
        startLodingDialog();
    }

    @Override
    public void dimissLoding() {
        stopLodingDialog();
    }

    /**
     * True only for 101 or more characters because of the length - 1: a 100-character string
     * returns false, a 101-character one true.
     */
    public boolean isMaxContent(String str) {
        return str.length() - 1 >= 100;
    }

    @Override
    public void addSuccess(String message) {
        // A null or empty message falls back to text10392; comment mode always passes "", so it
        // always gets the default.
        String msg = TextUtils.isEmpty(message) ? getString(R.string.text10392) : message;
        //Google渠道下的用户才能提示不再提醒该按钮
        int check = (Constants.isGoogleChannel() && !TextUtils.isEmpty(commUserId)) ? View.VISIBLE : View.GONE;
        // The opt-out checkbox shows only on the Google channel with a non-empty reported user ID.
        // The title is blank and there is no cancel button.
        showMessageDialog()
                .setTitle("")
                .setMessage(msg)
                .showCheckBox(check)
                .setText(R.id.chbox, getString(R.string.text10407))
                .setConfirm(getString(R.string.ok))
                .setCancel(null)
                .addOnDismissListener(dialog -> {
                    // On any dismissal, a ticked checkbox adds commUserId to the stored
                    // comm_user_id_list. The list is created if absent, duplicates are skipped,
                    // and the whole list is written back before the toast.
                    try {
                        if (Constants.isGoogleChannel()) {
                            CheckBox chbox = dialog.getContentView().findViewById(R.id.chbox);
                            //复选框在选中的状态下，将该用户ID保存到不显示列表
                            if (chbox.isChecked()) {
                                List<String> list = SPUtils.getInstance().getList("comm_user_id_list", String.class);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                if (!list.contains(commUserId)) {
                                    list.add(commUserId);
                                }
                                SPUtils.getInstance().put("comm_user_id_list", list);
                                ToastUtils.showShort(getString(R.string.text10408));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits after the try block, so the screen closes even when reading or saving
                    // the list throws.
                    INSTANCE.finish();
                })
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The confirm button finishes the activity directly, alongside the dismiss
                        // listener above.
                        ChapterReportActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void setOnError(int code, String message) {
        // Hides the loading dialog first, then lets the shared error dialog pick its message from
        // the code.
        stopLodingDialog();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), code, message);
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        // Runs the base class's handling of the failed response before dismissing the loading
        // dialog.
        super.setOnCodeError(baseResponse);
        stopLodingDialog();
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChapterReportActivity.this.finish();
            }
        }));
        // Each box records its type, 1 to 6, and checkFalse leaves it as the only checked box.
        // reportType keeps the last clicked value, so it is 0 only before the first click.
        reportChek1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 1;
                checkFalse(reportChek1);
            }
        });
        reportChek2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 2;
                checkFalse(reportChek2);
            }
        });
        reportChek3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 3;
                checkFalse(reportChek3);
            }
        });
        reportChek4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 4;
                checkFalse(reportChek4);
            }
        });
        reportChek5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 5;
                checkFalse(reportChek5);
            }
        });
        reportChek6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType = 6;
                checkFalse(reportChek6);
            }
        });

        reportSubmit.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: network, login, chosen
                // type, non-empty trimmed text, then emoji.
                boolean isConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isConnect) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                // An empty username opens the login screen instead of submitting; nothing is sent.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    return;
                }

                // The keyboard is hidden before any validation toast, so the toast is not covered.
                KeyboardUtils.hideSoftInput(ChapterReportActivity.this);
                hideKeyboard(reportSubmit);
                KeyboardUtils.hideSoftInput(ChapterReportActivity.this);

                if (reportType == 0) {
                    ToastUtils.showShort(getString(R.string.report_013));
                    return;
                }

                // The text is trimmed, so a description of only spaces counts as empty.
                String content = reportContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort(getString(R.string.report_010));
                    return;
                }

                if (StringUtils.isEmoji(content)) {
                    ToastUtils.showShort(getString(R.string.text10262));
                    return;
                }

                // 评论举报
                if (isCommentType) {
                    // Comment reports make no presenter call here; they go straight to the success
                    // dialog, which closes the screen.
                    addSuccess("");
                } else {
                    // 章节举报
                    if (StringUtils.isEmpty(bookId) || chapterId <= 0) {
                        // A chapter report needs a non-empty bookId and a positive chapterId;
                        // otherwise the screen closes right after the toast.
                        ToastUtils.showShort(getString(R.string.report_014));
                        finish();

                    } else {
                        // Sends the trimmed description with the chosen type, 1 to 6.
                        presenter.addChapterReport(bookId, chapterId, reportType, content);
                    }
                }
            }
        }));
    }

    // 选中一个举报类型，恢复其他已选中的为未选中
    protected void checkFalse(CheckBox checkBox) {
        // Clicking an already checked box first toggles it off through CheckBox's own click
        // handling. Clearing all six and then checking the clicked one leaves exactly one checked,
        // so a box cannot be unchecked by clicking it.
        reportChek1.setChecked(false);
        reportChek2.setChecked(false);
        reportChek3.setChecked(false);
        reportChek4.setChecked(false);
        reportChek5.setChecked(false);
        reportChek6.setChecked(false);
        checkBox.setChecked(true);
    }

    /**
     * Set only by initView when the title differs from report_000; it decides which branch submit
     * takes.
     */
    boolean isCommentType = false; //评论举报时为true


    /**
     * 唤起键盘 监听
     */
    private void getKeyboardHeight() {
        // Runs on every layout pass of the window, including the ones caused by the keyboard
        // opening or closing.
        onGlobalLayoutListener = () -> {
            try {
                if (scrollview != null) {
                    // If the last reported scroll differs from the last programmatic one, the view
                    // is reset to the top.
                    if (scrollY != scrollOldY) {
                        scrollview.scrollTo(0, 0);
                    }
                }
                // 可见区域比屏幕高度少三分之一以上时视为软键盘已唤起
                int height = getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: with heightPixels 1920 and a visible frame 1080 tall, 840 pixels are
                // hidden. That is more than 640, so the keyboard counts as open.
                boolean resultHeight = (height - (rect.bottom - rect.top)) > (height / 3);
                if (resultHeight) {
                    // Scrolls only while the description field has focus, so other focus changes
                    // leave the scroll position alone.
                    if (reportContent != null && reportContent.isFocused()) {
                        //滑动到指定坐标
                        changeScrollView(rect.bottom, reportSubmit);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void changeScrollView(int bottom, View view) {
        int top;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        //在控件上右下角坐标基础上，上滑可显示完整控件的view高度
        top = location[1] - bottom + view.getMeasuredHeight();


        // top is how far the view's bottom edge (screen y plus measured height) sits below the
        // visible frame's bottom. For example, a button at y 1300 with height 120 and a visible
        // bottom of 1100 gives 320. Only a positive overlap scrolls, and scrollTo moves to offset
        // 320 rather than by 320.
        if (top > 0) {
            // Posted 100 ms later on the shared handler so the scroll follows the layout change;
            // scrollY records the applied offset for the layout listener's comparison.
            HandlerAction.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollY = top;
                        scrollview.scrollTo(0, top);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            }, 100);
        }
    }


    @Override
    public void finish() {
        // Undoes what initView set up: it disables the keyboard helper and removes the same
        // listener instance from the decor view's observer before the base finish runs.
        keyboardPatchUti.disable();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and returns the scroll view to the top whenever the screen is paused.
        KeyboardUtils.hideSoftInput(this);
        scrollview.scrollTo(0, 0);
    }


    @Override
    protected void nightModeChange() {
        // Rereads the night-mode flag from the reading settings, then recolors the header,
        // backgrounds, dividers, six checkboxes, labels, the edit text and its hint, and the edit
        // frame. Any failure is printed, not thrown.
        try {
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);

            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_545454, tvLine, tvLine_1);

            NightModeResource.getInstance().setBackground_skin(nightMode, "selector_checkbox_btton_report_bg_color", R.drawable.selector_checkbox_2d2d2d_ff5151, reportChek1, reportChek2, reportChek3, reportChek4, reportChek5, reportChek6);
            NightModeResource.getInstance().setTextColor_CheckBox(nightMode, R.color.selector_ffffff_666666, R.color.selector_ffffff_878787, reportChek1, reportChek2, reportChek3, reportChek4, reportChek5, reportChek6);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, tvReportNname, tvJblx, tvJbms, reportContent);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_999999,  R.color.night_coloe_1, reportContent);//edittext 夜间模式hint
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_dcdcdc_3, R.drawable.shape_545454_3, linear_edit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
