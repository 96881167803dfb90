/*
 * Wraps the user's task applications in two holders, DatasBean and then SelfTaskListBean, whose
 * sysTaskApplyList holds TaskEntity rows. When that data is absent, selfTaskList stays null and
 * must be checked before descending.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: my task applications; also used for status-only replies. */
public class JobTaskEntity extends BaseEntity<JobTaskEntity.DatasBean> {
    public static class DatasBean {
        private SelfTaskListBean selfTaskList;

        public SelfTaskListBean getSelfTaskList() {
            return selfTaskList;
        }

        public void setSelfTaskList(SelfTaskListBean selfTaskList) {
            this.selfTaskList = selfTaskList;
        }

        public static class SelfTaskListBean {
            private List<TaskEntity> sysTaskApplyList;

            public List<TaskEntity> getSysTaskApplyList() {
                return sysTaskApplyList;
            }

            public void setSysTaskApplyList(List<TaskEntity> sysTaskApplyList) {
                this.sysTaskApplyList = sysTaskApplyList;
            }
        }
    }
}
