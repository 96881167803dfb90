/*
 * Maps the company's evaluations, read as getDatas().getEvaluateList().getComEvaluateList(), each
 * a ComEvaluateBean.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: the company's evaluations of users. */
public class ComEvaluateEntity extends BaseEntity<ComEvaluateEntity.DatasBean> {
    public static class DatasBean {
        private EvaluateListBean evaluateList;

        public EvaluateListBean getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(EvaluateListBean evaluateList) {
            this.evaluateList = evaluateList;
        }

        public static class EvaluateListBean {
            /**
             * The inner key is comEvaluateList, not evaluateList; a field named otherwise would
             * stay null after parsing.
             */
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
