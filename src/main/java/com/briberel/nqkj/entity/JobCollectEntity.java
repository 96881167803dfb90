/*
 * Wraps the collected jobs in two holders, DatasBean and then JobCollectListBean, whose field
 * jobCollectList holds the JobEntity rows. The same name on both levels means two
 * getJobCollectList calls in a row, and each may return null.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected jobs. */
public class JobCollectEntity extends BaseEntity<JobCollectEntity.DatasBean> {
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
