/*
 * Maps one user's profile reply, read as getDatas().getUserOne(), which pairs the profile with the
 * friend state.
 */
package com.briberel.nqkj.entity;

/** Reply: a user's profile and friend state. */
public class FriendUserEntity extends BaseEntity<FriendUserEntity.DatasBean> {
    public static class DatasBean {
        private UserOneBeanX userOne;

        public UserOneBeanX getUserOne() {
            return userOne;
        }

        public void setUserOne(UserOneBeanX userOne) {
            this.userOne = userOne;
        }

        public static class UserOneBeanX {
            /**
             * The profile comes under the key sysUserOne as a UserOneBean.
             */
            private UserOneBean sysUserOne;
            /**
             * The friend state is text, so compare it as a String with equals.
             */
            private String friendType;

            public UserOneBean getSysUserOne() {
                return sysUserOne;
            }

            public void setSysUserOne(UserOneBean sysUserOne) {
                this.sysUserOne = sysUserOne;
            }

            public String getFriendType() {
                return friendType;
            }

            public void setFriendType(String friendType) {
                this.friendType = friendType;
            }
        }
    }
}
