package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: jobs that can take pushed candidates. */
public class CanDingEntity {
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
        private CanDingListBean canDingList;

        public CanDingListBean getCanDingList() {
            return canDingList;
        }

        public void setCanDingList(CanDingListBean canDingList) {
            this.canDingList = canDingList;
        }

        public static class CanDingListBean {
            private List<SysJobListBean> sysJobList;

            public List<SysJobListBean> getSysJobList() {
                return sysJobList;
            }

            public void setSysJobList(List<SysJobListBean> sysJobList) {
                this.sysJobList = sysJobList;
            }

            public static class SysJobListBean {
                private String jobId;
                private String jobtitle;

                public String getJobId() {
                    return jobId;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public String getJobtitle() {
                    return jobtitle;
                }

                public void setJobtitle(String jobtitle) {
                    this.jobtitle = jobtitle;
                }
            }
        }
    }
}
