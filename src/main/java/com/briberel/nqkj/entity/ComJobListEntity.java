/*
 * Maps the company's job list, read as getDatas().getJobList().getSysJobList(), each a
 * ComJobEntity.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: the company's jobs; also used for status-only replies. */
public class ComJobListEntity extends BaseEntity<ComJobListEntity.DatasBean> {
    public static class DatasBean {
        /**
         * Status-only replies leave datas or jobList null, so check before reading.
         */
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
