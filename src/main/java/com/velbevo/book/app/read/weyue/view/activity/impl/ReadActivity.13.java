package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.BaseEvent;
import com.velbevo.book.event.ChapterPageEvent;
import com.velbevo.book.event.DownLoadTTsSuccessEvent;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.event.ExcerptDiscussEvent;
import com.velbevo.book.event.ExistBookShelfEvent;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.event.LoadChaptersSuccessEvent;
import com.velbevo.book.event.MoreSettingReplyEvent;
import com.velbevo.book.event.MoreSettingSpacingEvent;
import com.velbevo.book.event.ReadPlayingChangeEvent;
import com.velbevo.book.event.ReadShowSubPageEvent;
import com.velbevo.book.event.UpNightEvent;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements DialogInterface.OnDismissListener, OnBottomMenuClickListener,
        OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener, IReadView {

  private final List<TxtChapter> mTxtChapters;
  private String mBookId;

  public PageLoader mPageLoader;
  private boolean isLocal;
  @BindView(R.id.pv_read_page)
  public PageView mPvReadPage;

  @BindView(R.id.readInteractLayerView)
  ReadInteractLayerView mInteractView;

  public int mPageMode;

  private ReadSettingDialog mSettingDialog;

  //推荐书籍
  public List<BookBean> currentRecommentBookAll;
  public List<ReadRecommentBookBean> currentRecommentBook;
  /**
   * Cover bitmaps for the three recommended books. Each one is null until its load completes, or
   * stays null when the cover path is empty.
   */
  public Bitmap bitmap_recomment_book1;
  public Bitmap bitmap_recomment_book2;
  public Bitmap bitmap_recomment_book3;
  /**
   * Static, so it is shared across instances; it starts as true.
   */
  public static boolean isExistBookShelf = true;


  Typeface typeface;


  public void readChangeRecommentBook(){
        Observable.create(new ObservableOnSubscribe<List<BookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookBean>> emitter) throws Exception {
                if (currentRecommentBookAll != null) {
                    // Removes entries from currentRecommentBookAll itself, so each call shrinks
                    // the shared list for good. A book stays only if it has no bookmark or its
                    // bookmark word is "a".
                    Iterator<BookBean> iterator = currentRecommentBookAll.iterator();
                    while (iterator.hasNext()){
                        BookBean bookBean = iterator.next();
                        BookMarkModel bookMarkModel =LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getId());
                        if(bookMarkModel == null || "a".equals(bookMarkModel.getWord())){
                        }else{
                            iterator.remove();
                        }
                    }
                    // Nothing is emitted when the list is null, so onNext never runs and the
                    // previous recommendations stay in place.
                    emitter.onNext(currentRecommentBookAll);
                }

            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new Observer<List<BookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<BookBean> bookBeans) {
                if (bookBeans != null && bookBeans.size() >= 3){
                    // Rotates through the list three books at a time, and changeFlag is the start
                    // of the next batch. With 7 books the batches start at 0 and 3; then 6+3=9 > 7
                    // resets to 0, so the seventh book is never shown. Only a size that is a
                    // multiple of 3 shows every book.
                    if (changeFlag+3 > bookBeans.size()){
                        changeFlag = 0;
                    }
                    // subList returns a view backed by bookBeans, not a copy, so that list must
                    // not be structurally changed while the inner task walks this batch.
                    List<BookBean> bookBeanList = bookBeans.subList(changeFlag,changeFlag+3);
                    changeFlag = changeFlag + 3;

                    if (currentRecommentBook == null) {
                        currentRecommentBook = new ArrayList<>();
                    } else {
                        currentRecommentBook.clear();
                    }

                    Single.create(emitter -> {
                        for (BookBean book : bookBeanList) {
                            BookMarkModel bookMarkModel =LitepaldbUtils.getInstance().seleteBookMarkByBookId(book.getId());
                            if(bookMarkModel == null || "a".equals(bookMarkModel.getWord())){
                               currentRecommentBook.add(new ReadRecommentBookBean(book,false));
                            }else{
                                currentRecommentBook.add(new ReadRecommentBookBean(book,true));
                            }
                        }
                        emitter.onSuccess(1);
                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            // The old covers are recycled and set to null before new loads start.
                            // A cover whose path is empty therefore stays null instead of showing
                            // the previous book's image.
                            if (bitmap_recomment_book1 != null) {
                                bitmap_recomment_book1.recycle();
                                bitmap_recomment_book1 = null;
                            }
                            if (bitmap_recomment_book2 != null) {
                                bitmap_recomment_book2.recycle();
                                bitmap_recomment_book2 = null;
                            }
                            if (bitmap_recomment_book3 != null) {
                                bitmap_recomment_book3.recycle();
                                bitmap_recomment_book3 = null;
                            }
                            createRecommentBookCoverBitmap();

                            if(mPvReadPage != null){
                                // The refresh waits 200 ms so the cover loads started just above
                                // have a chance to finish. A cover that arrives later is only
                                // stored in its field; it appears on the next page refresh.
                                HandlerAction.HANDLER.postDelayed(()->{
                                    mPvReadPage.refreshPage();
                                },200);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }else{
                    // With fewer than three books left, the recommendation block is emptied and
                    // redrawn at once. No covers are loaded in this case.
                    if(currentRecommentBook != null){
                        currentRecommentBook.clear();
                    }
                    if(mPvReadPage != null){
                        mPvReadPage.refreshPage();
                    }
                }
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

  /**
   * Needs at least three recommendations and uses only the first three, one cover field each. Each
   * load finishes on its own, so the fields fill in any order.
   */
  private void createRecommentBookCoverBitmap() {
    if (currentRecommentBook == null || currentRecommentBook.size() < 3) {
      return;
    }
    String coverPath = currentRecommentBook.get(0).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            // Falls back to the bundled default cover when the delivered bitmap is missing or
            // already recycled.
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book1 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }
    String coverPath2 = currentRecommentBook.get(1).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath2)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath2).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book2 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }

    String coverPath3 = currentRecommentBook.get(2).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath3)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath3).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book3 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }
  }



  @Override
  protected boolean enableSliding() {
    return false;
  }

  @Override
  protected boolean isRegisterEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BaseEvent event) {
    // All events are dropped while the activity is finishing or before mPageLoader exists. The
    // branches below rely on mPageLoader being non-null.
    if (null == event || isFinishing()) {
      return;
    }

    if (null == mPageLoader) {
      return;
    }

    if (event instanceof UpNightEvent) {
      // Type 1 turns night mode on, and any other type turns it off.
      if (event.getType() == 1) {
        mPageLoader.setNightMode(true);
      } else {
        mPageLoader.setNightMode(false);
      }
    } else if (event instanceof MoreSettingReplyEvent) {
      if (event.getType() == 12) {
        mPvReadPage.refreshPage();
      }

    } else if (event instanceof MoreSettingSpacingEvent) {
      MoreSettingSpacingEvent settingSpacingEvent = (MoreSettingSpacingEvent) event;
      // Spacing types: 9 sets top, 10 sets bottom, 11 sets left and right. Other types are
      // ignored.
      if (event.getType() == 10) {
        mPageLoader.setSpacingBottom(settingSpacingEvent.getSpacing());
      } else if (event.getType() == 11) {
        mPageLoader.setSpacingLeftRight(settingSpacingEvent.getSpacing());
      } else if (event.getType() == 9) {
        mPageLoader.setSpacingTop(settingSpacingEvent.getSpacing());
      }
    } else if (event instanceof EventChangeBean) {
      EventChangeBean eventChangeBean = (EventChangeBean) event;
      switch (eventChangeBean.getId()) {
        case 5:
          String path = eventChangeBean.getPath();
          // The default font is not loaded from assets. It maps straight to Typeface.DEFAULT and
          // is saved as the preference.
          if (getString(R.string.font_default).equals(path)) {
            //设置默认字体
            typeface = Typeface.DEFAULT;
            SPUtils.getInstance().put("laod_font_typeface", getString(R.string.font_default));
            ReadSettingManager.getInstance().setTypefaceMode(1);
          } else {
            try {
              typeface = Typeface.createFromAsset(ReadActivity.this.getAssets(), path);
              if (mSettingDialog != null) {
                mSettingDialog.setTextTypeface();
              }
            } catch (Exception e) {
              LogUtils.e("切换本地字体失败" + e);
              typeface = null;
            }
            // If the asset font cannot be loaded, the file at that path is deleted and the default
            // font is restored and saved. This means setFontTypeFace never receives null.
            if (typeface == null) {
              ToastUtils.showShort("应用失败，请使用其他字体！");
              //删除
              FileUtils.deleteFile(path);
              //设置默认字体
              typeface = Typeface.DEFAULT;
              SPUtils.getInstance().put("laod_font_typeface", getString(R.string.font_default));
              ReadSettingManager.getInstance().setTypefaceMode(1);
            }
          }
          mPageLoader.setFontTypeFace(typeface);
          break;
        case 6:
          mPageLoader.changeTextInterval();
          break;
        case 7:
          mPageLoader.setPageMode(eventChangeBean.getMode());
          // The mode is kept so that a ReadPlayingChangeEvent can apply it again.
          mPageMode = eventChangeBean.getMode();
          break;
        case 8://更改语言
          ViewUtils.updateViewLanguage(findViewById(android.R.id.content));
          mPageLoader.changeTextInterval();
          break;
        case 9:
          openOrCloceNightModeLogic();
          break;
        case 10:
          // The stored orientation defaults to portrait, and any other stored value forces
          // landscape. The bottom bar height is set before the orientation request.
          int type = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          try {
            if (type == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
              setBottonMenuBarHeight();
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

              // After returning to portrait, a recommendation page or a sub page is redrawn.
              if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
                if (mPvReadPage != null) {
                  mPvReadPage.refreshPage();
                }
              }
              if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isSubPage()) {
                if (mPvReadPage != null) {
                  mPvReadPage.refreshPage();
                }
              }
            } else {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              if (mInteractView != null) {
                mInteractView.updateBottomMenuConfig(this);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case 11:
          setBottonMenuBarHeight();
          if (mInteractView != null) {
            mInteractView.updateBottomMenuConfig(this);
          }
          break;
      }

    } else if (event instanceof FinishActivityBean) {
      String type = ((FinishActivityBean) event).getKey();
      // Only an event keyed "ReadActivity" closes this screen.
      if (!TextUtils.isEmpty(type) && type.equals("ReadActivity")) {
        LogUtils.e("Bugly CrashReport ReadActivity finish 分享界面，调用关闭ReadActivity的eventBus 7276");
        this.finish();
      }
    } else if (event instanceof ChapterPageEvent) {//跳转章节
      mPageLoader.skipToPage(((ChapterPageEvent) event).getPageIndex(), 5362);

    } else if (event instanceof ExcerptDiscussEvent) {
      // Local books do not sync comments, and a sub page has no chapter to fetch comments for.
      if (isLocal) {
        return;
      }
      if (event.getType() == 1) {//摘抄添加或删除 同步评论
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getmCurPage().isSubPage()) {
          return;
        }
        presenter.getComment(mBookId
                , mPageLoader.getmCurPage().getChapterId(), false);
      }

    } else if (event instanceof ReadShowSubPageEvent) {
      ReadShowSubPageEvent subPageEvent = (ReadShowSubPageEvent) event;
      int showSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
      // Sub pages are handled only when the "sp_show_sub_page" setting is non-zero.
      if (mTxtChapters == null || showSubPage == 0) {
        return;
      }
      if (mPageLoader == null || mPageLoader.getTxtChapter() == null) {
        return;
      }
      // Status 3 applies only to a non-local book that matches the one in ReadListenerManager. An
      // empty mBookId skips the match check.
      if (subPageEvent.getStatus() == 3) {
        if (ReadListenerManager.isLocalBook) {
          return;
        }
        if (!TextUtils.isEmpty(mBookId) && !mBookId.equals(ReadListenerManager.mBookId)) {
          return;
        }
      }

      // Turns lazy mode on at most once: after "lazyMode" is written as true, this branch no
      // longer calls the presenter.
      if (subPageEvent.getStatus() == 1) {
        boolean laozModel = SPUtils.getInstance().getBoolean("lazyMode2");
        if (!SPUtils.getInstance().getBoolean("lazyMode") && laozModel) {
          presenter.openLazyMode();
          SPUtils.getInstance().put("lazyMode", true);
        }
      }

      final boolean pageModeScroll = ReadSettingManager.getInstance().getPageMode() == 4;
      TxtChapter txtChapter = mPageLoader.getTxtChapter();
      // txtChapter is the chapter from before the update. The callback compares it with the
      // chapter after the update to decide whether the page must be rebuilt.
      upDateTxtChapters(new OnChapterChangeListener() {
        @Override
        public void onSuccess() {
          try {
            // In page mode 4, status 2 switches chapters only when the previous chapter was a sub
            // page. Every other status reloads the current chapter.
            if (pageModeScroll) {
              if (subPageEvent.getStatus() == 2) {
                if (txtChapter.isSubPage()) {
                  mPageLoader.chapterSwitchScroll();
                }
              } else {
                int index = mPageLoader.getChapterPos();
                mPageLoader.skipToChapter(index, 1627);
              }
            } else {
              TxtChapter current = mPageLoader.getTxtChapter();
              // Outside mode 4, the current chapter is reloaded if either the old or the new
              // chapter is a sub page; both status branches do the same thing. Otherwise only the
              // preloaded pages are dropped.
              if (txtChapter.isSubPage() || current.isSubPage()) {
                if (subPageEvent.getStatus() == 2) {
                  int index = mPageLoader.getChapterPos();
                  mPageLoader.skipToChapter(index, 1627);
                } else {
                  int index = mPageLoader.getChapterPos();
                  mPageLoader.skipToChapter(index, 1627);
                }
              } else {
                mPageLoader.clearPreLoad();
                return;
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } else if (event instanceof ExistBookShelfEvent) {
      // This flag is static, so it is shared by every ReadActivity instance and keeps its value
      // after this one is destroyed.
      isExistBookShelf = true;
      updateIsAddBookShelf();
      mPvReadPage.refreshPage();
    } else if (event instanceof DownLoadTTsSuccessEvent) {
      if (event.getType() == 1) {
        listeningBook();
      }
    } else if (event instanceof ReadPlayingChangeEvent) {
      // -1 marks that no page mode has been chosen, and nothing is reapplied in that case.
      if (mPageMode != -1) {
        selectPageMode(mPageMode);
      }
    } else if (event instanceof LoadChaptersSuccessEvent) {
      if (event.getType() == 200) {
        getLocationBookChapterList();
      }
    }
  }

  @Override
  public OnBottomMenuClickListener getOnBottomClickListener() {
    return this;
  }

  @Override
  public OnTopBarClickListener getOnTopBarClickListener() {
    return this;
  }

  @Override
  public OnTopPopMenuClickListener getOnTopMenuClickListener() {
    return this;
  }

  @Override
  public void onBottomSettingClick() {

  }

  /**
   * Called after upDateTxtChapters has refreshed the chapter list.
   */
  public interface OnChapterChangeListener {

    /**
     * 更改成功
     */
    void onSuccess();
  }

  /**
   * Start index of the next batch of three recommended books. It is reset to 0 when fewer than
   * three books remain after it.
   */
  public int changeFlag = 0;


}
