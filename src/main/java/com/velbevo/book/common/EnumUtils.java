/*
 * Groups the enums the app uses for download, page-turn, permission, download-list, sleep-timer,
 * playback and catalogue states.
 */
package com.velbevo.book.common;

public class EnumUtils {

    /*
     * 0:未下载
     * 1:已下载
     * 2:不能下载
     * 3:下载中
     * 4:等待下载
     * 5:已暂停
     * */
    public enum EnumMP3DownLoadState {

        /**
         * Declaration order sets ordinal(), which matches the 0 to 5 numbering above; reordering
         * the constants shifts every ordinal.
         */
        未下载, 已下载,不能下载,下载中,等待下载,已暂停

    }

    /*
     * 0:下一页
     * 1:上一页
     * */
    public enum EnumReadPageDownUp {

        下一页,上一页

    }

    public enum EnumDownloadPermission {
        未登录, 金额不足, 未开启懒人模式, 继续下载, 无网络, 关闭下载界面
    }

    public enum EnumDownloadManage {
        刷新列表, 更新下载进度
    }

    public enum EnumPlayerDownLoadState {
        未下载, 已下载, 已暂停, 下载中,正在下载
    }

    public enum EnumPlayerClose {
        关闭定时, 十五分钟, 三十分钟, 六十分钟, 九十分钟, 播完本集
    }

    public enum EnumPlaying {
        未播放, 播放中, 音频错误
    }

    public enum EnumCatalogue {
        详情界面, 播放界面, 通知栏
    }

}
