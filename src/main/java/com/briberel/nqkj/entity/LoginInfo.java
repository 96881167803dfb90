package com.briberel.nqkj.entity;

/** Reply to a login: the user, with the appKey of the new session, and the user's type. */
public class LoginInfo extends BaseEntity<LoginInfo.DatasBean> {
    public static class DatasBean {
        private UserOneBean userOne;
        private String userType;

        public UserOneBean getUserOne() {
            return userOne;
        }

        public void setUserOne(UserOneBean userOne) {
            this.userOne = userOne;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
