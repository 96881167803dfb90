package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: members of a group. */
public class GroupUser {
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
        private GroupUserListBean groupUserList;

        public GroupUserListBean getGroupUserList() {
            return groupUserList;
        }

        public void setGroupUserList(GroupUserListBean groupUserList) {
            this.groupUserList = groupUserList;
        }

        public static class GroupUserListBean {
            private List<UserOneBean> huanGroupUserList;

            public List<UserOneBean> getHuanGroupUserList() {
                return huanGroupUserList;
            }

            public void setHuanGroupUserList(List<UserOneBean> huanGroupUserList) {
                this.huanGroupUserList = huanGroupUserList;
            }
        }
    }
}
