/*
 * Wraps a list of SysInfoEntity in DatasBean and then IndexBean, the same path shape as the home
 * data's news section but with no banner or job lists. Its IndexBean is a class distinct from the
 * home one.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: news list. */
public class SysInfoList extends BaseEntity<SysInfoList.DatasBean> {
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
