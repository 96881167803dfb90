/*
 * Unlike most replies here, it declares its own status and datas fields instead of extending
 * BaseEntity. datas holds JobCaiListBean, whose systemJobList carries JobEntity rows.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: jobs the user may like (msgs is not read). */
public class LikeEntity {
    /**
     * status is an int and defaults to 0 when never set. datas defaults to null, so check it
     * before reaching the list.
     */
    private int status;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private JobCaiListBean jobCaiList;

        public JobCaiListBean getJobCaiList() {
            return jobCaiList;
        }

        public void setJobCaiList(JobCaiListBean jobCaiList) {
            this.jobCaiList = jobCaiList;
        }

        public static class JobCaiListBean {
            private List<JobEntity> systemJobList;

            public List<JobEntity> getSystemJobList() {
                return systemJobList;
            }

            public void setSystemJobList(List<JobEntity> systemJobList) {
                this.systemJobList = systemJobList;
            }
        }
    }
}
