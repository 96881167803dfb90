package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: task types. */
public class TypeList {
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
        private TypeListBeanX typeList;

        public TypeListBeanX getTypeList() {
            return typeList;
        }

        public void setTypeList(TypeListBeanX typeList) {
            this.typeList = typeList;
        }

        public static class TypeListBeanX {
            private List<TypeListBean> typeList;

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            public static class TypeListBean {
                private String taskTypeId;
                private String taskTypeTitle;

                public String getTaskTypeId() {
                    return taskTypeId;
                }

                public void setTaskTypeId(String taskTypeId) {
                    this.taskTypeId = taskTypeId;
                }

                public String getTaskTypeTitle() {
                    return taskTypeTitle;
                }

                public void setTaskTypeTitle(String taskTypeTitle) {
                    this.taskTypeTitle = taskTypeTitle;
                }
            }
        }
    }
}
