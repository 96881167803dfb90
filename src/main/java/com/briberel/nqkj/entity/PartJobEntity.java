package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: my job applications. */
public class PartJobEntity {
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
        private SelfJobListBean selfJobList;

        public SelfJobListBean getSelfJobList() {
            return selfJobList;
        }

        public void setSelfJobList(SelfJobListBean selfJobList) {
            this.selfJobList = selfJobList;
        }

        public static class SelfJobListBean {
            private List<JobEntity> sysJobApplyList;

            public List<JobEntity> getSysJobApplyList() {
                return sysJobApplyList;
            }

            public void setSysJobApplyList(List<JobEntity> sysJobApplyList) {
                this.sysJobApplyList = sysJobApplyList;
            }
        }
    }
}
