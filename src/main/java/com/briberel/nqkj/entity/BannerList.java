/*
 * Maps the banner reply, which can carry two groups, danBannerList and bannerList, each holding a
 * list of BannerBean under the key banner. Both groups share the entry type, so the same code can
 * show either.
 */
package com.briberel.nqkj.entity;

import java.util.List;

/** Reply: banners; guarantee and news screens read different groups. */
public class BannerList extends BaseEntity<BannerList.DatasBean> {
    public static class DatasBean {
        /**
         * Null when the reply holds only the other group; read the group the screen needs and
         * check it before use.
         */
        private DanBannerListBean danBannerList;
        private BannerListBean bannerList;

        public DanBannerListBean getDanBannerList() {
            return danBannerList;
        }

        public void setDanBannerList(DanBannerListBean danBannerList) {
            this.danBannerList = danBannerList;
        }

        public BannerListBean getBannerList() {
            return bannerList;
        }

        public void setBannerList(BannerListBean bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * DanBannerListBean and BannerListBean have the same shape; they stay separate because the
         * keys above them differ.
         */
        public static class DanBannerListBean {
            private List<BannerBean> banner;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }
        }

        public static class BannerListBean {
            private List<BannerBean> banner;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }
        }

        /**
         * One banner: an image address and a link, both kept as text and each null when its key is
         * absent.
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
