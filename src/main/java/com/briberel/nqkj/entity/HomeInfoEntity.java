/*
 * Models the home screen data. DatasBean wraps one IndexBean, and IndexBean gathers four
 * independent lists: banners, two lists of JobEntity and a list of SysInfoEntity. Each list is set
 * or left null on its own, so showing one section does not depend on the others being present. The
 * job rows use the same JobEntity type as the other job lists.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: home page data. */
public class HomeInfoEntity extends BaseEntity<HomeInfoEntity.DatasBean> {
    public static class DatasBean {
        private IndexBean index;

        public IndexBean getIndex() {
            return index;
        }

        public void setIndex(IndexBean index) {
            this.index = index;
        }

        public static class IndexBean {
            private List<BannerBean> banner;
            /**
             * systemJobList and jiaJobList share the JobEntity type, so code that renders a
             * JobEntity works for either. Only the field a row arrives in tells the two apart.
             */
            private List<JobEntity> systemJobList;
            private List<JobEntity> jiaJobList;
            private List<SysInfoEntity> sysInformationList;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }

            public List<JobEntity> getSystemJobList() {
                return systemJobList;
            }

            public void setSystemJobList(List<JobEntity> systemJobList) {
                this.systemJobList = systemJobList;
            }

            public List<JobEntity> getJiaJobList() {
                return jiaJobList;
            }

            public void setJiaJobList(List<JobEntity> jiaJobList) {
                this.jiaJobList = jiaJobList;
            }

            public List<SysInfoEntity> getSysInformationList() {
                return sysInformationList;
            }

            public void setSysInformationList(List<SysInfoEntity> sysInformationList) {
                this.sysInformationList = sysInformationList;
            }

            /**
             * One banner entry. bannerImg and bannerLink are plain strings with no format check,
             * so either may be null or empty.
             */
            public static class BannerBean {
                private String bannerImg;
                private String bannerLink;

                public String getBannerImg() {
                    return bannerImg;
                }

                public void setBannerImg(String bannerImg) {
                    this.bannerImg = bannerImg;
                }

                public String getBannerLink() {
                    return bannerLink;
                }

                public void setBannerLink(String bannerLink) {
                    this.bannerLink = bannerLink;
                }
            }
        }
    }
}
