/*
 * Maps the reply to an avatar upload, read as getDatas().getChangeUserImg().getUserImg().
 */
package com.briberel.nqkj.entity;

/** Reply: new avatar after upload. */
public class ChangeHeadInfo extends BaseEntity<ChangeHeadInfo.DatasBean> {
    public static class DatasBean {
        private ChangeUserImgBean changeUserImg;

        public ChangeUserImgBean getChangeUserImg() {
            return changeUserImg;
        }

        public void setChangeUserImg(ChangeUserImgBean changeUserImg) {
            this.changeUserImg = changeUserImg;
        }

        public static class ChangeUserImgBean {
            /**
             * The new image address as text; null when the reply lacks it.
             */
            private String userImg;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }
    }
}
