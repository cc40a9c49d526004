/*
 * A reading-page pop-up menu of action entries, each an icon plus a label, inflated from one of
 * two layouts depending on whether the app runs in English. The constructor inflates the layout,
 * looks up each entry's root, icon and label by id, and registers this view as the click handler
 * for every root. onClick drops rapid repeats and forwards each click to one callback of the
 * listener set through setOnPopMenuClickListener. updateTheme recolours the labels and background
 * and swaps every icon for the set matching the theme string, skipping that work when called twice
 * with the same theme. Two stored settings decide which of two icons the reply and update-notice
 * entries show.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;

/**
 * 阅读页面菜单
 *
 */
public class ReadTopPopMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Theme last applied by updateTheme, compared with each new call to skip repeated work. It
     * starts as a placeholder with colours 0 and 0, so the first real call normally differs and
     * runs the full pass. A call with exactly that triple would take the short path and leave the
     * layout's own icons and colours in place.
     */
    private TripleBean lastTheme = new TripleBean("lastThemeDesc", 0, 0);
    /**
     * Receiver of click events; while it is null, onClick still runs but forwards nothing.
     */
    private OnTopPopMenuClickListener onPopMenuClickListener;
    /**
     * 打赏区域
     */
    private ViewGroup mRewardRoot;
    private ImageView mRewardIv;
    private TextView mRewardTv;
    /**
     * 操作区域
     */
    private ViewGroup mReplyRoot;
    private ImageView mReplyIv;
    private TextView mReplyTv;


    /**
     * Sets the reply entry's label only; its icon is chosen separately in updateTheme from the
     * stored reply style.
     */
    public void setReplyTv(String content){
        mReplyTv.setText(content);
    }
    /**
     * Sets the update-notice label; the field is declared further down, which Java allows for
     * instance fields.
     */
    public void setmGxtiTv(String content){
        mGxtiTv.setText(content);
    }

    private ViewGroup mFlowerRoot;
    private ImageView mFlowerIv;
    private TextView mFlowerTv;

    private ViewGroup mTicketRoot;
    private ImageView mTicketIv;
    private TextView mTicketTv;

    private ViewGroup mReportRoot;
    private ImageView mReportIv;
    private TextView mReportTv;

    private ViewGroup mRemindRoot;
    private ImageView mRemindIv;
    private TextView mRemindTv;

    private ViewGroup mEvaluateRoot;
    private ImageView mEvaluateIv;
    private TextView mEvaluateTv;

    private ViewGroup mShareRoot;
    private ImageView mShareIv;
    private TextView mShareTv;

    private ViewGroup mAutoSubRoot;
    private ImageView mAutoSubIv;
    private TextView mAutoSubTv;
    //更新通知
    private ViewGroup mActionGxti;
    private ImageView mGxtiIv;
    private TextView mGxtiTv;

    /**
     * Container whose background colour updateTheme sets to the theme background.
     */
    private ViewGroup mBgShapeLl;
    /**
     * Arrow image whose drawable is swapped per theme alongside the entry icons.
     */
    private ImageView mIvArrow;

    public ReadTopPopMenu(Context context) {
        this(context, null);
    }

    public ReadTopPopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain into this one, so inflation, view lookup and listener wiring
     * happen exactly once whichever one the framework or code calls.
     */
    public ReadTopPopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // English mode inflates the vertical variant of the layout; both variants must contain
        // every id looked up below, or findViewById returns null and the calls to
        // setOnClickListener further down would throw.
        if(AppUtils.isEnglish()){
            LayoutInflater.from(context).inflate(R.layout.merge_more_give_popuwindow_pad_vertical, this);
        }else {
            LayoutInflater.from(context).inflate(R.layout.merge_more_give_popuwindow_pad, this);
        }
        // Forced to vertical here, so orientation given in XML attributes is overridden after
        // inflation.
        setOrientation(LinearLayout.VERTICAL);
        mRewardRoot = findViewById(R.id.action_reward_never);
        mRewardIv = findViewById(R.id.read_img_menu_ds);
        mRewardTv = findViewById(R.id.read_tv_menu_ds);

        mReplyRoot = findViewById(R.id.ll_reply_show);
        mReplyIv = findViewById(R.id.iv_reply_show);
        mReplyTv = findViewById(R.id.tv_reply_show);

        mFlowerRoot = findViewById(R.id.action_flowers);
        mFlowerIv = findViewById(R.id.read_img_menu_xh);
        mFlowerTv = findViewById(R.id.read_tv_menu_xh);

        mTicketRoot = findViewById(R.id.action_monthlyTicket);
        mTicketIv = findViewById(R.id.read_img_menu_yp);
        mTicketTv = findViewById(R.id.read_tv_menu_yp);

        mReportRoot = findViewById(R.id.action_report);
        mReportIv = findViewById(R.id.read_img_menu_jbzj);
        mReportTv = findViewById(R.id.read_tv_menu_jbzj);

        mRemindRoot = findViewById(R.id.action_reminder);
        mRemindIv = findViewById(R.id.read_img_menu_cg);
        mRemindTv = findViewById(R.id.read_tv_menu_cg);

        mEvaluateRoot = findViewById(R.id.action_evaluate);
        mEvaluateIv = findViewById(R.id.read_img_menu_pj);
        mEvaluateTv = findViewById(R.id.read_tv_menu_pj);

        mShareRoot = findViewById(R.id.action_share);
        mShareIv = findViewById(R.id.read_img_menu_fx);
        mShareTv = findViewById(R.id.read_tv_menu_fx);

        mAutoSubRoot = findViewById(R.id.action_automatic_subscription);
        mAutoSubIv = findViewById(R.id.read_img_menu_zddy);
        mAutoSubTv = findViewById(R.id.read_tv_menu_zddy);

        mActionGxti = findViewById(R.id.action_gxti);
        mGxtiIv = findViewById(R.id.read_img_menu_gxtx);
        mGxtiTv = findViewById(R.id.read_tv_menu_gxtx);
        // In English mode the share, update-notice, reply and auto-subscribe entries are hidden,
        // but their listeners are still registered below. setShareVisible(true) can later make the
        // share entry visible again.
        if(AppUtils.isEnglish()){
            ViewUtils.gone(mShareRoot,mActionGxti,mReplyRoot,mAutoSubRoot);
        }
        // All ten roots share this one handler, and onClick tells them apart by view id. A root
        // added to the layout also needs a case there, or its clicks are dropped after the repeat
        // check.
        mRewardRoot.setOnClickListener(this);
        mFlowerRoot.setOnClickListener(this);
        mTicketRoot.setOnClickListener(this);
        mReportRoot.setOnClickListener(this);
        mRemindRoot.setOnClickListener(this);
        mEvaluateRoot.setOnClickListener(this);
        mShareRoot.setOnClickListener(this);
        mAutoSubRoot.setOnClickListener(this);
        mActionGxti.setOnClickListener(this);
        mReplyRoot.setOnClickListener(this);

        // The background container and arrow get no click handler; they are only restyled by
        // updateTheme.
        mBgShapeLl = findViewById(R.id.read_ssl_menu);
        mIvArrow = findViewById(R.id.read_img_menu_sj);
    }

    /**
     * Replaces any previous listener; passing null turns the menu's clicks into no-ops.
     */
    public void setOnPopMenuClickListener(OnTopPopMenuClickListener onTopPopMenuClickListener) {
        this.onPopMenuClickListener = onTopPopMenuClickListener;
    }
    /**
     * Uses GONE rather than INVISIBLE, so a hidden share entry takes no space in the layout.
     */
    public void setShareVisible(boolean visible) {
        mShareRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The 300 is the threshold handed to ViewUtils; a click within it returns before any
        // callback, so two entries tapped in quick succession can lose the second tap.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            //与上次点击的时间间隔小于时间间隔，算作重复点击
            return;
        }
        // Dispatch is by the clicked view's id, so each case must match an id registered in the
        // constructor. Each branch checks the listener itself, and an id with no case falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.action_reward_never:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopRewardClick();
                }
                break;
            case R.id.action_flowers:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopFlowerClick();
                }
                break;
            case R.id.action_monthlyTicket:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopTicketClick();
                }
                break;
            case R.id.action_report:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopReportClick();
                }
                break;
            case R.id.action_reminder:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopRemindClick();
                }
                break;
            case R.id.action_evaluate:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopEvaluateClick();
                }
                break;
            case R.id.action_share:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopShareClick();
                }
                break;
            case R.id.action_automatic_subscription:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopAutoSubClick();
                }
                break;
            case R.id.action_gxti:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopActionGxtiClick();
                }
                break;
            case R.id.ll_reply_show:
                if (onPopMenuClickListener != null) {
                    onPopMenuClickListener.onPopReplyShowClick();
                }
                break;
        }
    }


    /**
     * Call this whenever the reading theme or the stored reply style changes. With the same theme
     * as last time it only re-picks the reply icon; otherwise it restyles everything and records
     * the new theme.
     */
    public void updateTheme(String themeDesc, int themeFontColor, int themeBgColor) {
        TripleBean now = new TripleBean(themeDesc, themeFontColor, themeBgColor);
        // Equality covers description and both colours, so a new colour with the same description
        // still triggers the full pass.
        if (lastTheme.equals(now)) {
            // Short path: only the reply icon is refreshed, because the reply style setting can
            // change while the theme stays put. The update-notice icon keeps whatever the last
            // full pass chose. Unknown theme strings fall back to the same icons as "白".
            switch (themeDesc) {
                case "黑":
                    // The style is read with a default of 1, so an unset value shows the closed
                    // icon; only a stored 4 selects the shown icon.
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.hei_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.hei_read_reply_close);
                    }
                    break;
                case "白":
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.bai_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.bai_read_reply_close);
                    }
                    break;
                case "黄":
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.huang_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.huang_read_reply_close);
                    }
                    break;
                case "绿":
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.lv_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.lv_read_reply_close);
                    }
                    break;
                case "灰":
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.hui_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.hui_read_reply_close);
                    }
                    break;
                default:
                    if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                        mReplyIv.setImageResource(R.mipmap.bai_read_reply_show);
                    } else {
                        mReplyIv.setImageResource(R.mipmap.bai_read_reply_close);
                    }
                    break;
            }
            // Returning here leaves lastTheme unchanged, which is correct because it already
            // equals the requested theme.
            return;
        }
        // The theme is stored before restyling; if a later call throws, the next identical call
        // will still take the short path.
        lastTheme = now;
        // Colours are applied the same way for every theme, and only the icon resources depend on
        // themeDesc below.
        mBgShapeLl.setBackgroundColor(themeBgColor);
        mRewardTv.setTextColor(themeFontColor);
        mFlowerTv.setTextColor(themeFontColor);
        mTicketTv.setTextColor(themeFontColor);
        mReportTv.setTextColor(themeFontColor);
        mRemindTv.setTextColor(themeFontColor);
        mEvaluateTv.setTextColor(themeFontColor);
        mShareTv.setTextColor(themeFontColor);
        mAutoSubTv.setTextColor(themeFontColor);
        mGxtiTv.setTextColor(themeFontColor);
        mReplyTv.setTextColor(themeFontColor);
        // Each recognised theme string picks its own icon set for the arrow and all entries. Any
        // other string, including one that only differs in case or spacing, goes to default and
        // uses the unprefixed icons.
        switch (themeDesc) {
            case "黑":
                mIvArrow.setImageResource(R.mipmap.hei_toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.hei_read_list_award);
                mFlowerIv.setImageResource(R.mipmap.hei_read_list_flower);
                mTicketIv.setImageResource(R.mipmap.hei_read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.hei_read_report);
                mRemindIv.setImageResource(R.mipmap.hei_read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.hei_read_list_common);
                mShareIv.setImageResource(R.mipmap.hei_read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.hei_read_list_autofllow);
                // Same reply-style rule as the short path. For example, a stored 4 under "黑" gives
                // the hei_read_reply_show icon, and an unset value gives hei_read_reply_close.
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.hei_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.hei_read_reply_close);
                }
                // The update-notice icon is the inverse of the stored flag: true gives the close
                // icon and false or unset gives the open one, which is also the default on a fresh
                // install.
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.hei_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.hei_read_list_gxtx_open);
                }
                break;
            case "白":
                mIvArrow.setImageResource(R.mipmap.bai_toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.bai_read_list_award);
                mFlowerIv.setImageResource(R.mipmap.bai_read_list_flower);
                mTicketIv.setImageResource(R.mipmap.bai_read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.bai_read_report);
                mRemindIv.setImageResource(R.mipmap.bai_read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.bai_read_list_common);
                mShareIv.setImageResource(R.mipmap.bai_read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.bai_read_list_autofllow);
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.bai_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.bai_read_reply_close);
                }
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.bai_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.bai_read_list_gxtx_open);
                }
                break;
            case "黄":
                mIvArrow.setImageResource(R.mipmap.huang_toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.huang_read_list_award);
                mFlowerIv.setImageResource(R.mipmap.huang_read_list_flower);
                mTicketIv.setImageResource(R.mipmap.huang_read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.huang_read_report);
                mRemindIv.setImageResource(R.mipmap.huang_read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.huang_read_list_common);
                mShareIv.setImageResource(R.mipmap.huang_read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.huang_read_list_autofllow);
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.huang_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.huang_read_reply_close);
                }
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.huang_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.huang_read_list_gxtx_open);
                }
                break;
            case "绿":
                mIvArrow.setImageResource(R.mipmap.lv_toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.lv_read_list_award);
                mFlowerIv.setImageResource(R.mipmap.lv_read_list_flower);
                mTicketIv.setImageResource(R.mipmap.lv_read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.lv_read_report);
                mRemindIv.setImageResource(R.mipmap.lv_read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.lv_read_list_common);
                mShareIv.setImageResource(R.mipmap.lv_read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.lv_read_list_autofllow);
                // These two assignments are overwritten by the reply-style check just below, so
                // the icon actually shown is decided there.
                mReplyIv.setImageResource(R.mipmap.lv_read_reply_show);
                mReplyIv.setImageResource(R.mipmap.lv_read_reply_close);
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.lv_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.lv_read_reply_close);
                }
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.lv_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.lv_read_list_gxtx_open);
                }
                break;
            case "灰":
                mIvArrow.setImageResource(R.mipmap.hui_toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.hui_read_list_award);
                mFlowerIv.setImageResource(R.mipmap.hui_read_list_flower);
                mTicketIv.setImageResource(R.mipmap.hui_read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.hui_read_report);
                mRemindIv.setImageResource(R.mipmap.hui_read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.hui_read_list_common);
                mShareIv.setImageResource(R.mipmap.hui_read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.hui_read_list_autofllow);
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.hui_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.hui_read_reply_close);
                }
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.hui_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.hui_read_list_gxtx_open);
                }
                break;
            // Default takes the unprefixed icons for most entries, but the reply and update-notice
            // icons come from the bai set used by "白", matching the short path's fallback.
            default:
                mIvArrow.setImageResource(R.mipmap.toolbar_bg_1);
                mRewardIv.setImageResource(R.mipmap.read_list_award);
                mFlowerIv.setImageResource(R.mipmap.read_list_flower);
                mTicketIv.setImageResource(R.mipmap.read_list_monthticket);
                mReportIv.setImageResource(R.mipmap.read_report);
                mRemindIv.setImageResource(R.mipmap.read_list_cuigeng);
                mEvaluateIv.setImageResource(R.mipmap.read_list_common);
                mShareIv.setImageResource(R.mipmap.read_list_share);
                mAutoSubIv.setImageResource(R.mipmap.read_list_autofllow);
                // Same reply rule as the named themes: 4 shows bai_read_reply_show, and anything
                // else, including the unset default 1, shows the closed icon.
                if (SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4) {
                    mReplyIv.setImageResource(R.mipmap.bai_read_reply_show);
                } else {
                    mReplyIv.setImageResource(R.mipmap.bai_read_reply_close);
                }
                if (SPUtils.getInstance().getBoolean("NP_IsSendPush", false)) {
                    mGxtiIv.setImageResource(R.mipmap.bai_read_list_gxtx_close);
                } else {
                    mGxtiIv.setImageResource(R.mipmap.bai_read_list_gxtx_open);
                }
                break;
        }
    }
}
