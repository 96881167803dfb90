package com.briberel.nqkj.entity;

/**
 * Reply to opening a red envelope, also read as a plain status reply.
 */
public class OpenRed {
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
        private RedBaoOneBean redBaoOne;

        public RedBaoOneBean getRedBaoOne() {
            return redBaoOne;
        }

        public void setRedBaoOne(RedBaoOneBean redBaoOne) {
            this.redBaoOne = redBaoOne;
        }

        public static class RedBaoOneBean {
            private String redbaoTotalMoney;

            public String getRedbaoTotalMoney() {
                return redbaoTotalMoney;
            }

            public void setRedbaoTotalMoney(String redbaoTotalMoney) {
                this.redbaoTotalMoney = redbaoTotalMoney;
            }
        }
    }
}
