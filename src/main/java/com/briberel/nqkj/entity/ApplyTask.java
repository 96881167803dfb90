/*
 * Maps a reply listing applications to tasks, read as
 * getDatas().getApplyTaskList().getSysTaskApplyList().
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: applicants to tasks. */
public class ApplyTask extends BaseEntity<ApplyTask.DatasBean> {
    public static class DatasBean {
        private ApplyTaskListBean applyTaskList;

        public ApplyTaskListBean getApplyTaskList() {
            return applyTaskList;
        }

        public void setApplyTaskList(ApplyTaskListBean applyTaskList) {
            this.applyTaskList = applyTaskList;
        }

        public static class ApplyTaskListBean {
            /**
             * Entries use the same type, SysJobApplyListBean, as ApplyJob's list; only the key
             * differs.
             */
            private List<SysJobApplyListBean> sysTaskApplyList;

            public List<SysJobApplyListBean> getSysTaskApplyList() {
                return sysTaskApplyList;
            }

            public void setSysTaskApplyList(List<SysJobApplyListBean> sysTaskApplyList) {
                this.sysTaskApplyList = sysTaskApplyList;
            }
        }
    }
}
