/*
 * Holds a group's member list in two nested holders: DatasBean carries one GroupUserListBean,
 * which carries the list of UserOneBean entries. A reader must check each level for null before
 * iterating.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: members of a group. */
public class GroupUser extends BaseEntity<GroupUser.DatasBean> {
    public static class DatasBean {
        private GroupUserListBean groupUserList;

        public GroupUserListBean getGroupUserList() {
            return groupUserList;
        }

        public void setGroupUserList(GroupUserListBean groupUserList) {
            this.groupUserList = groupUserList;
        }

        public static class GroupUserListBean {
            /**
             * Stays null until set. The getter returns this same list object, so edits to it
             * change the bean.
             */
            private List<UserOneBean> huanGroupUserList;

            public List<UserOneBean> getHuanGroupUserList() {
                return huanGroupUserList;
            }

            public void setHuanGroupUserList(List<UserOneBean> huanGroupUserList) {
                this.huanGroupUserList = huanGroupUserList;
            }
        }
    }
}
