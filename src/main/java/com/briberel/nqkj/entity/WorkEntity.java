/*
 * Wraps the work-type reply: DatasBean holds a WorkAllListBean, whose sysWorkList holds the
 * SysWorkListBean entries.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: all work types. */
public class WorkEntity extends BaseEntity<WorkEntity.DatasBean> {
    public static class DatasBean {
        private WorkAllListBean workAllList;

        public WorkAllListBean getWorkAllList() {
            return workAllList;
        }

        public void setWorkAllList(WorkAllListBean workAllList) {
            this.workAllList = workAllList;
        }

        public static class WorkAllListBean {
            /**
             * Stays null unless set, so check it before iterating.
             */
            private List<SysWorkListBean> sysWorkList;

            public List<SysWorkListBean> getSysWorkList() {
                return sysWorkList;
            }

            public void setSysWorkList(List<SysWorkListBean> sysWorkList) {
                this.sysWorkList = sysWorkList;
            }
        }
    }
}
