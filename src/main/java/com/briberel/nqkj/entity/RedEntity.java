/*
 * Carries a red packet total next to its entries. DatasBean wraps RedBaoListBean, which holds
 * redbaoTotalMoney as text and sysRedbaoList of SysRedbaoBean.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: red packet total and list. */
public class RedEntity extends BaseEntity<RedEntity.DatasBean> {
    public static class DatasBean {
        private RedBaoListBean redBaoList;

        public RedBaoListBean getRedBaoList() {
            return redBaoList;
        }

        public void setRedBaoList(RedBaoListBean redBaoList) {
            this.redBaoList = redBaoList;
        }

        public static class RedBaoListBean {
            /**
             * The total is stored as received and is not summed from sysRedbaoList. The two can
             * differ, and neither is checked against the other.
             */
            private String redbaoTotalMoney;
            private List<SysRedbaoBean> sysRedbaoList;

            public String getRedbaoTotalMoney() {
                return redbaoTotalMoney;
            }

            public void setRedbaoTotalMoney(String redbaoTotalMoney) {
                this.redbaoTotalMoney = redbaoTotalMoney;
            }

            public List<SysRedbaoBean> getSysRedbaoList() {
                return sysRedbaoList;
            }

            public void setSysRedbaoList(List<SysRedbaoBean> sysRedbaoList) {
                this.sysRedbaoList = sysRedbaoList;
            }
        }
    }
}
