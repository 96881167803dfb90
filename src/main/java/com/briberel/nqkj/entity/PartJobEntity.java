/*
 * Wraps the user's job applications in DatasBean and then SelfJobListBean, whose sysJobApplyList
 * holds JobEntity rows that can carry applyJobId and applyJobStatus. Either holder can be null, so
 * check each before iterating.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: my job applications. */
public class PartJobEntity extends BaseEntity<PartJobEntity.DatasBean> {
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
