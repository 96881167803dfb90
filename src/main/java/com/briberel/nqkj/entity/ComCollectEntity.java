/*
 * Maps the list of collected companies, read as
 * getDatas().getCompanyCollectList().getCompanyCollectList(), each a CompanyEntity.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: collected companies. */
public class ComCollectEntity extends BaseEntity<ComCollectEntity.DatasBean> {
    public static class DatasBean {
        /**
         * The same key twice: an object outside, the array inside, so the getters share a name but
         * not a type.
         */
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
