/*
 * Maps a job list reply, read as getDatas().getJobList().getSysJobList(), each a JobEntity.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: job list. */
public class CompanyList extends BaseEntity<CompanyList.DatasBean> {
    public static class DatasBean {
        private JobListBean jobList;

        public JobListBean getJobList() {
            return jobList;
        }

        public void setJobList(JobListBean jobList) {
            this.jobList = jobList;
        }

        /**
         * Same keys as ComJobListEntity's list but a different entry type, JobEntity.
         */
        public static class JobListBean {
            private List<JobEntity> sysJobList;

            public List<JobEntity> getSysJobList() {
                return sysJobList;
            }

            public void setSysJobList(List<JobEntity> sysJobList) {
                this.sysJobList = sysJobList;
            }
        }
    }
}
