package com.velbevo.book.bean;

/** 抽奖奖励 */
public class RewardBean {
}
