/*
 * Maps a task list reply, read as getDatas().getTaskList().getSysTaskList(), each a TaskEntity.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: task list. */
public class CompanyTask extends BaseEntity<CompanyTask.DatasBean> {
    public static class DatasBean {
        private TaskListBean taskList;

        public TaskListBean getTaskList() {
            return taskList;
        }

        public void setTaskList(TaskListBean taskList) {
            this.taskList = taskList;
        }

        public static class TaskListBean {
            /**
             * Null, not empty, when the reply lacks the key; treat both cases the same.
             */
            private List<TaskEntity> sysTaskList;

            public List<TaskEntity> getSysTaskList() {
                return sysTaskList;
            }

            public void setSysTaskList(List<TaskEntity> sysTaskList) {
                this.sysTaskList = sysTaskList;
            }
        }
    }
}
