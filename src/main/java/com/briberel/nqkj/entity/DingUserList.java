package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: candidates pushed for a job. */
public class DingUserList {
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
        private DingUserListBean dingUserList;

        public DingUserListBean getDingUserList() {
            return dingUserList;
        }

        public void setDingUserList(DingUserListBean dingUserList) {
            this.dingUserList = dingUserList;
        }

        public static class DingUserListBean {
            private List<SysJobApplyListBean> userWaitworkList;

            public List<SysJobApplyListBean> getUserWaitworkList() {
                return userWaitworkList;
            }

            public void setUserWaitworkList(List<SysJobApplyListBean> userWaitworkList) {
                this.userWaitworkList = userWaitworkList;
            }
        }
    }
}
