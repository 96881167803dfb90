package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected tasks. */
public class TaskCollectEntity {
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
