/*
 * Wraps a user search reply: DatasBean holds a UserListBean, whose sysUserList holds the found
 * UserOneBean entries.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: user search result; also used for status-only replies. */
public class UserList extends BaseEntity<UserList.DatasBean> {
    public static class DatasBean {
        private UserListBean userList;

        public UserListBean getUserList() {
            return userList;
        }

        public void setUserList(UserListBean userList) {
            this.userList = userList;
        }

        public static class UserListBean {
            /**
             * Stays null unless set, so an empty or status-only reply can give null rather than an
             * empty list.
             */
            private List<UserOneBean> sysUserList;

            public List<UserOneBean> getSysUserList() {
                return sysUserList;
            }

            public void setSysUserList(List<UserOneBean> sysUserList) {
                this.sysUserList = sysUserList;
            }
        }
    }
}
