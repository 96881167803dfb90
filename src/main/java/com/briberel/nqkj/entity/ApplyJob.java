package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: applicants to jobs; also used for status-only replies. */
public class ApplyJob {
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
        private ApplyJobListBean applyJobList;

        public ApplyJobListBean getApplyJobList() {
            return applyJobList;
        }

        public void setApplyJobList(ApplyJobListBean applyJobList) {
            this.applyJobList = applyJobList;
        }

        public static class ApplyJobListBean {
            private List<SysJobApplyListBean> sysJobApplyList;

            public List<SysJobApplyListBean> getSysJobApplyList() {
                return sysJobApplyList;
            }

            public void setSysJobApplyList(List<SysJobApplyListBean> sysJobApplyList) {
                this.sysJobApplyList = sysJobApplyList;
            }
        }
    }
}
