/*
 * Carries hot search titles through three nested holders: DatasBean, then HotSearchListBeanX, then
 * a list of HotSearchListBean. Each list element holds only a title string.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: hot search words. */
public class HotSearchEntity extends BaseEntity<HotSearchEntity.DatasBean> {
    public static class DatasBean {
        private HotSearchListBeanX hotSearchList;

        public HotSearchListBeanX getHotSearchList() {
            return hotSearchList;
        }

        public void setHotSearchList(HotSearchListBeanX hotSearchList) {
            this.hotSearchList = hotSearchList;
        }

        /**
         * The name hotSearchList appears at two levels, once for this holder and once for the list
         * inside it. Both getters must be chained to reach the titles, and either may return null.
         */
        public static class HotSearchListBeanX {
            private List<HotSearchListBean> hotSearchList;

            public List<HotSearchListBean> getHotSearchList() {
                return hotSearchList;
            }

            public void setHotSearchList(List<HotSearchListBean> hotSearchList) {
                this.hotSearchList = hotSearchList;
            }

            public static class HotSearchListBean {
                private String hotSearchTitle;

                public String getHotSearchTitle() {
                    return hotSearchTitle;
                }

                public void setHotSearchTitle(String hotSearchTitle) {
                    this.hotSearchTitle = hotSearchTitle;
                }
            }
        }
    }
}
