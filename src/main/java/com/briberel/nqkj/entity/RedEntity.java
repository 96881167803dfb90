package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: red packet total and list. */
public class RedEntity {
    private int status;
    private String msgs;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private RedBaoListBean redBaoList;

        public RedBaoListBean getRedBaoList() {
            return redBaoList;
        }

        public void setRedBaoList(RedBaoListBean redBaoList) {
            this.redBaoList = redBaoList;
        }

        public static class RedBaoListBean {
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
