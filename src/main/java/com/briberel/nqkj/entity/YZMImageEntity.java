/*
 * Holds the image-captcha reply in three levels: DatasBean, CreateYzmBean, then VerifyBean with
 * the image address and a value, both as text. Reading them takes getCreateYzm().getVerify() with
 * null checks.
 */
package com.briberel.nqkj.entity;

/** Reply: image captcha. */
public class YZMImageEntity extends BaseEntity<YZMImageEntity.DatasBean> {
    public static class DatasBean {
        private CreateYzmBean createYzm;

        public CreateYzmBean getCreateYzm() {
            return createYzm;
        }

        public void setCreateYzm(CreateYzmBean createYzm) {
            this.createYzm = createYzm;
        }

        public static class CreateYzmBean {
            private VerifyBean verify;

            public VerifyBean getVerify() {
                return verify;
            }

            public void setVerify(VerifyBean verify) {
                this.verify = verify;
            }

            public static class VerifyBean {
                /**
                 * Image address as text; null if never set.
                 */
                private String yzmUrl;
                /**
                 * Arrives alongside the image; the class only stores it.
                 */
                private String yzmValue;

                public String getYzmUrl() {
                    return yzmUrl;
                }

                public void setYzmUrl(String yzmUrl) {
                    this.yzmUrl = yzmUrl;
                }

                public String getYzmValue() {
                    return yzmValue;
                }

                public void setYzmValue(String yzmValue) {
                    this.yzmValue = yzmValue;
                }
            }
        }
    }
}
