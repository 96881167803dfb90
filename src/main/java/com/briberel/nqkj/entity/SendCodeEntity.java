package com.briberel.nqkj.entity;

/** Reply: the SMS code sent. */
public class SendCodeEntity {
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
        private SendCodeBean sendCode;

        public SendCodeBean getSendCode() {
            return sendCode;
        }

        public void setSendCode(SendCodeBean sendCode) {
            this.sendCode = sendCode;
        }

        public static class SendCodeBean {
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
