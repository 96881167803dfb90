/*
 * Nests the code twice. DatasBean holds SendCodeBean in a field named sendCode, and SendCodeBean
 * holds the code string in another field named sendCode, so reading it takes
 * getSendCode().getSendCode().
 */
package com.briberel.nqkj.entity;

/** Reply: the SMS code sent. */
public class SendCodeEntity extends BaseEntity<SendCodeEntity.DatasBean> {
    public static class DatasBean {
        private SendCodeBean sendCode;

        public SendCodeBean getSendCode() {
            return sendCode;
        }

        public void setSendCode(SendCodeBean sendCode) {
            this.sendCode = sendCode;
        }

        public static class SendCodeBean {
            private String sendCode;

            public String getSendCode() {
                return sendCode;
            }

            public void setSendCode(String sendCode) {
                this.sendCode = sendCode;
            }
        }
    }
}
