package com.briberel.nqkj.entity;

/** Reply: uploaded image; also used for status-only replies. */
public class UpLoadEntity {
    private int status;
    private String msgs;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private UploadImageBean uploadImage;

        public UploadImageBean getUploadImage() {
            return uploadImage;
        }

        public void setUploadImage(UploadImageBean uploadImage) {
            this.uploadImage = uploadImage;
        }

        public static class UploadImageBean {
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
