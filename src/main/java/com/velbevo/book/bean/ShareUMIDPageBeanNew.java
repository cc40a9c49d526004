/*
 * Read-only data for the invite page. It holds the cash totals split into cash, cashgot and
 * cashwait, a count, three reward amounts, three rule texts and the list of invite records. Each
 * ListDTO record has its own comment, datetime, cash, hasgot and money4Pay. Nothing here checks
 * that the totals match the sum of the records.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 邀请好友页：奖励规则与邀请记录 */
public class ShareUMIDPageBeanNew {
    private int cash;
    private int cashgot;
    private int cashwait;
    private int count;
    private int readReward1;
    private int readReward2;
    private int rechargReward;
    private String rule1;
    private String rule2;
    private String rule3;
    private List<ListDTO> list;

    public int getCash() {
        return cash;
    }

    public int getCashgot() {
        return cashgot;
    }

    public int getCashwait() {
        return cashwait;
    }

    public int getCount() {
        return count;
    }

    public int getReadReward1() {
        return readReward1;
    }

    public int getReadReward2() {
        return readReward2;
    }

    public int getRechargReward() {
        return rechargReward;
    }

    public String getRule1() {
        return rule1;
    }

    public String getRule2() {
        return rule2;
    }

    public String getRule3() {
        return rule3;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String comment;
        private String datetime;
        private int cash;
        /**
         * hasgot is an int whose codes are not defined in this class.
         */
        private int hasgot;
        /**
         * money4Pay is a String while the other amounts are ints, so it must be parsed before any
         * arithmetic.
         */
        private String money4Pay;

        public String getComment() {
            return comment;
        }

        public String getDatetime() {
            return datetime;
        }

        public int getCash() {
            return cash;
        }

        public int getHasgot() {
            return hasgot;
        }

        public String getMoney4Pay() {
            return money4Pay;
        }
    }
}
