/*
 * Read-only wrapper around a list of voice entries; getData returns the stored list itself and is
 * null when nothing was filled in.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 服务器下发的发音人列表 */
public class BdTtsSpeecBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested class, so entries exist without an outer instance; it has getters only, so
     * every field is set reflectively or keeps its default.
     */
    public static class DataBean {
        private String key;
        private String name;
        private String nname;
        private String model;
        private String url;
        private String value;
        private int ttsType;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getNname() {
            return nname;
        }

        public String getModel() {
            return model;
        }

        public String getUrl() {
            return url;
        }

        public String getValue() {
            return value;
        }

        public int getTtsType() {
            return ttsType;
        }
    }
}
