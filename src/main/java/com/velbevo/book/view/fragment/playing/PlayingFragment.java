/*
 * Shows a playing screen with a cover disc that spins while SolvovexPlayerService reports playing,
 * plus chapter and book title labels. initView reads the arguments that newInstance stored, builds
 * the rotation animator and fills the labels, using the service's static chapter name when no
 * chapter name was passed. After that, onResume, onPause and EventBus messages (ListenBookEvent
 * and ResponseEvent) drive the spin through jukeBoxResume and jukeBoxPause, which share the
 * discIsPlaying flag. onDestroyView cancels the animator and sets it to null, after which both of
 * those methods do nothing.
 */
package com.velbevo.book.view.fragment.playing;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.ExtraString;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.ResponseEvent;
import com.velbevo.book.presenter.PlayingPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.iview.IPlayingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingFragment extends SolvovexBaseViewPagerFragment<IPlayingView, PlayingPresenter> {

    @BindView(R.id.special_tv)
    ImageView specialTv;
    @BindView(R.id.special_frame)
    RelativeLayout specialFrame;
    @BindView(R.id.playTitleName_Tv)
    TextView playTitleNameTv;
    @BindView(R.id.BookName_Tv)
    TextView BookNameTv;
    @BindView(R.id.night_linear_layout)
    RelativeLayout nightLinearLayout;

    /**
     * The one rotation animator for specialFrame; initView creates it and onDestroyView sets it to
     * null, which turns jukeBoxResume and jukeBoxPause into no-ops.
     */
    private ObjectAnimator mDiscObjectAnimator;
    private boolean discIsPlaying = false; //播放状态
    /**
     * These four values come from the bundle written by newInstance; imgCover stays fixed, while
     * initViewInfo shows a chapter name passed on each call next to bookName.
     */
    private String bookName;
    private String bookid;
    private String chapterName;
    private String imgCover;

    /**
     * Stores the four strings under ExtraString keys that initView reads back, so the arguments
     * must be set before the view is created; a missing key reads as null and is treated as blank
     * later.
     */
    public static PlayingFragment newInstance(String bookname, String bookId, String imgCover, String chapterName) {
        Bundle bundle = new Bundle();
        PlayingFragment instans = new PlayingFragment();
        bundle.putString(ExtraString.Listen_BookName, bookname);
        bundle.putString(ExtraString.Listen_BookId, bookId);
        bundle.putString(ExtraString.Listen_Cover, imgCover);
        bundle.putString(ExtraString.Listen_ChapterName, chapterName);
        instans.setArguments(bundle);
        return instans;
    }

    @Override
    protected void initImmersionBar (){
        // Day mode uses dark status-bar text on a white navigation bar, and night mode uses light
        // text on black. The later navigationBarDarkIcon call replaces the earlier one with the
        // reader's stored night-mode setting. Any exception from the bar library is printed and
        // swallowed, so theming cannot stop the page from showing.
        try{
            boolean value = true;
            int navColor = R.color.white;
            if(nightMode){
                value = false;
                navColor = R.color.black;
            }
            ImmersionBar.with(this).statusBarDarkFont(value).statusBarColor(R.color.transparent).navigationBarColor(navColor).navigationBarDarkIcon(true).autoDarkModeEnable(true).navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode()).init();
        }catch (Exception e){
                e.printStackTrace();
        }
    }

    @Override
    protected PlayingPresenter initPresenter() {
        return new PlayingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.playinfo_fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void initView() {

        bookName = getArguments().getString(ExtraString.Listen_BookName);
        bookid = getArguments().getString(ExtraString.Listen_BookId);
        imgCover = getArguments().getString(ExtraString.Listen_Cover);
        chapterName = getArguments().getString(ExtraString.Listen_ChapterName);

        // The animator is already spinning when it is returned, but discIsPlaying is still false,
        // so the first jukeBoxResume calls start() again and the disc restarts from 0 degrees.
        mDiscObjectAnimator = getDiscObjectAnimator(specialFrame);


        NovelInfoBean.VolsBean.ChaptersBean catalogoutBean = SolvovexPlayerService.catalogoutBean;
        // Shifts the service's static chapter position up by one, so 4 becomes 5; the return below
        // therefore fires only when that position was -2, and then the labels and the click
        // listener are never set.
        int position = SolvovexPlayerService.chapterPosition +1;
        if (position == -1) {
            return;
        }
        // A blank argument chapter name falls back to the name held statically by
        // SolvovexPlayerService.
        initViewInfo(position,StringUtils.isTrimEmpty(chapterName)?SolvovexPlayerService.chapterName:chapterName);

        specialFrame.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }));
    }


    /**
     * Matches the disc to the player service each time the page comes back: it spins if the
     * service is playing and is paused otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SolvovexPlayerService.isPlayingState()) {
            jukeBoxResume();
        } else {
            jukeBoxPause();
        }
    }

    /**
     * Stops the spin whenever the fragment leaves the foreground; onResume decides again when it
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        jukeBoxPause();
    }

    /**
     * 获取rotate动画对象
     */
    private ObjectAnimator getDiscObjectAnimator(View view) {
        // One full turn takes 20 000 ms, which is 18 degrees per second at the linear rate, and it
        // restarts from 0 with no end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360);
        animator.setDuration(20 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        return animator;
    }

    /**
     * 唱片播放
     */
    private synchronized void jukeBoxResume() {
        if (mDiscObjectAnimator != null) {
            // The flag stops a repeated resume from calling start(), which would snap the disc
            // back to 0 degrees.
            if (discIsPlaying) {
                return;
            }
            discIsPlaying = true;
            // resume() continues from the angle where it paused; start() is used when the animator
            // is not paused, for example right after getDiscObjectAnimator.
            if (mDiscObjectAnimator.isPaused()) {
                mDiscObjectAnimator.resume();
            } else {
                mDiscObjectAnimator.start();
            }
        }
    }

    /**
     * 唱片暂停
     */
    private synchronized void jukeBoxPause() {
        if (mDiscObjectAnimator != null) {
            // Clearing the flag is what lets the next jukeBoxResume get past its early return;
            // pausing an animator that is already paused has no further effect.
            discIsPlaying = false;
            mDiscObjectAnimator.pause();
        }
    }

    /**
     * 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListenBookEvent eventaction) {
        // Runs on the main thread, so it may update views. Types 1 and 26 take the chapter name
        // from the event's chapter bean, and 21 and 28 take it from the event object. Type 1 also
        // resumes the disc, 26 and 28 pause it, 4 only pauses, 12 and 27 only resume, and any
        // other type is ignored.
        if (eventaction != null) {
            switch (eventaction.getType()) {
                case 1:
                    NovelInfoBean.VolsBean.ChaptersBean catalogoutBean2 = eventaction.getCatalogoutBean();
                    initViewInfo(eventaction.getPosition(), catalogoutBean2.getName());
                    jukeBoxResume();
                    break;
                case 4:
                    jukeBoxPause();
                    break;
                case 12:
                    jukeBoxResume();
                    break;
                case 21:
                    // For this type the event object must be a String, or the cast throws
                    // ClassCastException.
                    initViewInfo(eventaction.getPosition(), (String) eventaction.getObject());
                    break;
                case 26:
                    NovelInfoBean.VolsBean.ChaptersBean catalogoutBean1 = eventaction.getCatalogoutBean();
                    initViewInfo(eventaction.getPosition(), catalogoutBean1.getName());
                    jukeBoxPause();
                    break;
                case 27:
                    jukeBoxResume();
                    break;
                case 28:
                    // Here the disc is paused before the labels change, the opposite order to type
                    // 1.
                    jukeBoxPause();
                    initViewInfo(eventaction.getPosition(), (String) eventaction.getObject());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 收到响应事件时暂停唱片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent baseEvent) {
        // Any non-null response event stops the disc, whatever it contains.
        if (baseEvent != null) {
            jukeBoxPause();
        }
    }

    /**
     * Decodes names that look like Base64 before showing them, and skips any label whose text
     * would be blank, so a blank input leaves the previous text in place instead of clearing it.
     */
    private void initViewInfo(int position, String chapterName) {

        if (Base64Utils.isBase64(chapterName)) {
            chapterName = Base64Utils.getFromBASE64(chapterName);
        }
        String mBookName = bookName;
        // The book name is decoded into a local copy, so the bookName field keeps its stored form
        // for later calls.
        if (Base64Utils.isBase64(bookName)) {
            mBookName = Base64Utils.getFromBASE64(bookName);
        }
        // If decoding gives a blank result, the raw bookName is shown instead.
        if (StringUtils.isTrimEmpty(mBookName))
            mBookName = bookName;
        if (!StringUtils.isTrimEmpty(chapterName)) {
            playTitleNameTv.setText(chapterName);
        }
        if (!StringUtils.isTrimEmpty(mBookName)) {
            // The book name is put into the R.string.bookname format string before it is shown.
            BookNameTv.setText(String.format(getResources().getString(R.string.bookname), mBookName));
        }
        // The cover URL comes from the arguments and not from the call, so every update loads the
        // same cover again.
        if (!StringUtils.isTrimEmpty(this.imgCover)) {
            GlideUtil.loadCirclePicListen(this.imgCover, specialTv);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling the animator and setting it to null stops it holding specialFrame, and
        // resetting the rotation leaves the frame upright; all of this runs before the superclass
        // teardown.
        if (mDiscObjectAnimator != null) {
            discIsPlaying = false;
            mDiscObjectAnimator.cancel();
            mDiscObjectAnimator = null;
            if (specialFrame != null) {
                specialFrame.setRotation(0);
            }
        }
        super.onDestroyView();
    }

    @Override
    protected void nightModeChange() {
        // Updates the nightMode field first, because the colour calls below and initImmersionBar
        // at the end both read it; each colour pair gives the light value before the dark one.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.white,R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_444444,R.color.night_coloe_1, playTitleNameTv);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.color_b7b7b7, BookNameTv);
        initImmersionBar();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
