/*
 * Maps the friend request reply; the requests are read as
 * getDatas().getApplyFriendList().getApplyFriendList(), each a UserOneBean.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: friend requests. */
public class ApplyFriendEntity extends BaseEntity<ApplyFriendEntity.DatasBean> {
    public static class DatasBean {
        /**
         * The same key at two levels: an object outside, the array of requests inside. Either
         * level is null when the reply lacks it.
         */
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
