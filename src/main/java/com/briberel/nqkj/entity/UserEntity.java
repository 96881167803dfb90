/*
 * One reply type serves two calls. DatasBean carries an index holder, which leads to a
 * UserOneBean, and a sendCode holder, which carries the code as text.
 */
package com.briberel.nqkj.entity;

/**
 * Reply of the user centre: the user's data under datas.index.userOne, or a sent SMS code under
 * datas.sendCode.
 */
public class UserEntity extends BaseEntity<UserEntity.DatasBean> {
    public static class DatasBean {
        private IndexBean index;
        /**
         * The two holders are independent, and either one stays null unless set, so read the one
         * that matches the call that was made.
         */
        private SendCodeBean sendCode;

        public IndexBean getIndex() {
            return index;
        }

        public void setIndex(IndexBean index) {
            this.index = index;
        }

        public SendCodeBean getSendCode() {
            return sendCode;
        }

        public void setSendCode(SendCodeBean sendCode) {
            this.sendCode = sendCode;
        }

        public static class IndexBean {
            private UserOneBean userOne;

            public UserOneBean getUserOne() {
                return userOne;
            }

            public void setUserOne(UserOneBean userOne) {
                this.userOne = userOne;
            }
        }

        public static class SendCodeBean {
            /**
             * The code is kept as text, so any leading zeros it has survive.
             */
            private String sendCode;

            public String getSendCode() {
                return sendCode;
            }

            public void setSendCode(String sendCode) {
                this.sendCode = sendCode;
            }
        }
    }
}
