package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: applicants to tasks. */
public class ApplyTask {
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
        private ApplyTaskListBean applyTaskList;

        public ApplyTaskListBean getApplyTaskList() {
            return applyTaskList;
        }

        public void setApplyTaskList(ApplyTaskListBean applyTaskList) {
            this.applyTaskList = applyTaskList;
        }

        public static class ApplyTaskListBean {
            private List<SysJobApplyListBean> sysTaskApplyList;

            public List<SysJobApplyListBean> getSysTaskApplyList() {
                return sysTaskApplyList;
            }

            public void setSysTaskApplyList(List<SysJobApplyListBean> sysTaskApplyList) {
                this.sysTaskApplyList = sysTaskApplyList;
            }
        }
    }
}
