package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: area list. */
public class AreaEntity {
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
        private AreaListBean areaList;

        public AreaListBean getAreaList() {
            return areaList;
        }

        public void setAreaList(AreaListBean areaList) {
            this.areaList = areaList;
        }

        public static class AreaListBean {
            private List<SysAreaListBean> sysAreaList;

            public List<SysAreaListBean> getSysAreaList() {
                return sysAreaList;
            }

            public void setSysAreaList(List<SysAreaListBean> sysAreaList) {
                this.sysAreaList = sysAreaList;
            }

            public static class SysAreaListBean {
                private String areaId;
                private String areaName;

                public String getAreaId() {
                    return areaId;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
