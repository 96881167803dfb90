package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: group list. The key is spelled huanFroupList as the callers read it. */
public class GroupListEntity {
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
        private HuanGroupListBean huanGroupList;

        public HuanGroupListBean getHuanGroupList() {
            return huanGroupList;
        }

        public void setHuanGroupList(HuanGroupListBean huanGroupList) {
            this.huanGroupList = huanGroupList;
        }

        public static class HuanGroupListBean {
            private List<GroupEntity> huanFroupList;

            public List<GroupEntity> getHuanFroupList() {
                return huanFroupList;
            }

            public void setHuanFroupList(List<GroupEntity> huanFroupList) {
                this.huanFroupList = huanFroupList;
            }
        }
    }
}
