/*
 * Records reading-app analytics events in a local database and uploads them to the stats server in
 * batches. fluxSolvovex validates an event, builds a StatisticsBean and, on a background task,
 * first asks getStatisticsData whether 30 stored rows justify an upload, then stores the new row.
 * getStatisticsData reads the stored rows off the caller's thread and hands them to
 * uploadStatistics. uploadStatistics posts the rows and deletes them by id once the post succeeds.
 * All callers share one instance through getInstance, so the uploading flag, cached language and
 * username are common to every caller.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.StatisticsBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.StatisticModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.taobe.tec.jcc.JChineseConvertor;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 数据统计
 */

public class StatisticsUtils {
    /**
     * Number of stored rows an incoming event needs before it triggers a batch upload.
     */
    private static final int UPLOAD_STATISTIC_COUNT = 30;
    /**
     * Read from preferences on the first event only; later changes to the saved language are not
     * picked up by this instance.
     */
    private String language;
    private static final String TAG = "StatisticsUtils ";
    /**
     * Only decides whether events are echoed to the log; it never reaches the uploaded data.
     */
    private String username;
    // Set while a batch is on its way, so events meanwhile don't read and send the same rows.
    private volatile boolean uploading;

    /**
     * 数据上报(埋点)
     */
    public void fluxSolvovex(final String source, final String sourceSub, final String channelSub,
                           final int sourceSubIndex, final int channelSubIndex, final String dataId,
                           final String dataSubId, final int channelId4Data,final int pcId,final int scId) {
        try {
            // With no connection the event is dropped, not stored for later.
            if(!NetworkUtil.isConnect(AppUtils.getContext())) return;

            // Both source fields are required, while a null or empty channelSub is sent as an
            // empty string.
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(sourceSub)) return;
            final String channelSubLast;
            if(TextUtils.isEmpty(channelSub)){
                channelSubLast = "";
            }else {
                channelSubLast = channelSub;
            }
            String sourceT, sourceSubT, channelSubT;
            sourceT = source;
            sourceSubT = sourceSub;
            channelSubT = channelSubLast;
            // Defaults to zh_CN when the preference is missing.
            if(TextUtils.isEmpty(language)){
                language = SPUtils.getInstance().getString("SP_LANGUAGE", "zh_CN");
            }
            // Traditional-Chinese labels are converted to simplified before sending; an
            // IOException leaves any field not yet converted in its original form.
            if("zh-hant".equals(language)){
                try {
                    sourceT = JChineseConvertor.getInstance().t2s(source);
                    sourceSubT = JChineseConvertor.getInstance().t2s(sourceSub);
                    channelSubT = JChineseConvertor.getInstance().t2s(channelSubLast);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            final StatisticsBean statisticsBean = new StatisticsBean(sourceT, sourceSubT, channelSubT, sourceSubIndex, channelSubIndex, dataId, dataSubId, channelId4Data,pcId,scId);
            final StatisticModel statisticModel = new StatisticModel();
            // The event is stored as its toString form, and getStatisticsData later reads it back
            // through getStatisticsBean.
            statisticModel.setStatistics(statisticsBean.toString());

            // The threshold check and the insert run off the caller's thread, and their result and
            // errors are ignored.
            AsyncUtil.getInstance().async(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    //先尝试上传已积累的数据，再保存本条
                    getStatisticsData(UPLOAD_STATISTIC_COUNT);
                    LitepaldbUtils.getInstance().addStatisticData(statisticModel);
                    return 1;
                }
            }, new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });

            // Logging happens in debug builds or for three fixed usernames.
            if(AppUtils.isApkInDebug() || "debuguser1".equals(username) || "debuguser2".equals(username) || "debuguser3".equals(username)) {
                LogUtils.e("solvovex_ref = " + "= Source = " + sourceT + " , SourceSub = " + sourceSubT + " , ChannelSub = " + channelSubT
                                + " , SourceSubIndex = " + sourceSubIndex + " , ChannelSubIndex = " + channelSubIndex + " , DataID = " + dataId
                                + " , DataSubID = " + dataSubId + " , ChannelID4Data = " + channelId4Data
                               + " , pcId = " + pcId + " , scId = " + scId);

            }
        } catch (Exception e) {
            // Any failure while building the event is only printed, and the event is lost.
            e.printStackTrace();
        }
    }


    /**
     * The data argument is the JSON array of beans, and deleteIdList holds the ids of exactly the
     * rows in that array.
     */
    private void uploadStatistics(String data, final List<Long> deleteIdList) {
        int channelId;
        // Non-Solvovex builds report channel 30 and Solvovex builds report channel 23.
        if (!AppUtils.isSolvovexApp()){
            channelId = 30;
        }else {
            channelId = 23;
        }
        // Set before the request starts, so checks running during the post return no rows.
        uploading = true;
        OkGo.<String>post(SolvovexBookApplication.getInstance().getFluxSolvovex() + "pvdata_batch.aspx?solvovex_ch_id=" + channelId + SolvovexBookApplication.getInstance().fluxFaooCommDate())
                .params("", Base64Utils.getBASE64(data)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                //删除上传过的
                LitepaldbUtils.getInstance().deleteStatisticData(deleteIdList);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared on both success and error, so a failed post does not block later
                // uploads.
                uploading = false;

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }


    public void updateStatisticsData() {
        // A threshold of 1 sends whatever is stored as soon as at least one row exists.
        getStatisticsData(1);
    }

    /**
     * Uploads the stored rows only when at least sizeCount are stored and no batch is on its way.
     * When that holds, all stored rows are sent, not just sizeCount. For example, with 30, nothing
     * is sent until the 30th row exists.
     */
    private void getStatisticsData(final int sizeCount) {
        AsyncUtil.getInstance().async(new Callable<List<StatisticModel>>() {
            @Override
            public List<StatisticModel> call() throws Exception {
                List<StatisticModel> statisticModelList = null;
                // The count and the flag are checked on the background thread before all rows are
                // read.
                if (!uploading && LitepaldbUtils.getInstance().getStatisticCount() >= sizeCount) {
                    statisticModelList = LitepaldbUtils.getInstance().getStatisticAllData();
                }
                return statisticModelList;
            }
        }, new Consumer<List<StatisticModel>>() {
            @Override
            public void accept(List<StatisticModel> statisticModelList) throws Exception {
                // A null list means the threshold was not reached or a batch was on its way.
                if (statisticModelList != null && !uploading) {
                    List<Long> ids = new ArrayList<>();
                    List<StatisticsBean> statisticsBeanList = new ArrayList<>();
                    for (StatisticModel statisticModel : statisticModelList) {
                        // Ids are collected from the rows actually read, so rows stored after the
                        // read are not deleted by this batch's success.
                        ids.add(statisticModel.getId());
                        statisticsBeanList.add(statisticModel.getStatisticsBean());
                    }
                    // Guards against sending an empty batch if the stored list came back empty.
                    if (!statisticsBeanList.isEmpty()) {
                        String data = GsonFactory.getSingletonGson().toJson(statisticsBeanList);
                        if (!TextUtils.isEmpty(data)) {
                            uploadStatistics(data, ids);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * Created on the first call to getInstance and shared afterwards.
     */
    private static StatisticsUtils instance;

    /**
     * Affects only the debug logging check in fluxSolvovex.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    private StatisticsUtils() {
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing on first use do
     * not create two instances.
     */
    public static StatisticsUtils getInstance() {
        if (instance == null) {
            synchronized (StatisticsUtils.class) {
                if (instance == null) {
                    instance = new StatisticsUtils();
                }
            }
        }
        return instance;
    }

}
