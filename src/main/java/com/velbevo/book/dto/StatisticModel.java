package com.velbevo.book.dto;

import android.text.TextUtils;

import com.velbevo.book.bean.StatisticsBean;
import com.velbevo.book.util.GsonConvert;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class StatisticModel {
    @Id
    private Long id;
    private String statistics;  //统计数据信息
    @Generated(hash = 1496874029)
    public StatisticModel(Long id, String statistics) {
        this.id = id;
        this.statistics = statistics;
    }
    @Generated(hash = 6320274)
    public StatisticModel() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }
    public String getStatistics() {
        return statistics == null ? "" : statistics;
    }
    public StatisticsBean getStatisticsBean(){
        StatisticsBean bean = null;
        if(!TextUtils.isEmpty(statistics)){
            bean = GsonConvert.fromJson(statistics, StatisticsBean.class);
        }
        if(bean == null){
            bean = new StatisticsBean();
        }
        return bean;
    }

}
