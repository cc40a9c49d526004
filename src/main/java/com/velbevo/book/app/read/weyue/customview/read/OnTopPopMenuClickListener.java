/*
 * Callbacks for each entry of the reading screen's top pop-up menu, such as reward, vote, flower,
 * report, rating, share, auto-subscribe and reminder.
 */
package com.velbevo.book.app.read.weyue.customview.read;

/**
 * 阅读区顶部弹出菜单点击监听接口
 */
public interface OnTopPopMenuClickListener {
  /**
   * 点击打赏
   */
  void onPopRewardClick();

  /**
   * 点击显示回复
   */
  void onPopReplyShowClick();

  /**
   * 点击投票
   */
  void onPopTicketClick();

  /**
   * 点击送花
   */
  void onPopFlowerClick();

  /**
   * 点击举报
   */
  void onPopReportClick();

  /**
   * 点击评价
   */
  void onPopEvaluateClick();

  /**
   * 点击分享
   */
  void onPopShareClick();

  /**
   * 点击自动订阅
   */
  void onPopAutoSubClick();

  /**
   * 点击提醒
   */
  void onPopRemindClick();

  void onPopActionGxtiClick();
}
