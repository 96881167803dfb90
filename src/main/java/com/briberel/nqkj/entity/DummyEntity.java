package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: supplier balance and records. */
public class DummyEntity {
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
        private DummyListBean dummyList;

        public DummyListBean getDummyList() {
            return dummyList;
        }

        public void setDummyList(DummyListBean dummyList) {
            this.dummyList = dummyList;
        }

        public static class DummyListBean {
            private String companyXuMoney;
            private List<ComDummyListBean> comDummyList;

            public String getCompanyXuMoney() {
                return companyXuMoney;
            }

            public void setCompanyXuMoney(String companyXuMoney) {
                this.companyXuMoney = companyXuMoney;
            }

            public List<ComDummyListBean> getComDummyList() {
                return comDummyList;
            }

            public void setComDummyList(List<ComDummyListBean> comDummyList) {
                this.comDummyList = comDummyList;
            }
        }
    }
}
