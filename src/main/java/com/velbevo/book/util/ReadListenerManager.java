/*
 * Drives listen-to-book playback for one book at a time. A chapter's text is split into sentences
 * tagged with paragraph ids and spoken one by one through the speech synthesizer; when an online
 * voice has audio files for the chapter on disk, those files are played in name order through the
 * player service's MediaPlayer instead. Each finished sentence or file advances playIndex and
 * starts the next item, and running past the end fetches the following chapter from cache, network
 * or the local chapter list and starts it at its first paragraph. A generation counter, bumped by
 * every stop, lets callbacks from an earlier run be ignored. Playback state lives in public static
 * fields read by the float view, notification and pages.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.TtsContentBean;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.TtsReadTimeModel;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.FyrChangeEvent;
import com.velbevo.book.presenter.ReadListenerPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.service.readService.ReadPlayerService;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.view.activity.ReadListenerActivity;
import com.velbevo.book.view.iview.IReadListenerView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 听书（朗读）控制器：把章节正文按段落、句子交给语音合成逐句朗读（在线发音人已下载的章节音频由
 * ReadPlayerService 的 MediaPlayer 播放），读完一章自动接下一章；播放状态、悬浮框和通知栏都由这里同步。
 * 本地书的章节 id 即章节序号。
 */
public class ReadListenerManager {

    /**
     * Book and chapter shown by the float view and notification; exitBaseLog clears the id,
     * chapter name and chapter id.
     */
    public static String mBookId = "";
    public static String mBookName = "";
    public static String mBookCover = "";
    public static String mChapterName = "";
    public static int mChapterId;
    // 正在朗读的一句，通知栏显示
    public static String readContent = "";
    // 本书是否有多人朗读（精品多播）版本，0 为没有
    public static int mDupl_tts_s;
    // 定时关闭的分钟数，0 为未定时
    public static int timingTime;
    /**
     * Playing flag as the UI sees it. The UI flips it through toogleIsPlay, and timer expiry,
     * focus loss, book end and failed auto-advance clear it. It is kept separately from the
     * internal paused flag.
     */
    public static boolean isPlay;
    public static boolean isFloatViewShow;
    // 悬浮框当前是专辑（MP3）播放
    public static boolean isShowMP3;
    public static boolean isLocalBook;
    // 自动接下一章失败，播放按钮改为重试
    public static boolean isAutoPlayFali;
    /**
     * Becomes true only when initTts returns success; while it is false, every entry point that
     * needs speech calls initTts again.
     */
    public static boolean isTtsInitStatus;

    private static final String NO_CLEAR_NOTIFICATION = "noClearNotification";
    // 一句：到句末标点（连同其后的引号）为止
    private static final Pattern SENTENCE = Pattern.compile("[^。！？!?]+[。！？!?]*[”’」』\"]*");

    private static ReadListenerManager instance;

    public static ReadListenerManager getInstance() {
        if (instance == null) {
            synchronized (ReadListenerManager.class) {
                if (instance == null) {
                    instance = new ReadListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only flips the flag; playback itself is neither started nor stopped here.
     */
    public static void toogleIsPlay() {
        isPlay = !isPlay;
    }

    // 切换为在线发音人前由调用方置为 true，重新播放时清除
    public boolean onlineVoiceChange;
    // 正在朗读的章节全文（首行为章节名）
    public String currentPlayChapterContent = "";

    private BdTtsBean ttsBean;
    /**
     * Copied from the open reading page in upDataListenBook. For local books, chapter ids index
     * into this list.
     */
    private final List<TxtChapter> mLocalChapterList = new ArrayList<>();
    // 在线发音人已下载的本章音频，有时用 MediaPlayer 依次播放
    private final List<TtsOnlineBean> onlineList = new ArrayList<>();
    /**
     * Sentences of the current chapter in reading order, each tagged with its paragraph id.
     * splitContent rebuilds the list on every start.
     */
    private final List<TtsContentBean> contentList = new ArrayList<>();
    // 本章在播放下载的音频（onlineList），否则逐句朗读 contentList
    private boolean mp3Mode;
    /**
     * Index into contentList or onlineList, depending on mp3Mode, of the item that is playing or
     * is next to play.
     */
    private int playIndex;
    // 每次重新开始播放加一，旧的朗读回调据此丢弃
    private int generation;
    /**
     * True from the moment an item is handed to the synthesizer or player until its completion is
     * handled. stopPlay checks it to decide whether an engine must be stopped.
     */
    private boolean speaking;
    /**
     * Set by pause and checked by onUtteranceDone so that the next item is not started; start and
     * resume clear it.
     */
    private boolean paused;
    private String playingBookId = "";
    /**
     * -1 when nothing is playing. Otherwise it holds the chapter's position in the stored chapter
     * list, or the chapter id itself for local books, and is sent to the reading page with each
     * new paragraph.
     */
    private int playingChapterPos = -1;
    private int playingPagePos = -1;
    /**
     * Paragraph id last reported to onPushDateListener. Further sentences of the same paragraph do
     * not report again, and -1 makes the next sentence report.
     */
    private int gaoliang_preSectionId = -1;
    private boolean chapterLastPageSection;
    /**
     * Start of the listening span not yet recorded, or 0 when no span is open.
     */
    private long listenStartTime;

    private OnPlayMusicListener onPlayMusicListener;
    private OnPushDateListener onPushDateListener;
    private OnCountDownStatusListener onCountDownStatusListener;
    private CountDownTimer countDownTimer;
    private SpeechSynthesizer synthesizer;
    private ReadPlayerService readPlayerService;
    private ReadListenerPresenter presenter;
    /**
     * Chapter being fetched for auto-advance. exitBaseLog sets it to null so that late presenter
     * callbacks are dropped.
     */
    private BookChapterDto nextChapter;
    private int nextChapterPos;

    private ReadListenerManager() {
    }

    /* ---------------- 听书页面、书籍信息 ---------------- */

    /**
     * 打开听书页。换了一本书时先停掉正在读的书，由听书页重新开始播放。
     */
    public void startReadListenerActivity(String bookId, String playChapterContent, int startId, boolean isUpdateReadPage) {
        // Only a different, non-empty playing book causes a stop; reopening the same book leaves
        // playback running.
        if (!TextUtils.isEmpty(playingBookId) && !playingBookId.equals(bookId)) {
            stopPlay();
            playingBookId = "";
            isFloatViewShow = false;
            isPlay = false;
        }
        mBookId = bookId;
        if (!isTtsInitStatus) {
            initTts();
        }
        ReadListenerActivity.start(AppUtils.getContext(), bookId, playChapterContent, startId, isUpdateReadPage);
    }

    public void startReadListenerActivity(String bookName, String chapterName, String bookId, int chapterId, String cover, int dupl_tts_s) {
        startReadListenerActivity(bookName, chapterName, bookId, chapterId, cover, dupl_tts_s, false);
    }

    /**
     * @param isDupl 用多人朗读（精品多播）听这本书
     */
    public void startReadListenerActivity(String bookName, String chapterName, String bookId, int chapterId, String cover, int dupl_tts_s, boolean isDupl) {
        // This entry point always records the book as non-local.
        upDataListenBook(bookName, chapterName, bookId, chapterId, cover, dupl_tts_s, false);
        if (isDupl) {
            // The multi-role voice is also saved as the chosen voice, so voiceKey returns it
            // later.
            BdTtsBean bean = multiRoleBean();
            loadModel(bean);
            SPUtils.getInstance().put("offlineVoice", bean.getKey());
            SPUtils.getInstance().put("sp_tts_fyr_name", bean.getName());
        }
        startReadListenerActivity(bookId, null, -1, false);
    }

    /**
     * 记下要听的书和章节；本地书的章节目录取自打开着的阅读页。
     */
    public void upDataListenBook(String bookName, String chapterName, String bookId, int chapterId, String cover, int dupl_tts_s, boolean isLocal) {
        mBookName = bookName;
        mChapterName = chapterName;
        mBookId = bookId;
        mChapterId = chapterId;
        mBookCover = cover;
        mDupl_tts_s = dupl_tts_s;
        isLocalBook = isLocal;
        if (isLocal) {
            // The chapter list is refreshed only when an open reading page has a loaded list.
            // Otherwise the previous list is kept and only its selection is updated.
            ReadActivity readActivity = (ReadActivity) ActivityManager.getInstance().getActivity(ReadActivity.class);
            if (readActivity != null && readActivity.mPageLoader != null && readActivity.mPageLoader.mChapterList != null) {
                mLocalChapterList.clear();
                mLocalChapterList.addAll(readActivity.mPageLoader.mChapterList);
            }
            for (int i = 0; i < mLocalChapterList.size(); i++) {
                // Marks only the chapter at position chapterId as selected.
                mLocalChapterList.get(i).setSelect(i == chapterId);
            }
        }
    }

    public List<TxtChapter> getmLocalChapterList() {
        return mLocalChapterList;
    }

    public void startMP3Activity() {
        // Opens the album player page using the state held in SolvovexPlayerService's static
        // fields.
        ListenToBookActivity.startListenToBookActivity(AppUtils.getContext(), SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage,
                SolvovexPlayerService.bookId, SolvovexPlayerService.bookName, SolvovexPlayerService.chapterName, SolvovexPlayerService.imgCover,
                0, 1, EnumUtils.EnumCatalogue.通知栏.ordinal(), "听书悬浮框");
    }

    /* ---------------- 播放 ---------------- */

    /**
     * 从段落 startId 开始朗读一章
     */
    public void playerChapterContent(String content, int startId) {
        // Empty content is ignored, and any current playback is left untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        currentPlayChapterContent = content;
        playingBookId = mBookId;
        // For example, a network chapter with id 1052 stored at position 7 gives 7. The result is
        // -1 when the id is not in the stored list.
        playingChapterPos = isLocalBook ? mChapterId : chapterIndex(mChapterId);
        gaoliang_preSectionId = -1;
        if (!isTtsInitStatus) {
            initTts();
        }
        requestFocus();
        // start stops any earlier playback first, so calling this while playing restarts at
        // startId.
        start(startId);
        // A span that is already open keeps its start time; only a fresh session gets a new one.
        if (listenStartTime == 0) {
            listenStartTime = TimeUtils.getNowMills();
        }
        updateNotification();
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onShowFloatView();
        }
    }

    /**
     * 停在当前一句读完处（已下载音频则立即暂停）
     *
     * @param abandonFocus 是否同时释放音频焦点
     */
    public void pause(boolean abandonFocus) {
        paused = true;
        // Synthesized speech is not cut off. The current sentence finishes, and onUtteranceDone
        // then sees paused and goes no further.
        if (mp3Mode && speaking) {
            playerService().getMediaPlayer().pause();
        }
        // Records the span up to now and closes it; resume opens a new one.
        recordListenTime();
        listenStartTime = 0;
        if (abandonFocus) {
            audioManager().abandonAudioFocus(focusChangeListener);
        }
        updateNotification();
    }

    public void resume() {
        if (!paused || TextUtils.isEmpty(currentPlayChapterContent)) {
            return;
        }
        paused = false;
        listenStartTime = TimeUtils.getNowMills();
        // There are three cases. A paused audio file continues where it stopped. If nothing is in
        // flight, the item at playIndex is started, which is the one after the sentence that
        // finished during the pause. If a sentence is still being spoken, clearing paused is
        // enough, because onUtteranceDone will carry on.
        if (mp3Mode && speaking) {
            playerService().getMediaPlayer().start();
        } else if (!speaking) {
            playCurrent();
        }
        updateNotification();
    }

    /**
     * type 1 只准备语音合成，type 2 继续播放；where 为调用处标记
     */
    public void registerAudioManager(int type, int where) {
        // Audio focus is requested for both types.
        requestFocus();
        if (type == 1) {
            if (!isTtsInitStatus) {
                initTts();
            }
        } else {
            resume();
        }
    }

    /**
     * 换了语速、语调后重新设置语音合成（随后 splitChapterContent2 从当前段落重读）
     */
    public void resetTts() {
        // stopPlay bumps generation, so callbacks from the interrupted sentence are ignored.
        // Playback stays stopped until splitChapterContent2 or bulkPlay restarts it.
        stopPlay();
        applyVoice();
    }

    /**
     * 按当前设置从正在读的段落重新朗读本章
     */
    public void splitChapterContent2() {
        if (TextUtils.isEmpty(currentPlayChapterContent)) {
            return;
        }
        // currentSectionId is read before start rebuilds contentList. For example, if reading
        // stopped in paragraph 5, it restarts at the first sentence of paragraph 5.
        start(currentSectionId());
    }

    /**
     * 换发音人后重读：index 为段落 id，-1 为正在读的段落
     */
    public void bulkPlay(int index) {
        // Clears the flag even when there is no chapter to replay.
        onlineVoiceChange = false;
        if (TextUtils.isEmpty(currentPlayChapterContent)) {
            return;
        }
        // start reloads the downloaded file list for the voice now in effect, so a voice change
        // can switch between file playback and synthesis.
        start(index < 0 ? currentSectionId() : index);
    }

    public void loadModel(BdTtsBean bean) {
        ttsBean = bean;
        applyVoice();
    }

    public BdTtsBean getTtsBean() {
        return ttsBean;
    }

    /**
     * null 为用保存的发音人（offlineVoice）
     */
    public void setTtsBean(BdTtsBean bean) {
        ttsBean = bean;
        applyVoice();
    }

    /**
     * 换成多人朗读（精品多播）继续读
     */
    public void usDulpTtss() {
        BdTtsBean bean = multiRoleBean();
        onlineVoiceChange = true;
        loadModel(bean);
        // The old file list belongs to the previous voice; bulkPlay then rebuilds it for key "0".
        clearOnleBeanList();
        bulkPlay(-1);
        SPUtils.getInstance().put("offlineVoice", bean.getKey());
        SPUtils.getInstance().put("sp_tts_fyr_name", bean.getName());
        FyrChangeEvent event = new FyrChangeEvent();
        event.setFyrName(bean.getName());
        EventBus.getDefault().post(event);
        // Posts both a name-change event and the bean itself, for whichever subscribers listen to
        // each.
        EventBus.getDefault().post(bean);
        setUpdateFloatView();
    }

    /**
     * 本书没有多人朗读版本时，正在用的多人朗读换回之前保存的发音人，然后回调
     */
    public void updateDuplTtsBean(String bookId, CallBackListener callBackListener) {
        if (TextUtils.isEmpty(bookId)) {
            // An empty id is reported as a failure with that same id.
            callBackListener.onFailed(bookId);
            return;
        }
        // Only applies when the book has no multi-role version and the active key is the
        // multi-role key "0". The saved voice reverts to the stored previous voice number (1 if
        // none was stored), and setTtsBean(null) makes voiceKey read it back.
        if (mDupl_tts_s == 0 && "0".equals(voiceKey())) {
            SPUtils.getInstance().put("offlineVoice", String.valueOf(SPUtils.getInstance().getInt("offlineVoice_vn_20230418", 1)));
            setTtsBean(null);
        }
        callBackListener.onSuccess(bookId);
    }

    public void clearOnleBeanList() {
        onlineList.clear();
    }

    public List<TtsOnlineBean> getOnLineUrl() {
        return onlineList;
    }

    /**
     * 在线发音人才有播放器（离线发音人不支持下载），否则为 null
     */
    public MediaPlayer getmMediaPlayer() {
        // Also starts the player service if it is not running yet.
        return isOnlineVoice() ? playerService().getMediaPlayer() : null;
    }

    public void stopMediaPlayer(boolean isAutoBuy, int eventType, String isManual) {
        if (readPlayerService != null) {
            readPlayerService.stopMediaPlayer(isAutoBuy, eventType, isManual);
        }
    }

    public String getBdtts_speak_progress() {
        // Default speed used by applyVoice when no speed has been saved.
        return "8";
    }

    /**
     * 离线语音合成的资源文件是否都在
     */
    public boolean initialEnv() {
        // Needs the base directory and all four offline data files to be readable; any missing one
        // returns false.
        if (!new File(Constants.BAIDU_TTS_NEW_PATH).exists()) {
            return false;
        }
        String[] files = {"bd_etts_text_txt_all.dat", "bd_etts_xiao_yao.dat", "common.jet", "xiaozhang.jet"};
        for (String f : files) {
            if (!new File(Constants.BAIDU_TTS_OFF_LINE_PATH, f).canRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 阅读页随朗读翻页时是否保存阅读位置：正在朗读时保存
     */
    public boolean isSaveBookMode() {
        // True while the float view shows synthesized reading rather than album playback.
        return isFloatViewShow && !isShowMP3;
    }

    /* ---------------- 自动接下一章 ---------------- */

    public void getAutoPlayerNextContent() {
        // Looks up mChapterId in the chapter list from this book's database. The next entry is
        // played from cached content when there is some; otherwise it is requested through the
        // presenter, whose callbacks in presenter() finish the job.
        List<BookChapterDto> chapters = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId);
        int pos = chapterIndex(chapters, mChapterId);
        // When the current chapter is not in the list, this counts as a failed auto-advance, not
        // as the end of the book.
        if (pos == -1) {
            autoPlayFail(null);
            return;
        }
        if (pos + 1 >= chapters.size()) {
            bookEnd();
            return;
        }
        nextChapter = chapters.get(pos + 1);
        nextChapterPos = pos + 1;
        ResponseMessageDto dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, nextChapter.getId());
        if (dto != null && !TextUtils.isEmpty(dto.getContent())) {
            // The chapter name is decoded from Base64 before it is used as the title.
            playNextChapter(nextChapter.getId(), nextChapterPos, Base64Utils.getFromBASE64(nextChapter.getName()), dto.getContent());
        } else {
            presenter().getBookByChapterUrl(mBookId, nextChapter, false);
        }
    }

    public void getAutoPlayerNextContentLocal() {
        // Local chapter ids are positions, so the next chapter is simply mChapterId + 1. For
        // example, at chapter 9 of 10, next = 10 ≥ 10 ends the book.
        int next = mChapterId + 1;
        if (next >= mLocalChapterList.size()) {
            bookEnd();
            return;
        }
        TxtChapter chapter = mLocalChapterList.get(next);
        String content = ReadListenerManagerImpl.getInstance().getLocalChapterContent(chapter, next);
        if (TextUtils.isEmpty(content)) {
            autoPlayFail(null);
            return;
        }
        // Moves the selection, by object identity, to the chosen chapter.
        for (TxtChapter c : mLocalChapterList) {
            c.setSelect(c == chapter);
        }
        playNextChapter(next, next, chapter.getTitle(), content);
    }

    private void playNextChapter(int chapterId, int chapterPos, String title, String content) {
        // Clears an earlier failure so the UI can show play again.
        isAutoPlayFali = false;
        mChapterId = chapterId;
        mChapterName = title;
        playingPagePos = 0;
        BookMarkModel mark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
        if (mark != null) {
            // 与听书页切章一致：章节位置记为序号 + 1，从章首读起
            mark.setPagePos(0);
            // chapterPos is 0-based, and the bookmark stores it plus one.
            mark.setmCurChapterPos(chapterPos + 1);
            mark.setChapterId(chapterId);
            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(mark);
        }
        // These files belong to the previous chapter; start reloads them for the new mChapterId.
        clearOnleBeanList();
        // The title becomes the first line, which splitContent folds into paragraph 0.
        playerChapterContent(title + "\n" + content, 0);
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onAutoPlaySuccess(title, chapterId);
        }
    }

    private void bookEnd() {
        // The chapter text is kept, so updateNotification still shows the notification, now
        // stopped.
        stopPlay();
        isPlay = false;
        recordListenTime();
        listenStartTime = 0;
        updateNotification();
        if (onPlayMusicListener != null) {
            // Book end uses the same no-argument callback as a failed fetch; only isAutoPlayFali
            // tells the two apart.
            onPlayMusicListener.onAutoPlayFail();
        }
    }

    private void autoPlayFail(BaseResponse response) {
        isAutoPlayFali = true;
        isPlay = false;
        recordListenTime();
        listenStartTime = 0;
        updateNotification();
        if (onPlayMusicListener != null) {
            if (response != null) {
                onPlayMusicListener.onAutoPlayFail(response);
            } else {
                onPlayMusicListener.onAutoPlayFail();
            }
        }
    }

    /**
     * Created on first use, with a view that reacts only while nextChapter is set.
     */
    private ReadListenerPresenter presenter() {
        if (presenter == null) {
            presenter = new ReadListenerPresenter();
            presenter.attachView(new IReadListenerView() {
                // 取章节时已退出听书（nextChapter 已清空）的回调不再处理
                @Override
                public void setOnError(int intRes, String str) {
                    if (nextChapter != null) {
                        autoPlayFail(null);
                    }
                }

                @Override
                public void setOnCodeError(BaseResponse baseResponse) {
                    if (nextChapter != null) {
                        autoPlayFail(baseResponse);
                    }
                }

                @Override
                public void getBookContentSuccess(ResponseMessageDto responseMessageDto) {
                    if (nextChapter == null) {
                        return;
                    }
                    // The callback's argument is not used. The content is read again through
                    // ReadListenerManagerImpl, and if that yields nothing, auto-advance fails.
                    ResponseMessageDto dto = ReadListenerManagerImpl.getInstance().getReadListnerChapterData(mBookId, nextChapter.getId());
                    if (dto == null || TextUtils.isEmpty(dto.getContent())) {
                        autoPlayFail(null);
                        return;
                    }
                    playNextChapter(nextChapter.getId(), nextChapterPos, Base64Utils.getFromBASE64(nextChapter.getName()), dto.getContent());
                }
            }, null);
        }
        return presenter;
    }

    /* ---------------- 退出 ---------------- */

    public void exitReadBook() {
        exitReadBook(false);
    }

    /**
     * @param closeFloatView 同时通知当前页面关闭悬浮框
     */
    public void exitReadBook(boolean closeFloatView) {
        // An empty tag means the player service and notification are torn down as well.
        exitBaseLog("");
        if (closeFloatView) {
            setCloseFloatView();
        }
    }

    public void exitReadBook_sub(boolean closeFloatView) {
        exitReadBook(closeFloatView);
    }

    /**
     * 结束听书、清空状态；tag 为 "noClearNotification" 时保留播放服务和通知栏（马上要开始新的听书）
     */
    public void exitBaseLog(String tag) {
        // Playback stops first, then the open span is recorded before its start is cleared, and
        // the sleep timer is cancelled.
        stopPlay();
        recordListenTime();
        listenStartTime = 0;
        setTheTimer(0);
        timingTime = 0;
        isPlay = false;
        isFloatViewShow = false;
        isAutoPlayFali = false;
        mBookId = "";
        mChapterName = "";
        mChapterId = 0;
        readContent = "";
        currentPlayChapterContent = "";
        playingBookId = "";
        nextChapter = null;
        playingChapterPos = -1;
        playingPagePos = -1;
        contentList.clear();
        onlineList.clear();
        audioManager().abandonAudioFocus(focusChangeListener);
        // With the keep tag, readPlayerService survives, so the next session reuses its
        // notification.
        if (!NO_CLEAR_NOTIFICATION.equals(tag) && readPlayerService != null) {
            readPlayerService.releaseService();
            readPlayerService = null;
            AppUtils.getContext().stopService(new Intent(AppUtils.getContext(), ReadPlayerService.class));
        }
    }

    /**
     * 专辑（MP3）播放退出悬浮框；播放器由调用方发 ListenBookEvent 停止
     */
    public void exitMp3Play() {
        // Acts only while the float view is in album mode; mChapterId and the reading state are
        // left alone.
        if (!isShowMP3) {
            return;
        }
        isShowMP3 = false;
        isFloatViewShow = false;
        isPlay = false;
        mBookId = "";
        mBookName = "";
        mChapterName = "";
        mBookCover = "";
    }

    public void stopNotification() {
        if (readPlayerService != null) {
            readPlayerService.stopNotifition();
        }
    }

    /* ---------------- 悬浮框、阅读页同步 ---------------- */

    public void setOnPlayMusicListener(OnPlayMusicListener listener) {
        onPlayMusicListener = listener;
    }

    public void setOnPushDateListener(OnPushDateListener listener) {
        onPushDateListener = listener;
    }

    public void setUpdateFloatView() {
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onUpdateFloatView();
        }
    }

    public void setCloseFloatView() {
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onCloseFloatView();
        }
    }

    public void setGaoliang_preSectionId(int sectionId) {
        // The reading page sets this to the paragraph it already shows, so that paragraph does not
        // trigger another page turn.
        gaoliang_preSectionId = sectionId;
    }

    /**
     * true：开始听的是章末页，页上没有段落开头，startId 是前一页的最后一段；这一段不再通知阅读页，
     * 阅读页停在章末页而不翻回前一页
     */
    public void setChapterLastPageSection(boolean lastPage) {
        // The next call to start consumes this flag and resets it to false.
        chapterLastPageSection = lastPage;
    }

    public void setCurrentLocationPage(int pagePos) {
        // Same effect as setPlayingPagePos.
        playingPagePos = pagePos;
    }

    public void setPlayingPagePos(int pagePos) {
        playingPagePos = pagePos;
    }

    public int getPlayingPagePos() {
        return playingPagePos;
    }

    public int getPlayingChapterPos() {
        return playingChapterPos;
    }

    public int getPlayingChapterId() {
        // Returns -1 when no chapter text is loaded, whatever mChapterId still holds.
        return TextUtils.isEmpty(currentPlayChapterContent) ? -1 : mChapterId;
    }

    /* ---------------- 定时关闭 ---------------- */

    public void setOnCountDownStatusListener(OnCountDownStatusListener listener) {
        onCountDownStatusListener = listener;
    }

    /**
     * minutes 分钟后暂停，0 为取消定时
     */
    public void setTheTimer(int minutes) {
        // Any earlier timer is cancelled first, so a call with 0 only cancels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (minutes <= 0) {
            return;
        }
        // For example, 30 minutes gives 1,800,000 ms with a tick every second. The long literal
        // keeps the product from overflowing int.
        countDownTimer = new CountDownTimer(minutes * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onCountDownStatusListener != null) {
                    onCountDownStatusListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                timingTime = 0;
                // Pauses only if still playing, and gives up audio focus as well.
                if (isPlay) {
                    isPlay = false;
                    pause(true);
                    setUpdateFloatView();
                }
                if (onCountDownStatusListener != null) {
                    onCountDownStatusListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /* ---------------- 内部 ---------------- */

    private void start(int sectionId) {
        // stopPlay invalidates the old callbacks before both lists are rebuilt. mp3Mode is then
        // fixed for the whole chapter by whether any files were found.
        stopPlay();
        paused = false;
        loadOnlineList();
        mp3Mode = !onlineList.isEmpty();
        splitContent();
        playIndex = 0;
        // Skips sentences of earlier paragraphs; file playback always starts at the first file.
        // For example, sectionId 3 with sentences in paragraphs 0, 0, 1, 2, 3, 3 leaves playIndex
        // at 4. A sectionId past the last paragraph leaves playIndex at the end, so playCurrent
        // moves straight on to the next chapter.
        while (!mp3Mode && playIndex < contentList.size() && contentList.get(playIndex).getSectionId() < sectionId) {
            playIndex++;
        }
        if (chapterLastPageSection) {
            // Marking the paragraph as already reported keeps onSpeechStart from sending it to the
            // reading page.
            gaoliang_preSectionId = sectionId;
            chapterLastPageSection = false;
        }
        playCurrent();
    }

    private void stopPlay() {
        // Bumping generation first makes any callback from the stopped item fail isCurrent or the
        // completion listener's generation check.
        generation++;
        if (speaking && mp3Mode && readPlayerService != null) {
            readPlayerService.getMediaPlayer().reset();
        }
        if (speaking && !mp3Mode && synthesizer != null) {
            synthesizer.stop();
        }
        speaking = false;
    }

    private void playCurrent() {
        if (!mp3Mode) {
            speakCurrent();
        } else {
            playOnline();
        }
    }

    private void speakCurrent() {
        // Past the last sentence the chapter is over, and auto-advance begins.
        if (playIndex >= contentList.size()) {
            chapterEnd();
            return;
        }
        speaking = true;
        readContent = contentList.get(playIndex).getContent();
        // An utterance id such as "4_0" ties the callbacks to this generation and index.
        synthesizer.speak(readContent, generation + "_" + playIndex);
    }

    private void playOnline() {
        if (playIndex >= onlineList.size()) {
            chapterEnd();
            return;
        }
        TtsOnlineBean bean = onlineList.get(playIndex);
        MediaPlayer player = playerService().getMediaPlayer();
        // Captured so that a completion arriving after a later stop or restart is ignored.
        final int gen = generation;
        try {
            player.reset();
            player.setDataSource(bean.getStoragePath() + File.separator + bean.getP());
            player.setOnCompletionListener(mp -> {
                if (gen == generation) {
                    onUtteranceDone();
                }
            });
            player.prepare();
            player.start();
            speaking = true;
        } catch (Exception e) {
            e.printStackTrace();
            onUtteranceDone();
        }
    }

    private void onUtteranceDone() {
        speaking = false;
        playIndex++;
        // While paused, playIndex still advances, so resume starts the following item.
        if (!paused) {
            playCurrent();
        }
    }

    private void chapterEnd() {
        if (isLocalBook) {
            getAutoPlayerNextContentLocal();
        } else {
            getAutoPlayerNextContent();
        }
    }

    /**
     * 按行分段、段内按句末标点分句。首行为章节名，和第一段同为段落 0；之后每个非空行为一段，
     * 段落 id 从 0 起，和阅读页排版（PageLoader）的 section id 一致。
     */
    private void splitContent() {
        contentList.clear();
        // A limit of -1 keeps trailing empty strings; they are skipped below like any blank line.
        String[] lines = currentPlayChapterContent.split("\n", -1);
        int paragraph = 0;
        for (int i = 0; i < lines.length; i++) {
            // Strips ASCII whitespace and full-width spaces (U+3000) from both ends of the line.
            String line = lines[i].replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (line.isEmpty()) {
                continue;
            }
            int sectionId = i == 0 ? 0 : paragraph++;
            Matcher m = SENTENCE.matcher(line);
            while (m.find()) {
                String sentence = m.group().trim();
                if (!sentence.isEmpty()) {
                    contentList.add(new TtsContentBean(sectionId, sentence));
                }
            }
        }
    }

    private int currentSectionId() {
        // Returns 0 once playback has run past the last sentence.
        return playIndex < contentList.size() ? contentList.get(playIndex).getSectionId() : 0;
    }

    /**
     * 在线发音人、本章已下载音频时，列出章节音频文件（DownloadTTSSecond 的下载目录）
     */
    private void loadOnlineList() {
        onlineList.clear();
        // Local books and offline voices never use downloaded audio.
        if (isLocalBook || !isOnlineVoice()) {
            return;
        }
        int vn = StringUtils.stringToInt(voiceKey(), -1);
        // The directory is the TTS root, then user, book id, voice number and chapter id.
        String dir = Constants.TTS_FILE_PATH + File.separator + SolvovexBookApplication.getInstance().getUsername("") + File.separator
                + mBookId + File.separator + vn + File.separator + mChapterId;
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        // Sorted so that playback follows the file names in order.
        Arrays.sort(files);
        for (File file : files) {
            TtsOnlineBean bean = new TtsOnlineBean();
            bean.setBookId(mBookId);
            bean.setChapterId(mChapterId);
            bean.setFyrType(vn);
            bean.setStoragePath(dir);
            bean.setP(file.getName());
            onlineList.add(bean);
        }
    }

    private String voiceKey() {
        // Without a bean, falls back to the saved key, which defaults to "1".
        return ttsBean != null ? ttsBean.getKey() : SPUtils.getInstance().getString("offlineVoice", "1");
    }

    private boolean isOnlineVoice() {
        // Without a bean, any key that parses as a non-negative number counts as online, including
        // the default "1".
        return ttsBean != null ? ttsBean.getTtsType() == 2 : StringUtils.stringToInt(voiceKey(), -1) > -1;
    }

    /**
     * Key "0" and type 2 make voiceKey and isOnlineVoice treat this voice as the online multi-role
     * voice.
     */
    private BdTtsBean multiRoleBean() {
        BdTtsBean bean = new BdTtsBean();
        bean.setName("精品多播");
        bean.setValue("5aWz");
        bean.setKey("0");
        bean.setModel("common.jet");
        bean.setUrl("0");
        bean.setTtsType(2);
        return bean;
    }

    private void initTts() {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(AppUtils.getContext());
        synthesizer.setSpeechSynthesizerListener(speechListener);
        applyVoice();
        // applyVoice runs first so that speaker and model parameters are set before
        // initialisation. Initialisation uses offline mode, and a return of 0 is taken as success.
        isTtsInitStatus = synthesizer.initTts(TtsMode.OFFLINE) == 0;
    }

    private void applyVoice() {
        if (synthesizer == null) {
            return;
        }
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, voiceKey());
        // Model files are set only for a bean whose type is not 2; other voices keep whatever
        // files were set before.
        if (ttsBean != null && ttsBean.getTtsType() != 2) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, Constants.BAIDU_TTS_OFF_LINE_PATH + File.separator + ttsBean.getUrl());
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, Constants.BAIDU_TTS_OFF_LINE_PATH + File.separator + ttsBean.getModel());
        }
        // Speed and pitch come from saved settings and default to "8" and "4".
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, SPUtils.getInstance().getString("bdtts_speak_progress", getBdtts_speak_progress()));
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, SPUtils.getInstance().getString("bdtts_speak_pitch", "4"));
    }

    private final SpeechSynthesizerListener speechListener = new SpeechSynthesizerListener() {
        @Override
        public void onSynthesizeStart(String utteranceId) {
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            if (!isCurrent(utteranceId)) {
                return;
            }
            // Reports a paragraph only when it differs from the last one reported, so a paragraph
            // of several sentences turns the page once.
            TtsContentBean bean = contentList.get(playIndex);
            if (bean.getSectionId() != gaoliang_preSectionId) {
                gaoliang_preSectionId = bean.getSectionId();
                if (onPushDateListener != null) {
                    onPushDateListener.OnPushDateListener(isLocalBook, mBookId, mChapterId, playingChapterPos, playingPagePos, bean);
                }
            }
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            if (isCurrent(utteranceId)) {
                onUtteranceDone();
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError speechError) {
            // A failed sentence is skipped so that reading carries on.
            if (isCurrent(utteranceId)) {
                onUtteranceDone();
            }
        }
    };

    private boolean isCurrent(String utteranceId) {
        // Matches only the current generation and index. The bounds check protects contentList.get
        // in onSpeechStart.
        return (generation + "_" + playIndex).equals(utteranceId) && playIndex < contentList.size();
    }

    private int chapterIndex(int chapterId) {
        return chapterIndex(DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId), chapterId);
    }

    /**
     * Linear search by chapter id; returns -1 when the id is absent.
     */
    private static int chapterIndex(List<BookChapterDto> chapters, int chapterId) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getId() == chapterId) {
                return i;
            }
        }
        return -1;
    }

    private ReadPlayerService playerService() {
        // Created and started on first need. exitBaseLog drops it unless the keep tag is given.
        if (readPlayerService == null) {
            readPlayerService = new ReadPlayerService();
            readPlayerService.startService(AppUtils.getContext());
        }
        return readPlayerService;
    }

    private void updateNotification() {
        // With no chapter text loaded, no notification is shown.
        if (!TextUtils.isEmpty(currentPlayChapterContent)) {
            playerService().startOrUpDateNotifition();
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) AppUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void requestFocus() {
        audioManager().requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 其他应用播放声音时暂停；完全失去焦点时，设置了“与其他应用同时播放”（sp_tts_mp3_play）则继续
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        // A transient loss always pauses. A permanent loss pauses only when the
        // mix-with-other-apps setting is off; that setting defaults to on.
        boolean loss = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS && !SPUtils.getInstance().getBoolean("sp_tts_mp3_play", true);
        // Acts only while isPlay is set. Focus is kept, so playback can be resumed.
        if (loss && isPlay) {
            isPlay = false;
            pause(false);
            setUpdateFloatView();
        }
    };

    /**
     * 记下这段听书时长（分钟，最多 180），不足一分钟不记
     */
    private void recordListenTime() {
        if (listenStartTime == 0) {
            return;
        }
        // Whole minutes between now and the span start. Under one minute nothing is stored, and
        // callers that then zero listenStartTime drop the span.
        long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), listenStartTime);
        if (minutes == 0) {
            return;
        }
        TtsReadTimeModel model = new TtsReadTimeModel();
        // The record is stamped with the current time, and the open span restarts from now.
        listenStartTime = TimeUtils.getNowMills();
        model.setTtsStrTime(listenStartTime);
        model.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
        // For example, a 200-minute span is stored as 180.
        model.setTtsIntMinutes(Math.min(minutes, 180L));
        LitepaldbUtils.getInstance().updateRecordTime_tts(model);
    }

    /**
     * Float view callbacks; every call is skipped when no listener is set.
     */
    public interface OnPlayMusicListener {
        void onAutoPlaySuccess(String chapterName, int chapterId);

        void onAutoPlayFail();

        void onAutoPlayFail(BaseResponse baseResponse);

        void onShowFloatView();

        void onCloseFloatView();

        void onUpdateFloatView();
    }

    public interface OnFyrSwitchListener {
        void onFyrSwitchSuccess(BdTtsBean bean);

        void onFyrSwitchFail();
    }

    /**
     * Receives each newly started paragraph along with its book, chapter and page position.
     */
    public interface OnPushDateListener {
        void OnPushDateListener(boolean isLocal, String bookId, int chapterId, int chapterPos, int pagePos, TtsContentBean ttsContentBean);
    }

    public interface OnCountDownStatusListener {
        void onTick(long time);

        void onFinish();
    }
}
