/*
 * Maps the group list, read as getDatas().getHuanGroupList().getHuanFroupList(), each a
 * GroupEntity.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: group list. The key is spelled huanFroupList as the callers read it. */
public class GroupListEntity extends BaseEntity<GroupListEntity.DatasBean> {
    public static class DatasBean {
        private HuanGroupListBean huanGroupList;

        public HuanGroupListBean getHuanGroupList() {
            return huanGroupList;
        }

        public void setHuanGroupList(HuanGroupListBean huanGroupList) {
            this.huanGroupList = huanGroupList;
        }

        public static class HuanGroupListBean {
            /**
             * The field must keep this spelling to match its key; a field named huanGroupList here
             * would stay null.
             */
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
