/*
 * Shows a two-page "my downloads" screen for text-to-speech audio. One page holds finished files
 * and the other holds running download tasks, with a tab indicator kept in step with a ViewPager.
 * The header's right button is reused per page: on the finished page it deletes the user's audio
 * folder after a confirm dialog, and on the running page it opens an edit screen. The selected
 * page is tracked in currentPage, which both the button handler and the two public visibility
 * methods read. The activity registers itself in the application singleton, so a new launch can
 * finish an older instance, and it unregisters on destroy only while it is still the registered
 * one.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.SolvovexFluxPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.iview.ISolvovexFluxView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.titles.ScaleTransitionPagerTitleView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 *
 *  我的下载
 **/
public class MyDownloadsActivity extends SolvovexBaseFragmentActivity<ISolvovexFluxView, SolvovexFluxPresenter> implements ISolvovexFluxView {


    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_right_tv)
    TextView headerRightTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Kept so nightModeChange can ask the navigator to rebuild its tab titles and indicator with
     * the new colours.
     */
    private CommonNavigator commonNavigator7;
    private Fragment[] fragments;
    private String[] titles;
    /**
     * Public so code holding this activity, such as the launcher below, can reach the pages. They
     * are created in initView and stay null until then.
     */
    public DownloadedFragment dwonloadedFragment;//下载完成
    public DownloadingFragment downloadingFragment;//下载中

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;
    boolean isSelectAll = false;
    private String username;//用户id

    /**
     * 0 means the finished page and 1 means the running page. It is only updated in
     * onPageSelected, so it stays 0 until a page change is dispatched.
     */
    int currentPage = 0;//当前页
    int defaultColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text_FFFFFF);
    int selectColor = ContextCompat.getColor(AppUtils.getContext(), R.color.color_skin_text2_FFFFFF);


    /**
     * Finishes any instance already registered in the application before starting a new one, so at
     * most one stays registered. The running page's download listener is removed first, before
     * that instance is finished. Any exception ends the call without starting the screen.
     */
    public static void startMyDownloadsActivity(Context context) {
        try {
            if (SolvovexBookApplication.getInstance().getMyDownloadsActivity() != null) {
                if (SolvovexBookApplication.getInstance().getMyDownloadsActivity().downloadingFragment != null) {
                    //先销毁listener
                    SolvovexBookApplication.getInstance().getMyDownloadsActivity().downloadingFragment.destroyTTS3DownloadManagerListener();
                }
                SolvovexBookApplication.getInstance().getMyDownloadsActivity().finish();
                SolvovexBookApplication.getInstance().setMyDownloadsActivity(null);
            }
            Intent mIntent = new Intent(context, MyDownloadsActivity.class);
            // NEW_TASK is needed because the given context may not be an activity, and starting an
            // activity from a non-activity context requires this flag.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
        }
    }


    @Override
    public void initView() {
        // Registers this instance early so the static launcher and onDestroy can find it.
        SolvovexBookApplication.getInstance().setMyDownloadsActivity(MyDownloadsActivity.this);
        // Builds the per-user audio folder path together with Constants.TTS_FILE_PATH. For
        // example, a username of 42 gives TTS_FILE_PATH/42, and the clear button is shown only
        // while that folder exists.
        username = SolvovexBookApplication.getInstance().getUsername("");

        //返回
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reports a different first label depending on which page is showing when back is
                // tapped, then closes.
                if (viewpager.getCurrentItem() == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("限时免费_限时免费", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("限时免费_最新上架", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                }

                finish();
            }
        });

        headerTitleTv.setText(getString(R.string.text10574));//我的下载
        if (FileUtils.isFileExist(Constants.TTS_FILE_PATH + File.separator + username)) {
            headerRightTv.setVisibility(View.VISIBLE);
            headerRightTv.setText(R.string.text10792);//清空
        } else {
            headerRightTv.setVisibility(View.GONE);
        }

        // Titles and fragments must stay in the same order, because tab index i and pager page i
        // are the same thing. Index 0 is finished and index 1 is running.
        titles = new String[]{getString(R.string.wy_download_manage), getString(R.string.downloading)};
        initMagicIndicator7();
        dwonloadedFragment = new DownloadedFragment();
        downloadingFragment = new DownloadingFragment();
        fragments = new Fragment[]{dwonloadedFragment, downloadingFragment};
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titles));
        viewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(fragments.length);

        // Added before the initial setCurrentItem, so selecting page 1 below already runs this
        // header logic.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Forwards pager events so the indicator follows swipes as well as taps.
                magicIndicator.onPageScrolled(i, v, i1);

            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
                currentPage = i;
                if (i == 0) {//已下载
                    // Recomputes the clear button each time, since files may have been added or
                    // deleted while the other page was showing.
                    if (FileUtils.isFileExist(Constants.TTS_FILE_PATH + File.separator + username)) {
                        headerRightTv.setVisibility(View.VISIBLE);
                        headerRightTv.setText(R.string.text10792);//清空
                    } else {
                        headerRightTv.setVisibility(View.GONE);
                    }
                    if (downloadingFragment != null) {
                        dwonloadedFragment.updateDownloadMp3Data();
                    }

                } else {//下载中
                    // The edit button appears only while the download manager still holds at least
                    // one task.
                    if (TTSS3DownloadManager.getInstance().getTask().size() > 0) {
                        headerRightTv.setText("编辑");
                        headerRightTv.setVisibility(View.VISIBLE);
                    } else {
                        headerRightTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
        //如果有下载中的就显示下载中的界面
        if (TTSS3DownloadManager.getInstance().getTask().size() > 0) {
            // Opens on the running page when tasks exist. Selecting page 0 does not change the
            // page, so the header state set near the top of initView stays in force for that case.
            viewpager.setCurrentItem(1, false);
        } else {
            viewpager.setCurrentItem(0, false);
        }
        // Reads currentPage rather than the pager, so the action follows the last page that was
        // dispatched as selected.
        headerRightTv.setOnClickListener(new HookDoubleClick(v -> {
            if (currentPage == 1) {
                // This checks the download queue, not the task list that decided the button's
                // visibility, so it can still toast and stop here.
                if (TTSS3DownloadManager.getInstance().getDownloadQueue().isEmpty()) {
                    ToastUtils.showShort("没有下载任务");
                    return;
                }

                // Passes true when every task was already paused. Otherwise it pauses them all
                // first and passes false.
                if (TTSS3DownloadManager.getInstance().isDownloadingPause()) {
                    //下载中全部暂停了，直接进入编辑界面
                    DownloadEditActivity.startDownloadEditActivity(AppUtils.getContext(), true);
                } else {
                    //下载中的任务没全部暂停，就去全部暂停
                    TTSS3DownloadManager.getInstance().stopMyDownLoadingTask();
                    DownloadEditActivity.startDownloadEditActivity(AppUtils.getContext(), false);
                }
            } else {
                // Does nothing if the folder has already gone, for example if it was deleted
                // elsewhere since the button was shown.
                if (FileUtils.isFileExist(Constants.TTS_FILE_PATH + File.separator + username)) {
                    showMessageDialog().setTitle(getString(R.string.tips)).setConfirm(getString(R.string.bt_yes))
                            .setMessage(getString(R.string.text10800)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The button is hidden before deleting, and the finished list is
                            // refreshed afterwards so it no longer shows removed files. Cancel
                            // leaves everything as it was.
                            headerRightTv.setVisibility(View.GONE);
                            FileUtils.DeleteFolder(Constants.TTS_FILE_PATH + File.separator + username);
                            dwonloadedFragment.updateDownloadMp3Data();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
                }
            }
        }));
        // Runs after initMagicIndicator7, so the navigator exists and picks up the current night
        // mode colours.
        nightModeChange();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have registered itself before this old one is destroyed.
        // The identity check keeps that registration intact.
        if (SolvovexBookApplication.getInstance().getMyDownloadsActivity() == this) {
            SolvovexBookApplication.getInstance().setMyDownloadsActivity(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public SolvovexFluxPresenter initPresenter() {
        return new SolvovexFluxPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_mydownloads;
    }

    /**
     * The tab colours and indicator colour depend on nightMode when each view is built. Because of
     * this, a night mode switch must rebuild them through notifyDataSetChanged.
     */
    private void initMagicIndicator7() {
        final List<String> mDataList = Arrays.asList(titles);

        // MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(AppUtils.getContext());
        commonNavigator7 = commonNavigator;
        // Adjust mode spreads the two tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                if (nightMode) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_4));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps without animation. The pager's listener then updates the
                        // indicator, currentPage and the header.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is a fixed 20dp wide with 3dp height and corner
                // radius, rather than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (nightMode) {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_2));
                } else {
                    indicator.setColors(ContextCompat.getColor(AppUtils.getContext(), R.color.color_333333));

                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }


    @Override
    protected void nightModeChange() {
        try {
            // Night mode is read from the reading settings and stored in the shared flag that the
            // tab views read.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, headerRightTv);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e8e8e8, R.color.color_545454, viewLine);
            // Guards calls made before initMagicIndicator7 has created the navigator. Notifying it
            // rebuilds titles and the indicator in the new colours.
            if (commonNavigator7 != null) {
                commonNavigator7.getAdapter().notifyDataSetChanged();
            }

            // Exceptions from restyling are printed and ignored, so a failed switch leaves the
            // screen partly restyled.
            initImmersionBar();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the edit button only while the running page is showing. Otherwise the finished page's
     * clear button is left alone.
     */
    public void setDownloadingTaskEmpty() {
        if (currentPage == 1) {
            headerRightTv.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the clear button only on the finished page, and only if it is hidden, so an already
     * visible button keeps its label.
     */
    public void updateDownloadedRightTvVisible() {
        if (currentPage == 0) {
            try {
                if (headerRightTv.getVisibility() == View.GONE) {
                    headerRightTv.setText(R.string.text10792);//清空
                    headerRightTv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
