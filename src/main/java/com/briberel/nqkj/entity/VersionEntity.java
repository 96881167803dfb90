package com.briberel.nqkj.entity;

/** Reply: latest app version. */
public class VersionEntity {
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
                private int versioncode;
                private String content;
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
