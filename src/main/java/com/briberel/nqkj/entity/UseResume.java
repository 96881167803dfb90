package com.briberel.nqkj.entity;

/** Reply: the user's resume. */
public class UseResume {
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
        private UserResumeBean userResume;

        public UserResumeBean getUserResume() {
            return userResume;
        }

        public void setUserResume(UserResumeBean userResume) {
            this.userResume = userResume;
        }

        public static class UserResumeBean {
            private UserOneBean userResume;

            public UserOneBean getUserResume() {
                return userResume;
            }

            public void setUserResume(UserOneBean userResume) {
                this.userResume = userResume;
            }
        }
    }
}
