/*
 * Maps the list of jobs that can take pushed candidates, read as
 * getDatas().getCanDingList().getSysJobList().
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: jobs that can take pushed candidates. */
public class CanDingEntity extends BaseEntity<CanDingEntity.DatasBean> {
    public static class DatasBean {
        private CanDingListBean canDingList;

        public CanDingListBean getCanDingList() {
            return canDingList;
        }

        public void setCanDingList(CanDingListBean canDingList) {
            this.canDingList = canDingList;
        }

        public static class CanDingListBean {
            /**
             * The entry type is the nested SysJobListBean with two fields only, an id and a title,
             * not a full job.
             */
            private List<SysJobListBean> sysJobList;

            public List<SysJobListBean> getSysJobList() {
                return sysJobList;
            }

            public void setSysJobList(List<SysJobListBean> sysJobList) {
                this.sysJobList = sysJobList;
            }

            public static class SysJobListBean {
                private String jobId;
                /**
                 * The key is jobtitle in lower case; with Gson's default naming the field must
                 * match it exactly, so a field named jobTitle would stay null.
                 */
                private String jobtitle;

                public String getJobId() {
                    return jobId;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public String getJobtitle() {
                    return jobtitle;
                }

                public void setJobtitle(String jobtitle) {
                    this.jobtitle = jobtitle;
                }
            }
        }
    }
}
