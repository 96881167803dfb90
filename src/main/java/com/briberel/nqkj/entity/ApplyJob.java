/*
 * Maps a reply listing applications to jobs, read as
 * getDatas().getApplyJobList().getSysJobApplyList().
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: applicants to jobs; also used for status-only replies. */
public class ApplyJob extends BaseEntity<ApplyJob.DatasBean> {
    public static class DatasBean {
        /**
         * When the reply carries only a status, datas or this field is null, so check each level
         * before reading the list.
         */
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
