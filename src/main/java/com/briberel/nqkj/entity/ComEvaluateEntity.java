package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: the company's evaluations of users. */
public class ComEvaluateEntity {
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
        private EvaluateListBean evaluateList;

        public EvaluateListBean getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(EvaluateListBean evaluateList) {
            this.evaluateList = evaluateList;
        }

        public static class EvaluateListBean {
            private List<ComEvaluateBean> comEvaluateList;

            public List<ComEvaluateBean> getComEvaluateList() {
                return comEvaluateList;
            }

            public void setComEvaluateList(List<ComEvaluateBean> comEvaluateList) {
                this.comEvaluateList = comEvaluateList;
            }
        }
    }
}
