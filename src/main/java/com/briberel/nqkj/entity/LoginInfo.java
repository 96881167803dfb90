package com.briberel.nqkj.entity;

/** Reply to a login: the user, with the appKey of the new session, and the user's type. */
public class LoginInfo {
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
        private UserOneBean userOne;
        private String userType;

        public UserOneBean getUserOne() {
            return userOne;
        }

        public void setUserOne(UserOneBean userOne) {
            this.userOne = userOne;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
