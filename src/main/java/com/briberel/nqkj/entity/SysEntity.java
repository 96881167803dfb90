/*
 * Lists system messages through DatasBean, then SysMsgListBeanX, then a list of SysMsgListBean.
 * The field name sysMsgList repeats at both outer levels, so two getSysMsgList calls are chained
 * to reach the rows, and either may return null.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: system messages. */
public class SysEntity extends BaseEntity<SysEntity.DatasBean> {
    public static class DatasBean {
        private SysMsgListBeanX sysMsgList;

        public SysMsgListBeanX getSysMsgList() {
            return sysMsgList;
        }

        public void setSysMsgList(SysMsgListBeanX sysMsgList) {
            this.sysMsgList = sysMsgList;
        }

        public static class SysMsgListBeanX {
            private List<SysMsgListBean> sysMsgList;

            public List<SysMsgListBean> getSysMsgList() {
                return sysMsgList;
            }

            public void setSysMsgList(List<SysMsgListBean> sysMsgList) {
                this.sysMsgList = sysMsgList;
            }

            public static class SysMsgListBean {
                private String msgId;
                /**
                 * The field is spelled msgtitle, all lower case, and its accessors follow that
                 * spelling. Renaming it changes the accessor names that callers use.
                 */
                private String msgtitle;
                /**
                 * createTime is text, not parsed into a date, so ordering by it depends on the
                 * string's format.
                 */
                private String createTime;

                public String getMsgId() {
                    return msgId;
                }

                public void setMsgId(String msgId) {
                    this.msgId = msgId;
                }

                public String getMsgtitle() {
                    return msgtitle;
                }

                public void setMsgtitle(String msgtitle) {
                    this.msgtitle = msgtitle;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
