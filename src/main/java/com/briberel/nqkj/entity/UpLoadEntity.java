/*
 * Wraps an upload reply: DatasBean holds an UploadImageBean whose one field is the smallImg text.
 * For a status-only reply, uploadImage stays null unless set.
 */
package com.briberel.nqkj.entity;

/** Reply: uploaded image; also used for status-only replies. */
public class UpLoadEntity extends BaseEntity<UpLoadEntity.DatasBean> {
    public static class DatasBean {
        private UploadImageBean uploadImage;

        public UploadImageBean getUploadImage() {
            return uploadImage;
        }

        public void setUploadImage(UploadImageBean uploadImage) {
            this.uploadImage = uploadImage;
        }

        public static class UploadImageBean {
            /**
             * Plain text as received; nothing here checks or builds it.
             */
            private String smallImg;

            public String getSmallImg() {
                return smallImg;
            }

            public void setSmallImg(String smallImg) {
                this.smallImg = smallImg;
            }
        }
    }
}
