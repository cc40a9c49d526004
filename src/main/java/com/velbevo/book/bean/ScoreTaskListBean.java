/*
 * Holds the data for a points task page: an announcement, the user's two point balances and the
 * list of tasks. Each task is a ScoreTaskListDTO whose TaskType carries one of the numbered button
 * codes in the table below. Unlike the sibling goods bean, neither class here overrides toString.
 */
package com.velbevo.book.bean;

import java.util.List;

public class ScoreTaskListBean {

    /**
     * 任务名称	TaskName	String	必填
     * 任务内容	TaskScore	int	必填
     * 任务说明	Desc	String	必填
     * 按钮文字	ButtonText	String	必填
     * 按钮类型	TaskType	int	必填	1:签到2:上传读书照片 3:阅读10分钟4:设置首选项5:每日推荐6 :全民分享7 客户通知8:手机客户端 9:阅读应用
     * 公告	Announce	string	选填
     * 用户积分 UserPoints
     */

    private String Announce;
    /**
     * UserScore is not in the table above, which names only UserPoints.
     */
    private int UserScore; //VIP积分
    private int UserPoints;//积分


    /**
     * Null until setScoreTaskList is called; the getter returns the stored list itself.
     */
    private List<ScoreTaskListDTO> ScoreTaskList;


    public int getUserScore() {
        return UserScore;
    }

    public void setUserScore(int userScore) {
        UserScore = userScore;
    }

    public int getUserPoints() {
        return UserPoints;
    }

    public void setUserPoints(int userPoints) {
        UserPoints = userPoints;
    }

    public String getAnnounce() {
        return Announce;
    }

    public void setAnnounce(String announce) {
        Announce = announce;
    }

    public List<ScoreTaskListDTO> getScoreTaskList() {
        return ScoreTaskList;
    }

    public void setScoreTaskList(List<ScoreTaskListDTO> scoreTaskList) {
        ScoreTaskList = scoreTaskList;
    }

    /**
     * One task row, static so it can be built without an outer instance.
     */
    public static class ScoreTaskListDTO {
        private String TaskName;
        /**
         * The table calls this the task content, but it is stored as an int.
         */
        private int TaskScore;
        private String Desc;
        /**
         * Compared against the numbered list in the table; the setter accepts any int, and an
         * unset value stays 0, which that list does not use.
         */
        private int TaskType;
        private String ButtonText;

        public String getTaskName() {
            return TaskName;
        }

        public void setTaskName(String taskName) {
            TaskName = taskName;
        }

        public int getTaskScore() {
            return TaskScore;
        }

        public void setTaskScore(int taskScore) {
            TaskScore = taskScore;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int taskType) {
            TaskType = taskType;
        }

        public String getButtonText() {
            return ButtonText;
        }

        public void setButtonText(String buttonText) {
            ButtonText = buttonText;
        }
    }

}
