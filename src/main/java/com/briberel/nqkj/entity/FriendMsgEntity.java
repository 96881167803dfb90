/*
 * Maps the unread counts reply, read as getDatas().getIndex().getIndex(), which gives an IndexBean
 * holding two counts.
 */
package com.briberel.nqkj.entity;

/** Reply: unread counts (note the doubled index). */
public class FriendMsgEntity extends BaseEntity<FriendMsgEntity.DatasBean> {
    public static class DatasBean {
        private IndexBeanX index;

        public IndexBeanX getIndex() {
            return index;
        }

        public void setIndex(IndexBeanX index) {
            this.index = index;
        }

        public static class IndexBeanX {
            /**
             * The inner index is the object with the counts; the outer IndexBeanX only wraps it.
             */
            private IndexBean index;

            public IndexBean getIndex() {
                return index;
            }

            public void setIndex(IndexBean index) {
                this.index = index;
            }

            public static class IndexBean {
                /**
                 * Counts are Strings, so parse them to numbers before comparing with zero; each is
                 * null when its key is absent.
                 */
                private String sysMsgCount;
                private String applyFriendCount;

                public String getSysMsgCount() {
                    return sysMsgCount;
                }

                public void setSysMsgCount(String sysMsgCount) {
                    this.sysMsgCount = sysMsgCount;
                }

                public String getApplyFriendCount() {
                    return applyFriendCount;
                }

                public void setApplyFriendCount(String applyFriendCount) {
                    this.applyFriendCount = applyFriendCount;
                }
            }
        }
    }
}
