package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: news list. */
public class SysInfoList {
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
        private IndexBean index;

        public IndexBean getIndex() {
            return index;
        }

        public void setIndex(IndexBean index) {
            this.index = index;
        }

        public static class IndexBean {
            private List<SysInfoEntity> sysInformationList;

            public List<SysInfoEntity> getSysInformationList() {
                return sysInformationList;
            }

            public void setSysInformationList(List<SysInfoEntity> sysInformationList) {
                this.sysInformationList = sysInformationList;
            }
        }
    }
}
