package com.velbevo.book.bean;

/** 邀请好友规则 */
public class InvitefriendsruleBean {
}
