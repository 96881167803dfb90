/*
 * Wraps the collected tasks in DatasBean and then TaskCollectListBean, whose field taskCollectList
 * holds TaskEntity rows. The name repeats on both levels, so reaching the rows chains two
 * getTaskCollectList calls, and each may return null.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected tasks. */
public class TaskCollectEntity extends BaseEntity<TaskCollectEntity.DatasBean> {
    public static class DatasBean {
        private TaskCollectListBean taskCollectList;

        public TaskCollectListBean getTaskCollectList() {
            return taskCollectList;
        }

        public void setTaskCollectList(TaskCollectListBean taskCollectList) {
            this.taskCollectList = taskCollectList;
        }

        public static class TaskCollectListBean {
            private List<TaskEntity> taskCollectList;

            public List<TaskEntity> getTaskCollectList() {
                return taskCollectList;
            }

            public void setTaskCollectList(List<TaskEntity> taskCollectList) {
                this.taskCollectList = taskCollectList;
            }
        }
    }
}
