/*
 * Holds the wallet reply: DatasBean leads to a CapitalListBean with the balance as text and two
 * separate record lists, one of user capital entries and one of company capital entries. Each list
 * stays null unless set.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: balance and capital records (user or company); also used for status-only replies. */
public class WalletEntity extends BaseEntity<WalletEntity.DatasBean> {
    public static class DatasBean {
        private CapitalListBean capitalList;

        public CapitalListBean getCapitalList() {
            return capitalList;
        }

        public void setCapitalList(CapitalListBean capitalList) {
            this.capitalList = capitalList;
        }

        public static class CapitalListBean {
            /**
             * The balance is a String, so any arithmetic or formatting needs it parsed first, and
             * text that is not a number fails at that point.
             */
            private String userMoney;
            private List<UserCapitalBean> userCapitalList;
            /**
             * Kept apart from userCapitalList, so a screen reads only the list for its side and
             * must handle null.
             */
            private List<ComCapitalBean> comCapitalList;

            public String getUserMoney() {
                return userMoney;
            }

            public void setUserMoney(String userMoney) {
                this.userMoney = userMoney;
            }

            public List<UserCapitalBean> getUserCapitalList() {
                return userCapitalList;
            }

            public void setUserCapitalList(List<UserCapitalBean> userCapitalList) {
                this.userCapitalList = userCapitalList;
            }

            public List<ComCapitalBean> getComCapitalList() {
                return comCapitalList;
            }

            public void setComCapitalList(List<ComCapitalBean> comCapitalList) {
                this.comCapitalList = comCapitalList;
            }
        }
    }
}
