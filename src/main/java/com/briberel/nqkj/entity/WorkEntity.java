package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: all work types. */
public class WorkEntity {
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
        private WorkAllListBean workAllList;

        public WorkAllListBean getWorkAllList() {
            return workAllList;
        }

        public void setWorkAllList(WorkAllListBean workAllList) {
            this.workAllList = workAllList;
        }

        public static class WorkAllListBean {
            private List<SysWorkListBean> sysWorkList;

            public List<SysWorkListBean> getSysWorkList() {
                return sysWorkList;
            }

            public void setSysWorkList(List<SysWorkListBean> sysWorkList) {
                this.sysWorkList = sysWorkList;
            }
        }
    }
}
