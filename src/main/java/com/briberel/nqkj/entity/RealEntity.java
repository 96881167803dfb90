/*
 * Holds the real-name record three levels deep: DatasBean, then UserRealShowBean, then
 * UserRealOneBean with four strings. Any level left unset stays null, so a reader must test
 * userRealShow and then userRealOne before reading a field.
 */
package com.briberel.nqkj.entity;

/** Reply: the user's real-name data. */
public class RealEntity extends BaseEntity<RealEntity.DatasBean> {
    public static class DatasBean {
        private UserRealShowBean userRealShow;

        public UserRealShowBean getUserRealShow() {
            return userRealShow;
        }

        public void setUserRealShow(UserRealShowBean userRealShow) {
            this.userRealShow = userRealShow;
        }

        public static class UserRealShowBean {
            private UserRealOneBean userRealOne;

            public UserRealOneBean getUserRealOne() {
                return userRealOne;
            }

            public void setUserRealOne(UserRealOneBean userRealOne) {
                this.userRealOne = userRealOne;
            }

            /**
             * All four fields are stored as given, with no format check. userFromImg and
             * userBackImg are plain strings, not loaded images.
             */
            public static class UserRealOneBean {
                private String userName;
                /**
                 * The identity card number is kept as a String, which keeps any leading zeros or
                 * letters that a numeric type would lose.
                 */
                private String userIdCard;
                private String userFromImg;
                private String userBackImg;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserIdCard() {
                    return userIdCard;
                }

                public void setUserIdCard(String userIdCard) {
                    this.userIdCard = userIdCard;
                }

                public String getUserFromImg() {
                    return userFromImg;
                }

                public void setUserFromImg(String userFromImg) {
                    this.userFromImg = userFromImg;
                }

                public String getUserBackImg() {
                    return userBackImg;
                }

                public void setUserBackImg(String userBackImg) {
                    this.userBackImg = userBackImg;
                }
            }
        }
    }
}
