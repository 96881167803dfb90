/*
 * Maps the candidates pushed for a job, read as
 * getDatas().getDingUserList().getUserWaitworkList().
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: candidates pushed for a job. */
public class DingUserList extends BaseEntity<DingUserList.DatasBean> {
    public static class DatasBean {
        private DingUserListBean dingUserList;

        public DingUserListBean getDingUserList() {
            return dingUserList;
        }

        public void setDingUserList(DingUserListBean dingUserList) {
            this.dingUserList = dingUserList;
        }

        public static class DingUserListBean {
            /**
             * The key is userWaitworkList, not dingUserList; entries share SysJobApplyListBean
             * with the job and task application replies.
             */
            private List<SysJobApplyListBean> userWaitworkList;

            public List<SysJobApplyListBean> getUserWaitworkList() {
                return userWaitworkList;
            }

            public void setUserWaitworkList(List<SysJobApplyListBean> userWaitworkList) {
                this.userWaitworkList = userWaitworkList;
            }
        }
    }
}
