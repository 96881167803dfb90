package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected jobs. */
public class JobCollectEntity {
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
        private JobCollectListBean jobCollectList;

        public JobCollectListBean getJobCollectList() {
            return jobCollectList;
        }

        public void setJobCollectList(JobCollectListBean jobCollectList) {
            this.jobCollectList = jobCollectList;
        }

        public static class JobCollectListBean {
            private List<JobEntity> jobCollectList;

            public List<JobEntity> getJobCollectList() {
                return jobCollectList;
            }

            public void setJobCollectList(List<JobEntity> jobCollectList) {
                this.jobCollectList = jobCollectList;
            }
        }
    }
}
