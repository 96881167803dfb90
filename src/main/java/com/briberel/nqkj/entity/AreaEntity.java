/*
 * Maps the area list reply, read as getDatas().getAreaList().getSysAreaList(); each entry pairs an
 * id with a name.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: area list. */
public class AreaEntity extends BaseEntity<AreaEntity.DatasBean> {
    public static class DatasBean {
        private AreaListBean areaList;

        public AreaListBean getAreaList() {
            return areaList;
        }

        public void setAreaList(AreaListBean areaList) {
            this.areaList = areaList;
        }

        public static class AreaListBean {
            /**
             * Null, not empty, when the reply has no such key; treat both cases the same.
             */
            private List<SysAreaListBean> sysAreaList;

            public List<SysAreaListBean> getSysAreaList() {
                return sysAreaList;
            }

            public void setSysAreaList(List<SysAreaListBean> sysAreaList) {
                this.sysAreaList = sysAreaList;
            }

            /**
             * One area; a field stays null when its key is missing from the entry's JSON object.
             */
            public static class SysAreaListBean {
                /**
                 * The id is held as a String, so compare ids with equals, not ==.
                 */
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
