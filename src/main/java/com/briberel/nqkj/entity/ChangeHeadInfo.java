package com.briberel.nqkj.entity;

/** Reply: new avatar after upload. */
public class ChangeHeadInfo {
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
        private ChangeUserImgBean changeUserImg;

        public ChangeUserImgBean getChangeUserImg() {
            return changeUserImg;
        }

        public void setChangeUserImg(ChangeUserImgBean changeUserImg) {
            this.changeUserImg = changeUserImg;
        }

        public static class ChangeUserImgBean {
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
