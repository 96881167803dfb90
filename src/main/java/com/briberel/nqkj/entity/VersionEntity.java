/*
 * Holds the latest-version reply in three levels: DatasBean, then a VersionBeanX, then the
 * VersionBean with the code, the notes text and the download address. Reading it takes
 * getVersion().getVersion() with null checks.
 */
package com.briberel.nqkj.entity;

/** Reply: latest app version. */
public class VersionEntity extends BaseEntity<VersionEntity.DatasBean> {
    public static class DatasBean {
        private VersionBeanX version;

        public VersionBeanX getVersion() {
            return version;
        }

        public void setVersion(VersionBeanX version) {
            this.version = version;
        }

        public static class VersionBeanX {
            private VersionBean version;

            public VersionBean getVersion() {
                return version;
            }

            public void setVersion(VersionBean version) {
                this.version = version;
            }

            public static class VersionBean {
                /**
                 * An int, so compare it numerically with the installed code. A reply without it
                 * leaves 0, which is lower than any installed code of 1 or more.
                 */
                private int versioncode;
                private String content;
                /**
                 * Download address as text; null if never set.
                 */
                private String appurl;

                public int getVersioncode() {
                    return versioncode;
                }

                public void setVersioncode(int versioncode) {
                    this.versioncode = versioncode;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getAppurl() {
                    return appurl;
                }

                public void setAppurl(String appurl) {
                    this.appurl = appurl;
                }
            }
        }
    }
}
