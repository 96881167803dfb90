/*
 * Describes a credit score result. DatasBean wraps one CreditListBean, which holds the total as a
 * string plus two history lists, one typed ComCreditListBean and one typed UserCreditListBean.
 * Either list can be null or empty independently of the total. Every score value is kept as text,
 * so any arithmetic or comparison needs parsing by the caller.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: credit score and its history (user or company). */
public class IntegralEntity extends BaseEntity<IntegralEntity.DatasBean> {
    public static class DatasBean {
        private CreditListBean creditList;

        public CreditListBean getCreditList() {
            return creditList;
        }

        public void setCreditList(CreditListBean creditList) {
            this.creditList = creditList;
        }

        public static class CreditListBean {
            /**
             * Total score as text, with no numeric conversion here. A value like "12" must be
             * parsed before adding or comparing, and a non-numeric value would fail at that parse.
             */
            private String userCreditCount;
            private List<ComCreditListBean> comCreditList;
            /**
             * The company list and the user list use different element types, so they cannot be
             * put in one list without conversion.
             */
            private List<UserCreditListBean> userCreditList;

            public String getUserCreditCount() {
                return userCreditCount;
            }

            public void setUserCreditCount(String userCreditCount) {
                this.userCreditCount = userCreditCount;
            }

            public List<ComCreditListBean> getComCreditList() {
                return comCreditList;
            }

            public void setComCreditList(List<ComCreditListBean> comCreditList) {
                this.comCreditList = comCreditList;
            }

            public List<UserCreditListBean> getUserCreditList() {
                return userCreditList;
            }

            public void setUserCreditList(List<UserCreditListBean> userCreditList) {
                this.userCreditList = userCreditList;
            }

            /**
             * One history entry. createTime, creditTitle and creditCount are all stored as given,
             * without date or number parsing.
             */
            public static class UserCreditListBean {
                private String createTime;
                private String creditTitle;
                private String creditCount;

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreditTitle() {
                    return creditTitle;
                }

                public void setCreditTitle(String creditTitle) {
                    this.creditTitle = creditTitle;
                }

                public String getCreditCount() {
                    return creditCount;
                }

                public void setCreditCount(String creditCount) {
                    this.creditCount = creditCount;
                }
            }
        }
    }
}
