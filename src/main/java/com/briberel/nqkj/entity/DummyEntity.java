/*
 * Maps the supplier balance reply: one object, dummyList, holds both the balance and the list of
 * records.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: supplier balance and records. */
public class DummyEntity extends BaseEntity<DummyEntity.DatasBean> {
    public static class DatasBean {
        private DummyListBean dummyList;

        public DummyListBean getDummyList() {
            return dummyList;
        }

        public void setDummyList(DummyListBean dummyList) {
            this.dummyList = dummyList;
        }

        public static class DummyListBean {
            /**
             * The balance is text, so parse it before any arithmetic, and expect null when it is
             * absent.
             */
            private String companyXuMoney;
            /**
             * Records as ComDummyListBean entries; null when the reply has none.
             */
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
