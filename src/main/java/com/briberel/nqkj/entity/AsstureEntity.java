package com.briberel.nqkj.entity;

/** Reply: fee to turn a job into a guaranteed one. */
public class AsstureEntity {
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
        private ToAssureMoneyBean toAssureMoney;

        public ToAssureMoneyBean getToAssureMoney() {
            return toAssureMoney;
        }

        public void setToAssureMoney(ToAssureMoneyBean toAssureMoney) {
            this.toAssureMoney = toAssureMoney;
        }

        public static class ToAssureMoneyBean {
            private String assureMoney;

            public String getAssureMoney() {
                return assureMoney;
            }

            public void setAssureMoney(String assureMoney) {
                this.assureMoney = assureMoney;
            }
        }
    }
}
