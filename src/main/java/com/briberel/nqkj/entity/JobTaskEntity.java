package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: my task applications; also used for status-only replies. */
public class JobTaskEntity {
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
