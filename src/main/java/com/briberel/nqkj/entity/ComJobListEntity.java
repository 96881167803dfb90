package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: the company's jobs; also used for status-only replies. */
public class ComJobListEntity {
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
        private JobListBean jobList;

        public JobListBean getJobList() {
            return jobList;
        }

        public void setJobList(JobListBean jobList) {
            this.jobList = jobList;
        }

        public static class JobListBean {
            private List<ComJobEntity> sysJobList;

            public List<ComJobEntity> getSysJobList() {
                return sysJobList;
            }

            public void setSysJobList(List<ComJobEntity> sysJobList) {
                this.sysJobList = sysJobList;
            }
        }
    }
}
