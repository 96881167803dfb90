/*
 * Nests the opened envelope's amount as DatasBean, then RedBaoOneBean, then one string
 * redbaoTotalMoney. When the object is read just for its status, redBaoOne is left null.
 */
package com.briberel.nqkj.entity;

/**
 * Reply to opening a red envelope, also read as a plain status reply.
 */
public class OpenRed extends BaseEntity<OpenRed.DatasBean> {
    public static class DatasBean {
        private RedBaoOneBean redBaoOne;

        public RedBaoOneBean getRedBaoOne() {
            return redBaoOne;
        }

        public void setRedBaoOne(RedBaoOneBean redBaoOne) {
            this.redBaoOne = redBaoOne;
        }

        public static class RedBaoOneBean {
            /**
             * Amount kept as text, so it must be parsed before any arithmetic.
             */
            private String redbaoTotalMoney;

            public String getRedbaoTotalMoney() {
                return redbaoTotalMoney;
            }

            public void setRedbaoTotalMoney(String redbaoTotalMoney) {
                this.redbaoTotalMoney = redbaoTotalMoney;
            }
        }
    }
}
