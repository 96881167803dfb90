/*
 * Holds the task-type reply as nested holders with getters and setters. DatasBean carries a
 * TypeListBeanX, whose list holds TypeListBean entries that each pair an id with a title, so
 * reading the titles takes getTypeList().getTypeList() and then a pass over the list.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: task types. */
public class TypeList extends BaseEntity<TypeList.DatasBean> {
    public static class DatasBean {
        private TypeListBeanX typeList;

        public TypeListBeanX getTypeList() {
            return typeList;
        }

        public void setTypeList(TypeListBeanX typeList) {
            this.typeList = typeList;
        }

        public static class TypeListBeanX {
            /**
             * Stays null until set, so a reply without the list gives null here rather than an
             * empty list; check it before iterating.
             */
            private List<TypeListBean> typeList;

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            public static class TypeListBean {
                /**
                 * The id is a String, so compare ids with equals, not ==.
                 */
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
