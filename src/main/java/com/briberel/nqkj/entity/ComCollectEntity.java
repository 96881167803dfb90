package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected companies. */
public class ComCollectEntity {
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
        private CompanyCollectListBean companyCollectList;

        public CompanyCollectListBean getCompanyCollectList() {
            return companyCollectList;
        }

        public void setCompanyCollectList(CompanyCollectListBean companyCollectList) {
            this.companyCollectList = companyCollectList;
        }

        public static class CompanyCollectListBean {
            private List<CompanyEntity> companyCollectList;

            public List<CompanyEntity> getCompanyCollectList() {
                return companyCollectList;
            }

            public void setCompanyCollectList(List<CompanyEntity> companyCollectList) {
                this.companyCollectList = companyCollectList;
            }
        }
    }
}
