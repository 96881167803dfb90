package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: friend list. */
public class FriendListEntity {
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
        private HuanFriendListBean huanFriendList;

        public HuanFriendListBean getHuanFriendList() {
            return huanFriendList;
        }

        public void setHuanFriendList(HuanFriendListBean huanFriendList) {
            this.huanFriendList = huanFriendList;
        }

        public static class HuanFriendListBean {
            private List<UserOneBean> huanFriendList;

            public List<UserOneBean> getHuanFriendList() {
                return huanFriendList;
            }

            public void setHuanFriendList(List<UserOneBean> huanFriendList) {
                this.huanFriendList = huanFriendList;
            }
        }
    }
}
