package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: friend requests. */
public class ApplyFriendEntity {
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
        private ApplyFriendListBean applyFriendList;

        public ApplyFriendListBean getApplyFriendList() {
            return applyFriendList;
        }

        public void setApplyFriendList(ApplyFriendListBean applyFriendList) {
            this.applyFriendList = applyFriendList;
        }

        public static class ApplyFriendListBean {
            private List<UserOneBean> applyFriendList;

            public List<UserOneBean> getApplyFriendList() {
                return applyFriendList;
            }

            public void setApplyFriendList(List<UserOneBean> applyFriendList) {
                this.applyFriendList = applyFriendList;
            }
        }
    }
}
