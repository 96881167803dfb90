package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: task list. */
public class CompanyTask {
    private int status;
    private String msgs;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private TaskListBean taskList;

        public TaskListBean getTaskList() {
            return taskList;
        }

        public void setTaskList(TaskListBean taskList) {
            this.taskList = taskList;
        }

        public static class TaskListBean {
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
