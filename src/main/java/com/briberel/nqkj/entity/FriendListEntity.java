/*
 * Maps the friend list, read as getDatas().getHuanFriendList().getHuanFriendList(), each a
 * UserOneBean.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: friend list. */
public class FriendListEntity extends BaseEntity<FriendListEntity.DatasBean> {
    public static class DatasBean {
        /**
         * The key is doubled: an object outside, the array inside, so the same-named getters
         * return different types.
         */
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
