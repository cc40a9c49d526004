/*
 * Queues text-to-speech download jobs and sends them to the XfttsApi endpoint one request at a
 * time. addTask packs a list of chapters into a DownloadTaskBean and starts work only when no
 * request is running. download builds encrypted parameters and posts them; on reply it decrypts
 * and parses each chapter's segment list, stores it in the chapter's content row and hands it on
 * to TTSS3DownloadManager. Both the success and error callbacks clear isDownloading and call
 * startNextTask, so the queue drains in order. The flag, the queue, the temporary chapter list and
 * the database manager are shared between the caller and the pending callback.
 */
package com.velbevo.book.view.fragment.downloadmp3;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.DownLoadSingleDownTaskBean;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.DownloadTaskBean;
import com.velbevo.book.bean.DwonXfttsApiBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.network.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 请求 XfttsApi 接口的下载队列
 */

public class TTSS2DownloadManager {

    private static final String TAG = "听书页 ReadListenerManager S2队列 ";
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TTSS2DownloadManager instance;
    private Queue<DownloadTaskBean> downloadQueue = new LinkedList<>();
    /**
     * True from the start of download until its callback runs; addTask starts a request only while
     * it is false.
     */
    private boolean isDownloading = false;
    /**
     * Reused builder for the comma-separated chapter ids of each task.
     */
    private StringBuilder chapterIds;
    /**
     * Chapters of the request in flight, kept so the callback can match each reply item to its
     * DownloadTTSSecond.
     */
    private List<DownloadTTSSecond> mTempDownloadTTSSecondList = new ArrayList<>();
    /**
     * Database manager for the book of the request in flight; download sets it and its callback
     * reads it.
     */
    private ContentInfoDbManager contentInfoDbManager;

    private TTSS2DownloadManager() {
    }

    public static TTSS2DownloadManager getInstance() {
        if (instance == null) {
            synchronized (TTSS2DownloadManager.class) {
                if (instance == null) {
                    instance = new TTSS2DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live queue field itself, so callers can see or change the waiting tasks.
     */
    public Queue<DownloadTaskBean> getDownloadQueue() {
        return downloadQueue;
    }

    public void addTask(List<DownloadTTSSecond> downloadTTSSecondList) {
        if (downloadTTSSecondList == null || downloadTTSSecondList.isEmpty()) {
            return;
        }
        DownloadTaskBean taskBean = new DownloadTaskBean();
        // A copy, as the screens clear their selection list while the task may still wait in the
        // queue.
        taskBean.setDownloadTTSSecondList(new ArrayList<>(downloadTTSSecondList));

        if (chapterIds == null) {
            chapterIds = new StringBuilder();
        }
        // Cleared first, so ids from an earlier task never carry over.
        chapterIds.setLength(0);
        for (DownloadTTSSecond item : downloadTTSSecondList) {
            // Every id is followed by a comma, so chapters 5, 6 and 7 give "5,6,7,".
            chapterIds.append(item.getChapterId() + ",");
        }
        // Book and voice come from the first item only, so a task is sent as one request for that
        // book and vn.
        DownloadTTSSecond mTtsDownload = downloadTTSSecondList.get(0);
        taskBean.setBookId(mTtsDownload.getBookId());
        taskBean.setVn(mTtsDownload.getVn());
        taskBean.setIds(chapterIds.toString());

        downloadQueue.offer(taskBean);
        // While a request runs, the new task only waits; the running request's callback picks it
        // up later.
        if (!isDownloading) {
            startDownload();
        }
    }

    private void startDownload() {
        // An empty queue ends the chain and clears the flag, so the next addTask starts a new one.
        if (downloadQueue == null || downloadQueue.isEmpty()) {
            isDownloading = false;
            return;
        }
        DownloadTaskBean ttsS2Download = downloadQueue.poll();
        if (ttsS2Download != null) {
            download(ttsS2Download);
        }
    }

    public void download(DownloadTaskBean taskBean) {
        // The book id string is turned into an int to pick that book's database manager.
        contentInfoDbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(taskBean.getBookId()));
        // Set before the request, so any addTask made during it only enqueues.
        isDownloading = true;
        String bookid = taskBean.getBookId();
        int vn = taskBean.getVn();
        String ids = taskBean.getIds();
        List<DownloadTTSSecond> downloadTTSSecondList = taskBean.getDownloadTTSSecondList();
        mTempDownloadTTSSecondList.clear();
        // Copied into the shared list that the callback searches.
        mTempDownloadTTSSecondList.addAll(downloadTTSSecondList);

        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userid = mUserInfoDto.getUsername();
        // The current time is stamped on the user info before that object is passed to getAeskey.
        mUserInfoDto.setPublicDate(new Date(currentTimeMillis));
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", bookid);
        httpParams.put("ids", ids);
        httpParams.put("tid", vn);
        httpParams.put("page", 0);
        httpParams.put("s", 1);
        // The key encrypts the parameters and yields the token; the lengths of key, token and
        // encrypted parameters go into the URL as kk, tt and bb, with 0 for an empty value.
        String aeskey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String stringParams = EncryptionUtil.getInstance().getContent(httpParams, aeskey);
        int aeskeySize = TextUtils.isEmpty(aeskey) ? 0 : aeskey.length();
        int tokenSize = TextUtils.isEmpty(token) ? 0 : token.length();
        int paramsSize = TextUtils.isEmpty(stringParams) ? 0 : stringParams.length();

        // The same id, ids, tid, page and s values go both in plain form in the query and
        // encrypted in the body.
        String url = SolvovexBookApplication.getInstance().getIP4() +
                "XfttsApi.aspx?type=" + AppUtils.getIponeType()
                + "&tag=" + vn + "&appversion=" + AppUtils.getAppversion()
                + "&id=" + bookid + "&ids=" + ids + "&tid="
                + vn + "&page=0&s=1" + "&kk="
                + aeskeySize + "&tt=" + tokenSize + "&bb=" + paramsSize;
        // Tagged tts_on_line; the encrypted parameter string is sent under an empty parameter
        // name, with userid and token as headers.
        OkGo.<BaseResponse<List<DwonXfttsApiBean>>>post(url)
                .tag("tts_on_line")
                .headers("userid", userid)
                .headers("token", token)
                .params("", stringParams)
                .execute(new JsonCallback<BaseResponse<List<DwonXfttsApiBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<DwonXfttsApiBean>>> response) {
                        super.onSuccess(response);
                        if (null != response) {
                            BaseResponse<List<DwonXfttsApiBean>> data = response.body();
                            // Only a body with code 200 is processed; any other reply falls
                            // through to the next task.
                            if (null != data && data.getCode() == 200) {
                                for (DwonXfttsApiBean mXfttsApiBean : data.getData()) {
                                    DownLoadSingleDownTaskBean downLoadSingleDownTaskBean = new DownLoadSingleDownTaskBean();
                                    int bookID = mXfttsApiBean.getBookID();
                                    int chapterId = mXfttsApiBean.getChapterId();
                                    String key = mXfttsApiBean.getKey();
                                    String data2 = mXfttsApiBean.getData();
                                    int speekerType = mXfttsApiBean.getSpeekerType();

                                    List<TtsOnlineBean> tempList;
                                    Type listType = new TypeToken<List<TtsOnlineBean>>() {
                                    }.getType();
                                    // Without a key, data is plain JSON. With a key, the key is
                                    // RSA-decrypted and the result is used as the AES key for
                                    // data. An empty result at either step stops processing all
                                    // remaining items of this reply.
                                    if (TextUtils.isEmpty(key)) {
                                        tempList = GsonFactory.getSingletonGson().fromJson(data2, listType);
                                    } else {
                                        String decryTwo = EncryptionUtil.getInstance().getRSADecrypt(key, "3814");
                                        if (TextUtils.isEmpty(decryTwo)) {
                                            break;
                                        }
                                        String decryThree = EncryptionUtil.getInstance().getAESDecrypt(data2, decryTwo);
                                        if (TextUtils.isEmpty(decryThree)) {
                                            break;
                                        }
                                        tempList = GsonFactory.getSingletonGson().fromJson(decryThree, listType);
                                    }
                                    // A null or empty segment list also stops the loop for the
                                    // remaining items.
                                    if (tempList != null && !tempList.isEmpty()) {

                                        //里面包含该章节的listen
                                        ResponseMessageDto contentInfoByNodeId = contentInfoDbManager.getContentInfoByNodeId(mXfttsApiBean.getChapterId(), "" + mXfttsApiBean.getBookID());
                                        if (contentInfoByNodeId != null) {
                                            String s = GsonFactory.getSingletonGson().toJson(tempList);
                                            // vn picks which column of the content row receives
                                            // the JSON: 1, 3, 7 or 0. For any other vn the row is
                                            // saved unchanged.
                                            if (vn == 1) {
                                                contentInfoByNodeId.setFyr1(s);
                                            } else if (vn == 3) {
                                                contentInfoByNodeId.setFyr3(s);
                                            } else if (vn == 7) {
                                                contentInfoByNodeId.setFyr7(s);
                                            }else if(vn==0){
                                                contentInfoByNodeId.setFyr0(s);
                                            }
                                            contentInfoDbManager.addContentInfoByNodeId(contentInfoByNodeId, "" + mXfttsApiBean.getBookID());
                                        }
                                        DownloadTTSSecond downloadTTSSecond = null;
                                        if (mTempDownloadTTSSecondList != null) {
                                            for (DownloadTTSSecond tempTtsSecond : mTempDownloadTTSSecondList) {
                                                // A reply item is used only if a requested chapter
                                                // has the same book id and chapter id and a vn equal
                                                // to its speaker type; otherwise the item is
                                                // skipped.
                                                if (tempTtsSecond.getBookId().equals("" + bookID) && tempTtsSecond.getChapterId() == chapterId && tempTtsSecond.getVn() == speekerType) {
                                                    //存在
                                                    downloadTTSSecond = tempTtsSecond;
                                                    break;
                                                }
                                            }
                                        }
                                        if (downloadTTSSecond == null) {
                                            continue;
                                        }

                                        for (int m = 0; m < tempList.size(); m++) {

                                            TtsOnlineBean ttsOnlineBean = tempList.get(m);
                                            String p = ttsOnlineBean.getP();
                                            // The text "null" is turned into a real null, so the
                                            // segment counts as having no file.
                                            if ("null".equals(p)) {
                                                p = null;
                                                ttsOnlineBean.setP(p);
                                            }

                                            if (!TextUtils.isEmpty(p)) {
                                                // The path uses the raw p before p is replaced by
                                                // its hash: book 12, chapter 5, vn 3 and p "a1" give
                                                // the path "12/5/3/a1.mp3", and p becomes the MD5 of
                                                // "a11253".
                                                String finalPath = bookID + "/" + chapterId + "/" + vn + "/" + p + ".mp3";
                                                ttsOnlineBean.setP(MD5.MD5(p + bookID + chapterId + vn));
                                                ttsOnlineBean.setPath(finalPath);
                                                ttsOnlineBean.setStoragePath(downloadTTSSecond.getLocalPath());
                                            }
                                            // Every segment, with or without a file, is tagged
                                            // with the book, the chapter, s2 and the voice.
                                            ttsOnlineBean.setBookId("" + bookID);
                                            ttsOnlineBean.setChapterId(chapterId);
                                            ttsOnlineBean.setMsg("s2");
                                            ttsOnlineBean.setFyrType(vn);
                                        }
                                        downLoadSingleDownTaskBean.setDownloadTTSSecond(downloadTTSSecond);
                                        downLoadSingleDownTaskBean.setTtsOnlineBeanList(tempList);
                                        // Each matched chapter becomes its own task for
                                        // TTSS3DownloadManager.
                                        TTSS3DownloadManager.getInstance().addTask(downLoadSingleDownTaskBean);
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                        // Runs after every reply, so one failed or empty reply does not stall the
                        // queue.
                        isDownloading = false;
                        startNextTask();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        LogUtils.e(TAG + "error ， code = " + code + " , msg = " + msg);
                        // Errors are only logged; the failed task is not queued again.
                        isDownloading = false;
                        startNextTask();
                    }
                });
    }

    /**
     * Public way to resume the queue: it polls the next task, or clears the flag when none remain.
     */
    public void startNextTask() {
        startDownload();
    }

    /**
     * Only drops waiting tasks. A request already in flight is not cancelled here, and its
     * callback then starts any task added since, so requests still run one at a time.
     */
    public void clearDownloadQueue() {
        if (!downloadQueue.isEmpty()) {
            downloadQueue.clear();
        }
    }
}
