/*
 * Supplies a fixed list of nine CatalogoutBean entries built entirely from literals, with no input
 * and no I/O. Each call to getPlayDataList creates new bean objects and a new ArrayList, so
 * callers may modify the result without affecting later calls.
 */
package com.velbevo.book.dto;

import com.velbevo.book.bean.CatalogoutBean;

import java.util.ArrayList;
import java.util.List;

public class PlayCataLogutData {

    /**
     * Every bean gets the same category name, a stream URL whose file number runs from 1 to 9, a
     * distinct cover image URL, a playback progress string and an update time string; only the
     * order of setter calls differs between beans, which has no effect on the result.
     */
    public static List<CatalogoutBean> getPlayDataList() {
        List<CatalogoutBean> list = new ArrayList<>();
        CatalogoutBean bean0 = new CatalogoutBean();
        // Audience numbers for bean0 to bean4 are 225 through 229, and bean5 to bean8 use 2210
        // through 2213, so the values are ascending but jump in size at bean5.
        bean0.setAudienceNum(225);
        bean0.setCategoryName("网游DNF之无上红神");
        // Playback progress is kept as a colon-separated text value, from 2:05 here to 2:13 on
        // bean8, and is not parsed here.
        bean0.setPlaybackPgress("2:05");
        // The stream URL path ends in the 1-based track number, so bean0 points at file 1 and
        // bean8 at file 9.
        bean0.setStreamUrl("http://audio.example/ListenNode/0/272/1.mp3");
        bean0.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/45c4ad6b21dc4aecad4bee0bafefb613.jpg");
        // Update time is stored as plain text and never checked or parsed, so any string is
        // accepted.
        bean0.setUpdateTime("2016-05");

        CatalogoutBean bean1 = new CatalogoutBean();
        bean1.setAudienceNum(226);
        bean1.setPlaybackPgress("2:06");
        bean1.setCategoryName("网游DNF之无上红神");
        bean1.setStreamUrl("http://audio.example/ListenNode/0/272/2.mp3");
        bean1.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/4cb50512e2084a98afbec4cb5b9c7e45.png");
        bean1.setUpdateTime("2016-06");

        CatalogoutBean bean2 = new CatalogoutBean();
        bean2.setAudienceNum(227);
        bean2.setPlaybackPgress("2:07");
        bean2.setCategoryName("网游DNF之无上红神");
        bean2.setStreamUrl("http://audio.example/ListenNode/0/272/3.mp3");
        bean2.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/2c1667d2aecc48738301286417f283d9.jpg");
        bean2.setUpdateTime("2016-07");

        CatalogoutBean bean3 = new CatalogoutBean();
        bean3.setAudienceNum(228);
        bean3.setPlaybackPgress("2:08");
        bean3.setCategoryName("网游DNF之无上红神");
        bean3.setStreamUrl("http://audio.example/ListenNode/0/272/4.mp3");
        bean3.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/cccb02abd0a14329b8eda9393b5412d9.jpeg");
        bean3.setUpdateTime("2016-08");

        CatalogoutBean bean4 = new CatalogoutBean();
        bean4.setAudienceNum(229);
        bean4.setPlaybackPgress("2:09");
        bean4.setCategoryName("网游DNF之无上红神");
        bean4.setStreamUrl("http://audio.example/ListenNode/0/272/5.mp3");
        bean4.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/a0f30fd652174fcea649b3e4d62906a1.jpg");
        bean4.setUpdateTime("2016-09");

        CatalogoutBean bean5 = new CatalogoutBean();
        // bean5 is the first entry whose audience number has four digits.
        bean5.setAudienceNum(2210);
        bean5.setPlaybackPgress("2:10");
        bean5.setCategoryName("网游DNF之无上红神");
        bean5.setStreamUrl("http://audio.example/ListenNode/0/272/6.mp3");
        bean5.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/03ec006465e148829e8ad8f34d548e84.jpg");
        bean5.setUpdateTime("2016-10");

        CatalogoutBean bean6 = new CatalogoutBean();
        bean6.setAudienceNum(2211);
        bean6.setCategoryName("网游DNF之无上红神");
        bean6.setPlaybackPgress("2:11");
        bean6.setStreamUrl("http://audio.example/ListenNode/0/272/7.mp3");
        bean6.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/27853f2f7f0d41c5abcdf74fe55fcae2.png");
        bean6.setUpdateTime("2016-11");

        CatalogoutBean bean7 = new CatalogoutBean();
        bean7.setAudienceNum(2212);
        bean7.setPlaybackPgress("2:12");
        bean7.setCategoryName("网游DNF之无上红神");
        bean7.setStreamUrl("http://audio.example/ListenNode/0/272/8.mp3");
        bean7.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/64fa944477b04dcb8c576a06e0a39b8e.png");
        bean7.setUpdateTime("2016-12");

        CatalogoutBean bean8 = new CatalogoutBean();
        bean8.setAudienceNum(2213);
        bean8.setCategoryName("网游DNF之无上红神");
        bean8.setPlaybackPgress("2:13");
        bean8.setStreamUrl("http://audio.example/ListenNode/0/272/9.mp3");
        bean8.setCoverImgUrl("https://res.cloudinary.com/apilama/image/fetch/f_auto,c_thumb,q_auto,w_350,h_350/https://s3-us-west-2.amazonaws.com/orfium-public/tracks/artwork/0b409a1eaa264675acce32b406a9abc4.jpg");
        bean8.setUpdateTime("2016-13");
        // Beans are added in creation order, so index i of the returned list holds bean i and the
        // stream file numbered i + 1.
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        // The returned list is a mutable ArrayList of exactly nine entries.
        return list;
    }
}
