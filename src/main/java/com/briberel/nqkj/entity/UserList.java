package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: user search result; also used for status-only replies. */
public class UserList {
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
        private UserListBean userList;

        public UserListBean getUserList() {
            return userList;
        }

        public void setUserList(UserListBean userList) {
            this.userList = userList;
        }

        public static class UserListBean {
            private List<UserOneBean> sysUserList;

            public List<UserOneBean> getSysUserList() {
                return sysUserList;
            }

            public void setSysUserList(List<UserOneBean> sysUserList) {
                this.sysUserList = sysUserList;
            }
        }
    }
}
