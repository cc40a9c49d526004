package com.velbevo.book.bean;

/** 邀请好友页 */
public class ShareUMIDPageBean {
}
