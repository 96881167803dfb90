/*
 * Maps the reply giving the fee to make a job guaranteed, read as
 * getDatas().getToAssureMoney().getAssureMoney().
 */
package com.briberel.nqkj.entity;

/** Reply: fee to turn a job into a guaranteed one. */
public class AsstureEntity extends BaseEntity<AsstureEntity.DatasBean> {
    public static class DatasBean {
        private ToAssureMoneyBean toAssureMoney;

        public ToAssureMoneyBean getToAssureMoney() {
            return toAssureMoney;
        }

        public void setToAssureMoney(ToAssureMoneyBean toAssureMoney) {
            this.toAssureMoney = toAssureMoney;
        }

        public static class ToAssureMoneyBean {
            /**
             * The fee is a String, so callers parse it before any arithmetic; null when the reply
             * omits it.
             */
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
